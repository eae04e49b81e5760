/*
 * Request for a user's stroke-gain stats under a chosen stat type, with a handicap that only one
 * type uses. The constructor fixes the user and type, and handicap is set separately. validate
 * first checks the type, then checks the handicap range only when the type is
 * HANDICAP_RANGE_ALL_COURSES.
 */
package com.selvoza.golf.common.bean.request.play.advancedstats;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.AdvancedStatType;
import com.selvoza.golf.common.bean.domain.user.UserId;

import app.util2.Validator;

/**
 * Get advanced stroke gain stats.
 */
@Since(clientVersion = ClientVersion.VERSION_7_7)
@Encryption(Encryption.Type.AES_USER)
public class GetAdvancedStrokeGainStatsRequestData extends BaseAdvancedStatsRequestData {
    private static final long serialVersionUID = 1L;

    private UserId userId;

    private AdvancedStatType statType;

    /** Validated only for HANDICAP_RANGE_ALL_COURSES */
    private int handicap;

    /**
     * statType must not be null here, but userId may be. handicap starts at 0, which falls inside
     * the -9..40 range if it is never set.
     */
    public GetAdvancedStrokeGainStatsRequestData(UserId userId, AdvancedStatType statType) {
        Preconditions.checkNotNull(statType);
        this.userId = userId;
        this.statType = statType;
    }
    
    public int getHandicap() {
        return handicap;
    }
    
    public AdvancedStatType getStatType() {
        return statType;
    }

    public UserId getUserId() {
        return userId;
    }

    public void setHandicap(int handicap) {
        this.handicap = handicap;
    }
    
    @Override
    public void validate() {
        Validator.checkNotNull("statType", statType);
        statType.validate();
        // For every other type, handicap is ignored, so any value passes.
        if (statType == AdvancedStatType.HANDICAP_RANGE_ALL_COURSES) {
            validateHandicap(handicap);
        }
    }
}
