/*
 * Carries a client's request to scratch one scratchcard inside a challenge and promotion, with a
 * fake-play flag and an optional free-scratch token. The constructor fixes the three ids and the
 * flag. The token is only ever set afterwards through its setter, and isFreeScratch is derived
 * from it. validate checks the three ids and ignores both the token and the flag.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.megachallenges.ChallengeId;
import com.selvoza.golf.common.bean.domain.megachallenges.LocalScratchcardId;
import com.selvoza.golf.common.bean.domain.megachallenges.PromotionId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Since(12)
@Encryption(Encryption.Type.AES_USER)
public class ScratchRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;
    private LocalScratchcardId localScratchcardId;
    private ChallengeId challengeId;
    private PromotionId promotionId;
    /**
     * Passed through unchanged; no method in this class reads it except its getter.
     */
    private boolean isFakePlay;
    /**
     * {@link ClientVersion#VERSION_8_8} to {@link ClientVersion#VERSION_8_19}
     */
    @Since(clientVersion = ClientVersion.VERSION_8_8)
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_8_19)
    @Deprecated
    private String freeScratchToken;

    /**
     * The free-scratch token is not a constructor argument, so a caller that needs it must call
     * setFreeScratchToken after construction.
     */
    public ScratchRequestData(LocalScratchcardId localScratchcardId, ChallengeId challengeId, PromotionId promotionId,
            boolean isFakePlay) {
        this.localScratchcardId = localScratchcardId;
        this.challengeId = challengeId;
        this.promotionId = promotionId;
        this.isFakePlay = isFakePlay;
    }

    public ChallengeId getChallengeId() {
        return challengeId;
    }

    public String getFreeScratchToken() {
        return freeScratchToken;
    }

    public LocalScratchcardId getLocalScratchcardId() {
        return localScratchcardId;
    }

    public PromotionId getPromotionId() {
        return promotionId;
    }

    public boolean isFakePlay() {
        return isFakePlay;
    }

    /**
     * True only when a token has been set and holds at least one character. A null token and an
     * empty string both give false, and so does any request that never called the setter.
     */
    public boolean isFreeScratch() {
        return !Strings.isNullOrEmpty(freeScratchToken);
    }

    public void setFreeScratchToken(String freeScratchToken) {
        this.freeScratchToken = freeScratchToken;
    }

    /**
     * Only the ids are required. A request with no token and any value of isFakePlay passes,
     * because neither is checked here.
     */
    @Override
    public void validate() {
        Validator.checkIdNotEmpty("localScratchcardId", localScratchcardId);
        Validator.checkIdNotEmpty("challengeId", challengeId);
        Validator.checkIdNotEmpty("promotionId", promotionId);
    }
}
