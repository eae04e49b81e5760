/*
 * Abstract, serializable base for an invitation record that holds the invited person's name card
 * and the invite timestamp. Both values are fixed by the constructor, and the class exposes them
 * only through getters.
 */
package com.selvoza.golf.common.bean.domain.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.NameCard;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_15_20)
public abstract class InvitationEntry implements Serializable {

    private NameCard nameCard;

    private long inviteTimestamp;

    public InvitationEntry(NameCard nameCard, long inviteTimestamp) {
        this.nameCard = nameCard;
        this.inviteTimestamp = inviteTimestamp;
    }

    public long getInviteTimestamp() {
        return inviteTimestamp;
    }

    public NameCard getNameCard() {
        return nameCard;
    }
}
