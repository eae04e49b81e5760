/*
 * Fetches the user's access pass entries with no parameters, so validate() has nothing to check.
 */
package com.selvoza.golf.common.bean.request.instruction;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Since(clientVersion = ClientVersion.VERSION_7_2)
@Encryption(Encryption.Type.AES_USER)
public class GetAccessPassEntriesRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    /**
     * No fields are declared here, so there is nothing to validate.
     */
    @Override
    public void validate() {
    }

}
