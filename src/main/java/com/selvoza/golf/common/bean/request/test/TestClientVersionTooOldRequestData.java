/*
 * Empty request payload: it declares no fields, and its validate override does nothing, so every
 * instance passes its own validation.
 */
package com.selvoza.golf.common.bean.request.test;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER_OR_COMMON)
public class TestClientVersionTooOldRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    @Override
    public void validate() {
    }

}
