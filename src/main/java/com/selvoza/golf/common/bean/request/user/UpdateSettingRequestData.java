/*
 * Sends the user's settings for update, marked for AES_USER encryption. validate rejects a null
 * setting before calling the setting's own validate. Without that first check, the second line
 * would throw a NullPointerException instead of a validation error.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.bean.domain.user.Setting;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
public class UpdateSettingRequestData extends ApiRequestData {
    private static final long serialVersionUID = 1L;

    private Setting setting;

    public UpdateSettingRequestData(Setting setting) {
        this.setting = setting;
    }

    public Setting getSetting() {
        return setting;
    }

    @Override
    public void validate() {
        Validator.checkNotNull("setting", setting);
        setting.validate();
    }
}
