/*
 * Deprecated request that adds a single stick. validate runs Stick's shared validateStick checks
 * first, then requires the stick to be new. A new stick has a null ID and a shot average equal to
 * 0.0f.
 */
package com.selvoza.golf.common.bean.request.bag;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Deprecated
@DeprecatedSince(clientVersion = ClientVersion.VERSION_13_12)
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_5_6)
public class AddStickRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private Stick stick;

    public AddStickRequestData(Stick stick) {
        this.stick = stick;
    }

    public Stick getStick() {
        return stick;
    }

    @Override
    public void validate() {
        Stick.validateStick(stick);
        Validator.checkNull("stick.id", stick.getId());
        // A stick being added may not carry a recorded shot average.
        Validator.checkObjectEquals("stick.shotAverage", 0.0f, stick.getShotAverage());
    }

}
