/*
 * Holds one friend invitation: a NameCard, a message and an invite timestamp stored as a long. All
 * three are set only by the constructor and exposed through getters, with no checks on any of
 * them.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.NameCard;

public class FriendInvitationEntry {

    private NameCard nameCard;

    @Since(clientVersion = ClientVersion.VERSION_5_6)
    private String message;

    private long inviteTimestamp;

    public FriendInvitationEntry(NameCard nameCard, String message, long inviteTimestamp) {
        this.nameCard = nameCard;
        this.message = message;
        this.inviteTimestamp = inviteTimestamp;
    }

    public long getInviteTimestamp() {
        return inviteTimestamp;
    }

    public String getMessage() {
        return message;
    }

    public NameCard getNameCard() {
        return nameCard;
    }

}
