/*
 * Request that looks up a golf arena group together with the user who sent the invitation, as part
 * of accepting an invitation. The constructor requires both ids to be non-null, and validate()
 * checks again that each id is not empty.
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
public class GetGolfArenaGroupForAcceptRequestData extends ApiRequestData {

    private final GolfArenaGroupId groupId;

    private final UserId inviterId;

    public GetGolfArenaGroupForAcceptRequestData(GolfArenaGroupId groupId, UserId inviterId) {
        Preconditions.checkNotNull(groupId);
        Preconditions.checkNotNull(inviterId);
        this.groupId = groupId;
        this.inviterId = inviterId;
    }

    public GolfArenaGroupId getGroupId() {
        return groupId;
    }

    public UserId getInviterId() {
        return inviterId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("groupId", groupId);
        // Unlike AcceptGolfArenaGroupRequestData, which uses checkRequired, this request checks
        // the inviter id with checkIdNotEmpty.
        Validator.checkIdNotEmpty("inviterId", inviterId);
    }
}
