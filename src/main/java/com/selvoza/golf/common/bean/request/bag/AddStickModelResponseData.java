/*
 * Result of adding a stick model, holding either a failure code alone or the created model with
 * SUCCESS. Both constructors reject null and always set errorCode, and only the model constructor
 * sets stickModel.
 */
package com.selvoza.golf.common.bean.request.bag;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.StickModel;
import com.selvoza.golf.common.bean.request.ApiResponseData;

/**
 * @see AddStickModelRequestData
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_13_12)
public class AddStickModelResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private ErrorCode errorCode;

    private StickModel stickModel;

    public AddStickModelResponseData(ErrorCode errorCode) {
        Preconditions.checkNotNull(errorCode);
        this.errorCode = errorCode;
    }

    /**
     * Implies SUCCESS. Failures go through the ErrorCode constructor, which leaves stickModel
     * null.
     */
    public AddStickModelResponseData(StickModel stickModel) {
        Preconditions.checkNotNull(stickModel);
        this.stickModel = stickModel;
        this.errorCode = ErrorCode.SUCCESS;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public StickModel getStickModel() {
        return stickModel;
    }

    public enum ErrorCode {

        SUCCESS,

        UNKNOWN,

        ALREADY_EXISTED;

    }

}
