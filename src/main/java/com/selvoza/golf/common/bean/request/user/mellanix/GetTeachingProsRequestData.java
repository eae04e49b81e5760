/*
 * Request payload with no fields of its own, marked for user-level AES encryption and a minimum
 * client version.
 */
package com.selvoza.golf.common.bean.request.user.mellanix;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Since(clientVersion = ClientVersion.VERSION_8_8)
@Encryption(Encryption.Type.AES_USER)
public class GetTeachingProsRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    /**
     * Empty because there are no fields to check.
     */
    @Override
    public void validate() {
    }
}
