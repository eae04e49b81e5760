/*
 * Requests a round's ranking entry, filtered by a handicap band. Fields are filled through
 * setters. validate must run before the handicap getters are relied on, because it normalizes
 * them: it checks the round ID, clears a legacy handicap range that covers all handicaps, and
 * derives a handicapRangeType from the remaining legacy range when none was sent. Once validate
 * returns normally, handicapRangeType is not null.
 */
package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.HandicapRange;
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_10_2)
public class GetRoundRankingRequestData extends ApiRequestData {

    /**
     * Legacy filter; validate turns it into handicapRangeType when the client sent no type.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_0)
    @Deprecated
    private HandicapRange handicapRange;

    @Since(clientVersion = ClientVersion.VERSION_12_0)
    private HandicapRangeType handicapRangeType;

    private RoundId roundId;

    private UserId userId;

    public HandicapRange getHandicapRange() {
        return handicapRange;
    }

    public HandicapRangeType getHandicapRangeType() {
        return handicapRangeType;
    }

    public RoundId getRoundId() {
        return roundId;
    }

    public UserId getUserId() {
        return userId;
    }

    public void setHandicapRange(HandicapRange handicapRange) {
        this.handicapRange = handicapRange;
    }

    public void setHandicapRangeType(HandicapRangeType handicapRangeType) {
        this.handicapRangeType = handicapRangeType;
    }

    public void setRoundId(RoundId roundId) {
        this.roundId = roundId;
    }

    public void setUserId(UserId userId) {
        this.userId = userId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("roundId", roundId);

        if (handicapRange != null) {
            // The range is validated before the all-handicaps test, so a malformed range fails
            // here rather than being cleared.
            handicapRange.validate();

            if (HandicapRange.isAllHandicapRange(handicapRange)) {
                // Clearing it makes the derivation below see null, the same input as a client that
                // sent no range at all.
                handicapRange = null;
            }
        }

        if (handicapRangeType == null) {
            // derive the type from the deprecated handicap range
            handicapRangeType = HandicapRangeType.fromClientHandicapOptions(handicapRange);
            // A null result from fromClientHandicapOptions fails here with IllegalStateException
            // instead of reaching later code.
            Preconditions.checkState(handicapRangeType != null);
        } else {
            // Only a type sent by the client is checked against UNKNOWN; a derived type is only
            // checked for null.
            Validator.checkValid(handicapRangeType != HandicapRangeType.UNKNOWN);
        }
    }
}
