/*
 * Asks for add-friend entries for a list of user ids. The constructor throws
 * IllegalArgumentException when CollectionUtils.isEmpty reports the list empty. validate passes
 * the ids to Validator.checkIds with the flag set to true.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Validator;
import app.util2.CollectionUtils;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_16_8)
public class GetAddFriendEntriesRequestData extends ApiRequestData {

    private final List<UserId> userIds;

    public GetAddFriendEntriesRequestData(List<UserId> userIds) {
        Preconditions.checkArgument(!CollectionUtils.isEmpty(userIds));
        this.userIds = userIds;
    }

    public List<UserId> getUserIds() {
        return userIds;
    }

    @Override
    public void validate() {
        Validator.checkIds("userIds", userIds, true);
    }

}
