/*
 * Older request for the server's timestamp. It is deprecated from client 8.0, when the
 * GetServerTimestamp2 pair was introduced, and accepts either user or common AES encryption. The
 * request carries no fields.
 */
package com.selvoza.golf.common.bean.request.misc;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

/**
 * Request to get the server timestamp
 *
 */
@Deprecated
@Since(7)
@DeprecatedSince(clientVersion = ClientVersion.VERSION_8_0)
@Encryption(Encryption.Type.AES_USER_OR_COMMON)
public class GetServerTimestampRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    /**
     * Nothing to validate, because the request carries no fields.
     */
    @Override
    public void validate() {
    }

}
