/*
 * Request carrying one code string, encrypted with the AES_USER_OR_COMMON type and tagged with
 * client version VERSION_6_1.
 */
package com.selvoza.golf.common.bean.request.promocode;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.StringUtils;
import app.util2.Validator;

/**
 * Get promo code information based on the input code string.
 * 
 * 
 */
@Encryption(Encryption.Type.AES_USER_OR_COMMON)
@Since(clientVersion = ClientVersion.VERSION_6_1)
public class GetPromoCodeRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private String code;

    public GetPromoCodeRequestData(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    @Override
    public void validate() {
        // validate overwrites the field with the result of StringUtils.trimmed before checking it.
        // Both the check and any later getCode call therefore see the adjusted value. The
        // untrimmed check is used because trimming has already been applied.
        code = StringUtils.trimmed(code);
        Validator.checkNotEmptyUntrimmed("code", code);
    }

}
