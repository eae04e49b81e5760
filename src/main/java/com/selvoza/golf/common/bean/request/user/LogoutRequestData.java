/*
 * Logout request with no payload fields, tagged AES_USER and with no version tag. validate always
 * passes.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
public class LogoutRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    @Override
    public void validate() {
        // nothing to validate
    }
    
}
