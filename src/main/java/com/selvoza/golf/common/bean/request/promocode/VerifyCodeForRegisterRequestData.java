package com.selvoza.golf.common.bean.request.promocode;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.StringUtils;
import app.util2.Validator;

/**
 * Verifies a code entered for registration. A valid code can be either a promo code or a
 * tournament code.
 * 
 * 
 */
@Encryption(Encryption.Type.AES_USER_OR_COMMON)
@Since(clientVersion = ClientVersion.VERSION_6_4)
public class VerifyCodeForRegisterRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private String code;

    public VerifyCodeForRegisterRequestData(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    @Override
    public void validate() {
        // Trimming before the check drops surrounding spaces and leaves the trimmed code in the
        // field, so getCode after validate returns it without them.
        code = StringUtils.trimmed(code);
        Validator.checkNotEmptyUntrimmed("code", code);
    }

}
