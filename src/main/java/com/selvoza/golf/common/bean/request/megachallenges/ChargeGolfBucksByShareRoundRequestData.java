/*
 * Request payload for a share-round golf-bucks charge, holding a flow type and a local round id
 * that validate checks before use. It is marked deprecated from client version 6.1, and its
 * payload is tagged for per-user AES encryption.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.megachallenges.GolfBucksFlowType;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@DeprecatedSince(clientVersion = ClientVersion.VERSION_6_1)
@Encryption(Encryption.Type.AES_USER)
@Since(12)
@Deprecated
public class ChargeGolfBucksByShareRoundRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    /**
     * Must be one of the two share-round flow types; validate rejects every other value.
     */
    private GolfBucksFlowType golfBucksFlowType;
    private LocalRoundId localRoundId;

    public ChargeGolfBucksByShareRoundRequestData(GolfBucksFlowType golfBucksFlowType, LocalRoundId localRoundId) {
        this.golfBucksFlowType = golfBucksFlowType;
        this.localRoundId = localRoundId;
    }

    public GolfBucksFlowType getGolfBucksFlowType() {
        return golfBucksFlowType;
    }

    public LocalRoundId getLocalRoundId() {
        return localRoundId;
    }

    @Override
    public void validate() {
        // The null check runs before the allowed-type comparison, so a missing flow type is caught
        // by its own check.
        Validator.checkNotNull("golfBucksFlowType", golfBucksFlowType);
        Validator.checkIdNotEmpty("localRoundId", localRoundId);
        // A scratchcard share flow type fails here even if the round id is valid.
        Validator.checkArgument(
                "golfBucksFlowType",
                golfBucksFlowType == GolfBucksFlowType.EARNED_BY_SHARE_ROUND_TO_FACEBOOK
                        || golfBucksFlowType == GolfBucksFlowType.EARNED_BY_SHARE_ROUND_TO_FEED
                );
    }

}
