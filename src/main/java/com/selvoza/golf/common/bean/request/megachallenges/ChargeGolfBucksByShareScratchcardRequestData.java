/*
 * Request payload for a share-scratchcard golf-bucks charge, holding a flow type and a scratchcard
 * id that validate checks before use. It mirrors the share-round request but accepts only the two
 * scratchcard flow types, and it is likewise tagged for per-user AES encryption.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.megachallenges.GolfBucksFlowType;
import com.selvoza.golf.common.bean.domain.scratchcard.ScratchcardId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@DeprecatedSince(clientVersion = ClientVersion.VERSION_6_1)
@Encryption(Encryption.Type.AES_USER)
@Since(12)
@Deprecated
public class ChargeGolfBucksByShareScratchcardRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    /**
     * Must be one of the two share-scratchcard flow types; any other value fails validate.
     */
    private GolfBucksFlowType golfBucksFlowType;
    private ScratchcardId scratchcardId;

    public ChargeGolfBucksByShareScratchcardRequestData(GolfBucksFlowType golfBucksFlowType,
            ScratchcardId scratchcardId) {
        this.golfBucksFlowType = golfBucksFlowType;
        this.scratchcardId = scratchcardId;
    }

    public GolfBucksFlowType getGolfBucksFlowType() {
        return golfBucksFlowType;
    }

    public ScratchcardId getScratchcardId() {
        return scratchcardId;
    }

    @Override
    public void validate() {
        // The null check comes first, so a missing flow type fails here rather than in the
        // allowed-type test below.
        Validator.checkNotNull("golfBucksFlowType", golfBucksFlowType);
        Validator.checkIdNotEmpty("scratchcardId", scratchcardId);
        // A share-round flow type fails here even when the scratchcard id is valid.
        Validator.checkArgument(
                "golfBucksFlowType",
                golfBucksFlowType == GolfBucksFlowType.EARNED_BY_SHARE_SCRATCHCARD_TO_FACEBOOK
                        || golfBucksFlowType == GolfBucksFlowType.EARNED_BY_SHARE_SCRATCHCARD_TO_FEED);
    }

}
