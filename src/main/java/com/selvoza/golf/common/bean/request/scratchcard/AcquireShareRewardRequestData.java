/*
 * Request to acquire the reward for a share identified by a short URL id; it is sent with AES_USER
 * encryption and is tagged with the client version it first appeared in.
 */
package com.selvoza.golf.common.bean.request.scratchcard;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.misc.ShortUrlId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_8_21)
public class AcquireShareRewardRequestData extends ApiRequestData {

    /**
     * The id is checked twice: checkNotNull rejects null when the object is built, and validate
     * later runs Validator.checkIdNotEmpty on the stored field.
     */
    public AcquireShareRewardRequestData(ShortUrlId shortUrlId) {
        Preconditions.checkNotNull(shortUrlId);
        this.shortUrlId = shortUrlId;
    }

    private ShortUrlId shortUrlId;

    public ShortUrlId getShortUrlId() {
        return shortUrlId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("shortUrlId", shortUrlId);
    }
}
