/*
 * Carries the user's device token under AES_USER encryption. The constructor stores the token
 * unchecked, so a null token is first rejected in validate.
 */
package com.selvoza.golf.common.bean.request.push;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
public class UpdateDeviceTokenRequestData extends ApiRequestData {
    private static final long serialVersionUID = 1L;
    private String deviceToken;

    public UpdateDeviceTokenRequestData(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    @Override
    public void validate() {
        Validator.checkNotNull("deviceToken", deviceToken);
    }
}
