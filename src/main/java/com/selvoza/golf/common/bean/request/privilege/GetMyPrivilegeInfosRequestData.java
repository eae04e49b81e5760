/*
 * Request with no fields of its own, sent under the AES_USER encryption type; validate is empty
 * because there is nothing here to check.
 */
package com.selvoza.golf.common.bean.request.privilege;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.bean.request.ApiRequestData;

/**
 * Get my privilege infos
 * 
 */
@Encryption(Encryption.Type.AES_USER)
public class GetMyPrivilegeInfosRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    @Override
    public void validate() {

    }

}
