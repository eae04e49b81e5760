/*
 * Request body that carries one boolean flag, fixed when the object is built, and is marked for
 * AES_USER encryption from client version 16.11.
 */
package com.selvoza.golf.common.bean.request.bag;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_16_11)
public class DisableTrueDistanceRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;
    /**
     * Final, so a request cannot change its flag after it is built.
     */
    private final boolean disable;

    public DisableTrueDistanceRequestData(boolean disable) {
        this.disable = disable;
    }

    public boolean isDisable() {
        return disable;
    }

    /**
     * No checks, because any boolean value is acceptable.
     */
    @Override
    public void validate() {
    }
}
