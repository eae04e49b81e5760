/*
 * Request for one round's stroke-gain result, compared with the player's best and average as the
 * class doc says. It is built from a round id and a filter, both required. An optional player id
 * can be set afterwards, and validate checks the round id and delegates to the filter.
 */
package com.selvoza.golf.common.bean.request.play.advancedstats;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.StrokeGainStatsFilter;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;

import app.util2.Validator;

/**
 * Get the round strokes gained result
 * (between the current round with filter, vs my best round, vs my average)
 * @deprecated from 15.11
 */
@DeprecatedSince(clientVersion = ClientVersion.VERSION_15_11)
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_9)
@Deprecated
public class GetRoundStrokeGainStatsRequestData extends BaseAdvancedStatsRequestData {
    private static final long serialVersionUID = 1L;

    /**
     * Not set by the constructor; stays null unless setPlayerId is called, and validate does not
     * check it.
     */
    private PlayerId playerId;
    private RoundId roundId;
    private StrokeGainStatsFilter filter;

    /**
     * Null round or filter fails here, before validate is ever reached.
     */
    public GetRoundStrokeGainStatsRequestData(RoundId roundId, StrokeGainStatsFilter filter) {
        Preconditions.checkNotNull(roundId);
        Preconditions.checkNotNull(filter);

        this.roundId = roundId;
        this.filter = filter;
    }

    public StrokeGainStatsFilter getFilter() {
        return filter;
    }

    public PlayerId getPlayerId() {
        return playerId;
    }

    public RoundId getRoundId() {
        return roundId;
    }

    public void setFilter(StrokeGainStatsFilter filter) {
        this.filter = filter;
    }

    public void setPlayerId(PlayerId playerId) {
        this.playerId = playerId;
    }

    @Override
    public void validate() {
        // The filter can be set to null after construction, so it is checked again here, before
        // its own validate runs.
        Validator.checkIdNotEmpty("roundId", roundId);

        Validator.checkNotNull("filter", filter);
        filter.validate();
    }

}
