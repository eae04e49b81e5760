/*
 * Batch request that adds several sticks. validate checks each stick in turn: it must be non-null,
 * pass its own validate, have a CUSTOMIZED distance type and a shot average of 0.0f. An empty list
 * passes, because the loop then has nothing to check.
 */
package com.selvoza.golf.common.bean.request.bag;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_13_12)
public class AddSticksRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private List<Stick> sticks;

    public AddSticksRequestData(List<Stick> sticks) {
        Preconditions.checkNotNull(sticks);
        this.sticks = sticks;
    }

    public List<Stick> getSticks() {
        return sticks;
    }

    @Override
    public void validate() {
        Validator.checkNotNull("sticks", sticks);
        for (Stick stick : sticks) {
            Validator.checkNotNull("stick", stick);
            stick.validate();
            // Only sticks with a custom distance may be added through this batch request.
            Validator.checkObjectEquals("stick.distanceType", Stick.DistanceType.CUSTOMIZED, stick.getDistanceType());
            Validator.checkObjectEquals("stick.shotAverage", 0.0f, stick.getShotAverage());
        }
    }

}
