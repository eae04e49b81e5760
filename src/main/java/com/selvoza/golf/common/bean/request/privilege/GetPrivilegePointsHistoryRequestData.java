/*
 * Request with no fields of its own, tagged AES_USER and Since(2); validate is empty because there
 * is nothing to check.
 */
package com.selvoza.golf.common.bean.request.privilege;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(2)
public class GetPrivilegePointsHistoryRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    @Override
    public void validate() {

    }

}
