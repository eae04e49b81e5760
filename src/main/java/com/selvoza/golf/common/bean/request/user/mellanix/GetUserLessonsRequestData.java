package com.selvoza.golf.common.bean.request.user.mellanix;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.mellanix.MellaNixId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

/**
 * Lists a user's lessons for the teaching pro identified by mellaNixId.
 */
@Since(clientVersion = ClientVersion.VERSION_8_8)
@Encryption(Encryption.Type.AES_USER)
public class GetUserLessonsRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private MellaNixId mellaNixId;

    public GetUserLessonsRequestData(MellaNixId mellaNixId) {
        this.mellaNixId = mellaNixId;
    }

    public MellaNixId getMellaNixId() {
        return mellaNixId;
    }

    /**
     * Uses checkIdNotEmpty for mellaNixId, while GetMellaNixFeedsRequestData checks the same
     * id type with checkRequired.
     */
    @Override
    public void validate() {
        Validator.checkIdNotEmpty("mellaNixId", mellaNixId);
    }
}
