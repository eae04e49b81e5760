/*
 * Request body that updates a handicap within a scheduled round. The round id is required and
 * null-checked at construction, while the handicap string and player id are set afterward through
 * setters. validate() checks the round id for emptiness and passes the handicap text to
 * Validator.checkHandicapValue. The player id is not checked there.
 */
package com.selvoza.golf.common.bean.request.scheduledround;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRoundId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_14_22)
public class UpdateScheduledRoundHandicapRequestData extends ApiRequestData {

    private final ScheduledRoundId scheduledRoundId;
    /**
     * Kept as text; its allowed format is decided by Validator.checkHandicapValue, which
     * validate() calls on it.
     */
    private String handicap;
    /**
     * Null unless setPlayerId is called, and validate() does not look at it.
     */
    private PlayerId playerId;

    public UpdateScheduledRoundHandicapRequestData(ScheduledRoundId scheduledRoundId) {
        Preconditions.checkNotNull(scheduledRoundId);
        this.scheduledRoundId = scheduledRoundId;
    }

    public String getHandicap() {
        return handicap;
    }

    public PlayerId getPlayerId() {
        return playerId;
    }

    public ScheduledRoundId getScheduledRoundId() {
        return scheduledRoundId;
    }

    public void setHandicap(String handicap) {
        this.handicap = handicap;
    }

    public void setPlayerId(PlayerId playerId) {
        this.playerId = playerId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("scheduledRoundId", scheduledRoundId);
        Validator.checkHandicapValue("handicap", handicap);
    }
}
