/*
 * Value holder for one group invitation: the group, the inviter's name card and the invite time as
 * a long. Unlike the payload classes it extends nothing and declares no serialVersionUID. Fields
 * are set once in the constructor and have no setters.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.domain.user.NameCard;

public class GroupInvitationEntry {

    private Group group;
    private NameCard inviterNameCard;
    private long inviteTimestamp;

    public GroupInvitationEntry(Group group, NameCard inviterNameCard, long inviteTimestamp) {
        this.group = group;
        this.inviterNameCard = inviterNameCard;
        this.inviteTimestamp = inviteTimestamp;
    }

    public Group getGroup() {
        return group;
    }

    public long getInviteTimestamp() {
        return inviteTimestamp;
    }

    public NameCard getInviterNameCard() {
        return inviterNameCard;
    }

}
