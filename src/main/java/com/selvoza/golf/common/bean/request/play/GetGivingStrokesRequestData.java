/*
 * Request for giving-stroke data, built with a rolling-stroke flag and then optionally narrowed by
 * setters to a list of player ids or widened to all players. Only the player list is validated,
 * and only when one was supplied.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
public class GetGivingStrokesRequestData extends ApiRequestData {
    private static final long serialVersionUID = 1L;

    @Since(2)
    private List<PlayerId> playerIds;
    @Since(3)
    // get all players
    private boolean getAll;
    private boolean isRollingStroke;

    public GetGivingStrokesRequestData(boolean isRollingStroke) {
        this.isRollingStroke = isRollingStroke;
    }

    public List<PlayerId> getPlayerIds() {
        return playerIds;
    }

    public boolean isGetAll() {
        return getAll;
    }

    public boolean isRollingStroke() {
        return isRollingStroke;
    }

    public void setGetAll(boolean getAll) {
        this.getAll = getAll;
    }

    public void setPlayerIds(List<PlayerId> playerIds) {
        this.playerIds = playerIds;
    }

    @Override
    public void validate() {
        // A null list skips every check, so a request with no players set always passes
        // validation.
        if (playerIds != null) {
            Validator.checkNotEmptyCollection("playerIds", playerIds);
            // A supplied list must hold one to five ids: five ids pass and six fail this check.
            Validator.checkArgument("invalid playerIds length. 0 < size <= Round.MAX_PLAYERS", playerIds.size() > 0
                    && playerIds.size() <= 5);
        }
    }

}
