/*
 * Request carrying one stick's ID and a boolean disable flag. The constructor rejects a null ID,
 * and validate also requires the ID to be non-empty. The flag needs no check, since both values
 * are accepted.
 */
package com.selvoza.golf.common.bean.request.bag;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.StickId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_13_14)
public class DisableRecommendByTrueDistanceRequestData extends ApiRequestData {

    private StickId stickId;

    private boolean disable;

    public DisableRecommendByTrueDistanceRequestData(StickId stickId, boolean disable) {
        Preconditions.checkNotNull(stickId);
        this.stickId = stickId;
        this.disable = disable;
    }

    public StickId getStickId() {
        return stickId;
    }

    public boolean isDisable() {
        return disable;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("stickId", stickId);
    }

}
