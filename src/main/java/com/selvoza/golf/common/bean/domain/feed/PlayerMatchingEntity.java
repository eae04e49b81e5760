/*
 * Carries one player suggestion: a name card, the viewer's friend invitation status toward that
 * player, and optionally a reason and channel name. Both constructors require name card and
 * status; the second also requires a non-empty reason while accepting a null channel name. The
 * request id and invitation status can be changed after construction, so a client can attach its
 * request and update the status once an invitation is sent.
 */
package com.selvoza.golf.common.bean.domain.feed;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.RequestId;
import com.selvoza.golf.common.bean.domain.user.FriendInvitationStatus;
import com.selvoza.golf.common.bean.domain.user.NameCard;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_7_1)
public class PlayerMatchingEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private NameCard nameCard;
    private FriendInvitationStatus friendInvitationStatus;
    /**
     * Null when built with the two-argument constructor; non-empty otherwise.
     */
    private String reason;

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_14_20)
    @Deprecated
    private String abTestChannelName;

    @Client
    private RequestId requestId;

    public PlayerMatchingEntity(NameCard nameCard, FriendInvitationStatus friendInvitationStatus) {
        checkNotNull(nameCard);
        checkNotNull(friendInvitationStatus);

        this.nameCard = nameCard;
        this.friendInvitationStatus = friendInvitationStatus;
    }

    public PlayerMatchingEntity(NameCard nameCard, FriendInvitationStatus friendInvitationStatus, String reason,
            String abTestChannelName) {
        checkNotNull(nameCard);
        checkNotNull(friendInvitationStatus);
        // Null and empty both fail with IllegalArgumentException.
        checkArgument(!Strings.isNullOrEmpty(reason));

        this.nameCard = nameCard;
        this.friendInvitationStatus = friendInvitationStatus;
        this.reason = reason;
        // Stored without any check, so it may be null.
        this.abTestChannelName = abTestChannelName;
    }

    public String getAbTestChannelName() {
        return abTestChannelName;
    }

    public FriendInvitationStatus getFriendInvitationStatus() {
        return friendInvitationStatus;
    }

    public NameCard getNameCard() {
        return nameCard;
    }

    public String getReason() {
        return reason;
    }

    public RequestId getRequestId() {
        return requestId;
    }

    public void setFriendInvitationStatus(FriendInvitationStatus friendInvitationStatus) {
        this.friendInvitationStatus = friendInvitationStatus;
    }

    public void setRequestId(RequestId requestId) {
        this.requestId = requestId;
    }
}
