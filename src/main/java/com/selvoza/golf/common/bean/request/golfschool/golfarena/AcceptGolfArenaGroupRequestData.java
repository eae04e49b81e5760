/*
 * Request to accept or decline an invitation to a golf arena group, always built through the
 * ofAccept or ofDecline factory. Both factories demand a non-null group id and inviter id, and the
 * decline flag is the only thing that differs between them. validate() then checks that the group
 * id isn't empty and that an inviter id is present. The class is marked for per-user AES
 * encryption.
 */
package com.selvoza.golf.common.bean.request.golfschool.golfarena;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGroupId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class AcceptGolfArenaGroupRequestData extends ApiRequestData {

    private final UserId inviterId;

    private final GolfArenaGroupId groupId;

    private final boolean decline;

    /**
     * Private, so instances come only from the two factories; inviterId is not null-checked here
     * because both factories check it first.
     */
    private AcceptGolfArenaGroupRequestData(GolfArenaGroupId groupId, boolean decline, UserId inviterId) {
        Preconditions.checkNotNull(groupId);
        this.groupId = groupId;
        this.decline = decline;
        this.inviterId = inviterId;
    }

    public GolfArenaGroupId getGroupId() {
        return groupId;
    }

    public UserId getInviterId() {
        return inviterId;
    }

    public boolean isDecline() {
        return decline;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("groupId", groupId);
        // This check runs whatever the decline flag says, so a decline request without an inviter
        // id also fails validation.
        Validator.checkRequired("inviterId is required when accept", inviterId);
    }

    public static AcceptGolfArenaGroupRequestData ofAccept(GolfArenaGroupId groupId, UserId inviterId) {
        Preconditions.checkNotNull(groupId);
        Preconditions.checkNotNull(inviterId);
        return new AcceptGolfArenaGroupRequestData(groupId, false, inviterId);
    }

    public static AcceptGolfArenaGroupRequestData ofDecline(GolfArenaGroupId groupId, UserId inviterId) {
        Preconditions.checkNotNull(groupId);
        Preconditions.checkNotNull(inviterId);
        return new AcceptGolfArenaGroupRequestData(groupId, true, inviterId);
    }
}
