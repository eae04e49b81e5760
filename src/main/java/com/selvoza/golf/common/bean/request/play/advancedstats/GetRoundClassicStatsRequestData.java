/*
 * Request for classic stats on one hole of a round, with options for which rounds to compare
 * against, whether to rank the player, and a scale. Construction fixes the round and the
 * zero-based hole index, and the other fields are set through setters. validate rewrites the
 * request in place: it fills defaults and clears handicap filters that do not apply. It can also
 * turn an all-handicaps range into ALL_ROUNDS_THIS_COURSE and derive handicapRangeType from
 * handicapRange. Readers should therefore read the fields only after validate has run.
 */
package com.selvoza.golf.common.bean.request.play.advancedstats;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.AdvancedStatType;
import com.selvoza.golf.common.bean.domain.play.HandicapRange;
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import app.util2.Validator;

/**
 * Get classic stats for a hole of the round.
 * <p>
 * Throws exception if roundId or holeIndex is null or invalid.
 * <p>
 * NOTE:
 * if statType is null, ALL_ROUNDS_THIS_COURSE is used as default behavior
 * unless statType is HANDICAP_RANGE_THIS_COURSE, handicapRange and handicapRangeType are cleared
 * if scale is zero, it defaults to 3
 * (all of the above is done in {@link #validate()})
 * 
 */
@Since(clientVersion = ClientVersion.VERSION_7_7)
@Encryption(Encryption.Type.AES_USER)
public class GetRoundClassicStatsRequestData extends BaseAdvancedStatsRequestData {

    private static final long serialVersionUID = 1L;
    
    /** The round id. */
    private RoundId roundId;

    /** Zero-based hole index */
    private int holeIndex;

    private UserId userId;

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_11_4)
    @Since(clientVersion = ClientVersion.VERSION_8_31)
    @Deprecated
    private HandicapRange handicapRange;
    
    /**
     * Legacy single handicap value, which its setter limits to -9..40.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_8_31)
    @Deprecated
    private int handicap;
    
    @Since(clientVersion = ClientVersion.VERSION_11_4)
    private HandicapRangeType handicapRangeType;
    
    /**
     * Defaults to false when not set.
     */
    @Since(clientVersion = ClientVersion.VERSION_10_3)
    private boolean rankPlayer;

    private AdvancedStatType statType;

    /**
     * 0 means unset, and validate replaces it with 3. Any other value, negatives included, is left
     * as it is.
     */
    private int scale;

    /**
     * holeIndex is zero-based, so 0 is the first hole; a negative value throws
     * IllegalArgumentException.
     */
    public GetRoundClassicStatsRequestData(RoundId roundId, int holeIndex) {
        Preconditions.checkNotNull(roundId);
        Preconditions.checkArgument(holeIndex >= 0);
        this.roundId = roundId;
        this.holeIndex = holeIndex;
    }
    
    @Deprecated
    public int getHandicap() {
        return handicap;
    }

    public HandicapRange getHandicapRange() {
        return handicapRange;
    }
    
    public HandicapRangeType getHandicapRangeType() {
    	return handicapRangeType;
    }

    public int getHoleIndex() {
        return holeIndex;
    }

    public RoundId getRoundId() {
        return roundId;
    }

    public int getScale() {
        return scale;
    }

    public AdvancedStatType getStatType() {
        return statType;
    }

    public UserId getUserId() {
        return userId;
    }

    public boolean isRankPlayer() {
        return rankPlayer;
    }

    /**
     * Same range as validateHandicap, but enforced at once with IllegalArgumentException. For
     * example, 41 throws and the field keeps its previous value.
     */
    @Deprecated
    public void setHandicap(int handicap) {
        Preconditions.checkArgument(handicap >= -9);
        Preconditions.checkArgument(handicap <= 40);
        this.handicap = handicap;
    }

    public void setHandicapRange(HandicapRange handicapRange) {
        this.handicapRange = handicapRange;
    }
    
    public void setHandicapRangeType(HandicapRangeType handicapRangeType) {
		this.handicapRangeType = handicapRangeType;
	}

    public void setRankPlayer(boolean rankPlayer) {
        this.rankPlayer = rankPlayer;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setStatType(AdvancedStatType statType) {
        this.statType = statType;
    }

    public void setUserId(UserId userId) {
        this.userId = userId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("roundId", roundId);
        Validator.checkArgument("holeIndex should >= 0", holeIndex >= 0);

        // A missing type defaults to comparing against all rounds on this course.
        if (statType == null) {
            statType = AdvancedStatType.ALL_ROUNDS_THIS_COURSE;
        }

        // This is the only type that uses a handicap filter, so it needs either a range or a range
        // type.
        if (statType == AdvancedStatType.HANDICAP_RANGE_THIS_COURSE) {
            Validator.checkAnyNotNull("missing handicapRange or handicapRangeType when HANDICAP_RANGE_THIS_COURSE", handicapRange, handicapRangeType);
            // A range that covers every handicap filters nothing, so statType becomes the plain
            // all-rounds type and the range is dropped.
            if (handicapRange != null && HandicapRange.isAllHandicapRange(handicapRange)) {
                statType = AdvancedStatType.ALL_ROUNDS_THIS_COURSE;
                handicapRange = null;
            }
            // Derives the newer type from the legacy range and stores it; if the result is null,
            // checkState throws IllegalStateException.
            if (handicapRangeType == null) {
            	handicapRangeType = HandicapRangeType.fromClientHandicapOptions(handicapRange);
                Preconditions.checkState(handicapRangeType != null);
            }
        } else {
            handicapRange = null;
            handicapRangeType = null;
        }
        // By this point statType is non-null, thanks to the default above.
        Validator.checkNotNull("statType", statType);
        statType.validate();
        
        // For example, a request left at scale 0 comes out of validate with scale 3, while a
        // request with scale 5 keeps 5.
        if (scale == 0) {
            scale = 3;
        }
    }
}
