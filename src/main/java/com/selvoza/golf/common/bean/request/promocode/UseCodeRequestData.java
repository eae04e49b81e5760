/*
 * Request to apply a code, with an optional notAllowedGalleryCode flag. The one-argument
 * constructor leaves the flag false, and the two-argument constructor sets it explicitly.
 */
package com.selvoza.golf.common.bean.request.promocode;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

/**
 * The request for using the input code.
 * 
 * 
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_0)
public class UseCodeRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private String code;

    /* Valid since VERSION_8_1 */
    @Since(clientVersion = ClientVersion.VERSION_8_1)
    private boolean notAllowedGalleryCode;

    public UseCodeRequestData(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public boolean isNotAllowedGalleryCode() {
        return notAllowedGalleryCode;
    }

    @Override
    public void validate() {
        // The value returned by Validator.checkNotEmpty, called with a third argument of true, is
        // stored back into code. Whatever that call returns replaces the original string for later
        // getCode calls.
        code = Validator.checkNotEmpty("code", code, true);
    }

    public UseCodeRequestData(String code, boolean notAllowedGalleryCode) {
        this.code = code;
        this.notAllowedGalleryCode = notAllowedGalleryCode;
    }

}
