/*
 * Request naming a new stick brand. validate rejects a null name, trims the name in place, then
 * rejects it if nothing is left. After validate, the name that getName returns is trimmed.
 */
package com.selvoza.golf.common.bean.request.bag;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

/**
 * 添加一个球杆品牌。
 *
 * @see com.selvoza.golf.common.bean.domain.bag.StickBrand
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_13_12)
public class AddStickBrandRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private String name;

    public AddStickBrandRequestData(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void trimName() {
        // Throws NullPointerException on a null name, which is why validate checks for null before
        // calling this.
        name = name.trim();
    }

    @Override
    public void validate() {
        Validator.checkNotNull("name", name);
        trimName();
        Validator.checkNotEmptyUntrimmed("name", name); // trimmed
    }

}
