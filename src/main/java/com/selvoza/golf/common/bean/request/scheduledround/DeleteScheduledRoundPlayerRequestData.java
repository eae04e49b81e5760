/*
 * Request body that removes one player from a scheduled round, named by the round id and the
 * player id. The constructor throws NullPointerException if either is null. validate() checks the
 * round id for emptiness but checks the player id only for null.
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
public class DeleteScheduledRoundPlayerRequestData extends ApiRequestData {
    private final ScheduledRoundId id;
    /**
     * Final. validate() applies only a null check to it, not the emptiness check used for id.
     */
    private final PlayerId playerId;

    public DeleteScheduledRoundPlayerRequestData(ScheduledRoundId id, PlayerId playerId) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(playerId);
        this.id = id;
        this.playerId = playerId;
    }

    public ScheduledRoundId getId() {
        return id;
    }

    public PlayerId getPlayerId() {
        return playerId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("id", id);
        Validator.checkNotNull("playerId", playerId);
    }
}
