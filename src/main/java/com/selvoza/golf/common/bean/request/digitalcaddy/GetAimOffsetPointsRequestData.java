/*
 * Requests aim offset points for one stick, identified by a StickId that may not be null.
 */
package com.selvoza.golf.common.bean.request.digitalcaddy;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.StickId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_12)
public class GetAimOffsetPointsRequestData extends ApiRequestData {
    private final StickId stickId;


    /**
     * Preconditions.checkNotNull throws NullPointerException here, so a null id never reaches
     * validate(). validate() still runs checkIdNotEmpty to catch an id that is non-null but empty.
     */
    public GetAimOffsetPointsRequestData(StickId stickId) {
        Preconditions.checkNotNull(stickId);
        this.stickId = stickId;
    }

    public StickId getStickId() {
        return stickId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("stickId", stickId);
    }
}
