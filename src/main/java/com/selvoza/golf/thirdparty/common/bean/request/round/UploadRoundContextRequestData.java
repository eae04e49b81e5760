/*
 * Encrypted, OAuth-protected request body that carries one RoundContext for upload, marked for the
 * client version named in @Since onwards.
 */
package com.selvoza.golf.thirdparty.common.bean.request.round;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.OAuthRequired;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.thirdparty.common.bean.domain.round.RoundContext;
import com.selvoza.golf.thirdparty.common.bean.request.ThirdPartyServed;

import org.jetbrains.annotations.NotNull;

import app.util2.Assertions;

@Since(clientVersion = ClientVersion.VERSION_16_24)
@Encryption(Encryption.Type.AES_USER)
@OAuthRequired
public class UploadRoundContextRequestData extends ApiRequestData implements ThirdPartyServed {
    private RoundContext roundContext;

    /**
     * A null roundContext fails here through Guava's Preconditions, before any object exists.
     */
    public UploadRoundContextRequestData(@NotNull RoundContext roundContext) {
        Preconditions.checkNotNull(roundContext);
        this.roundContext = roundContext;
    }

    public RoundContext getRoundContext() {
        return roundContext;
    }

    @Override
    public void validate() {
        Assertions.assertNotNull("roundContext", roundContext);
        roundContext.validate();
    }
}
