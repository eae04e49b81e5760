/*
 * Result of adding a stick brand, holding either a failure code alone or the created brand with
 * SUCCESS. Both constructors reject null and always set errorCode, and only the brand constructor
 * sets stickBrand.
 */
package com.selvoza.golf.common.bean.request.bag;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.StickBrand;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_13_12)
public class AddStickBrandResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private ErrorCode errorCode;

    private StickBrand stickBrand;

    public AddStickBrandResponseData(ErrorCode errorCode) {
        Preconditions.checkNotNull(errorCode);
        this.errorCode = errorCode;
    }

    /**
     * Implies SUCCESS. Failures go through the ErrorCode constructor, which leaves stickBrand
     * null.
     */
    public AddStickBrandResponseData(StickBrand stickBrand) {
        Preconditions.checkNotNull(stickBrand);
        this.stickBrand = stickBrand;
        this.errorCode = ErrorCode.SUCCESS;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public StickBrand getStickBrand() {
        return stickBrand;
    }

    public enum ErrorCode {

        SUCCESS,

        UNKNOWN,

        ALREADY_EXISTED;

    }

}
