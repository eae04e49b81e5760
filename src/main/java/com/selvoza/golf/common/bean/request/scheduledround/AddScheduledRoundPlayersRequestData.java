/*
 * Request body that adds players to a scheduled round, named by the round id and a non-empty list
 * of player ids, with an optional list of local players set afterward. The constructor throws
 * NullPointerException for a null id and IllegalArgumentException for a list that
 * CollectionUtils.isEmpty reports as empty. validate() checks the id for emptiness and then checks
 * the list's elements.
 */
package com.selvoza.golf.common.bean.request.scheduledround;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRoundId;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_14_22)
public class AddScheduledRoundPlayersRequestData extends ApiRequestData {

    private final ScheduledRoundId id;
    /**
     * The constructor keeps the list reference it was given, so changes the caller makes to that
     * list later show up here.
     */
    private final List<PlayerId> playerIds;
    /**
     * Mutable and not examined by validate(); it is null unless setLocalPlayers is called.
     */
    private List<LocalPlayer> localPlayers;

    public AddScheduledRoundPlayersRequestData(ScheduledRoundId id, List<PlayerId> playerIds) {
        Preconditions.checkNotNull(id);
        Preconditions.checkArgument(!CollectionUtils.isEmpty(playerIds));
        this.id = id;
        this.playerIds = playerIds;
    }

    public ScheduledRoundId getId() {
        return id;
    }

    public List<LocalPlayer> getLocalPlayers() {
        return localPlayers;
    }

    public List<PlayerId> getPlayerIds() {
        return playerIds;
    }

    public void setLocalPlayers(List<LocalPlayer> localPlayers) {
        this.localPlayers = localPlayers;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("id", id);
        // Runs after construction, so playerIds is already known to be non-empty here, and this
        // call covers its individual elements.
        Validator.checkElements("playerIds", playerIds, true);
    }
}
