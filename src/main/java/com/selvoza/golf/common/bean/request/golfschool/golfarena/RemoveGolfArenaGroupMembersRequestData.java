/*
 * Carries a request to remove one or more users from an Arena group, identified by a group id and
 * a list of user ids. The constructor fails fast with Guava Preconditions, and validate() checks
 * the same two fields again through Validator.
 */
package com.selvoza.golf.common.bean.request.golfschool.golfarena;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGroupId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Validator;
import app.util2.CollectionUtils;

/**
 * Request data for removing Arena group members.
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class RemoveGolfArenaGroupMembersRequestData extends ApiRequestData {
    private final GolfArenaGroupId groupId;
    private final List<UserId> userIds;

    public RemoveGolfArenaGroupMembersRequestData(GolfArenaGroupId groupId, List<UserId> userIds) {
        Preconditions.checkNotNull(groupId);
        // Throws IllegalArgumentException when CollectionUtils.isEmpty reports the list as empty,
        // so at least one user id must be given.
        Preconditions.checkArgument(!CollectionUtils.isEmpty(userIds));

        this.groupId = groupId;
        // The caller's list is stored as is, so changes made to it afterwards show through
        // getUserIds().
        this.userIds = userIds;
    }

    public GolfArenaGroupId getGroupId() {
        return groupId;
    }

    public List<UserId> getUserIds() {
        return userIds;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("groupId", groupId);
        Validator.checkElements("userIds", userIds, true);
    }

}
