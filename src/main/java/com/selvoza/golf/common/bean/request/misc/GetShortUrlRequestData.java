/*
 * Asks for the share URL of a pairing group. The player is identified either by the deprecated
 * LocalPlayerId or by the LocalPlayer object used from client 5.7. groupId and localPlayer are set
 * through setters, while localPlayerId has no setter in this class. validate ties the player
 * requirement to the presence of a group and delegates player checks to LocalPlayer.
 */
package com.selvoza.golf.common.bean.request.misc;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

/**
 * Request to get the share url for a pairing group
 *
 */
@Since(5)
@Encryption(Encryption.Type.AES_USER)
public class GetShortUrlRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    /**
     * Optional: when null, validate requires no player at all.
     */
    private GroupId groupId;

    /**
     * Deprecated since 5.7, uses localPlayer instead
     */
    @Deprecated
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_5_7)
    private LocalPlayerId localPlayerId;

    /**
     * @SINCE 5.7
     */
    @Since(clientVersion = ClientVersion.VERSION_5_7)
    private LocalPlayer localPlayer;

    public GroupId getGroupId() {
        return groupId;
    }

    public LocalPlayer getLocalPlayer() {
        return localPlayer;
    }

    /**
     * Uses {@link #getLocalPlayer()} instead
     */
    public LocalPlayerId getLocalPlayerId() {
        return localPlayerId;
    }

    public void setGroupId(GroupId groupId) {
        this.groupId = groupId;
    }

    public void setLocalPlayer(LocalPlayer localPlayer) {
        this.localPlayer = localPlayer;
    }

    @Override
    public void validate() {
        // A player is required only when a group is given. With groupId null, both player fields
        // may be null and validation still passes.
        if (groupId != null) {
            Validator.checkAnyNotNull("localPlayerId and localPlayer should not be all empty", localPlayerId, localPlayer);
        }
        // When both forms are present, only localPlayer is validated; localPlayerId is not checked
        // beyond being non-null.
        if (localPlayer != null) {
            localPlayer.validate();
        }
    }

}
