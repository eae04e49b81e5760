/*
 * Batch form of the friend-invitation answer: a set of user ids answered together, with one ignore
 * flag applying to all of them, marked for AES_USER encryption.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.Set;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_13_3)
public class AcceptFriendInvitationsRequestData extends ApiRequestData {
    private Set<UserId> userIds;
    private boolean ignore;

    /**
     * Rejects an empty set with IllegalArgumentException when the request is built. Because the
     * ids are kept in a Set, an id given twice (by UserId equality) is sent once.
     */
    public AcceptFriendInvitationsRequestData(Set<UserId> userIds, boolean ignore) {
        Preconditions.checkArgument(!CollectionUtils.isEmpty(userIds));
        this.userIds = userIds;
        this.ignore = ignore;
    }

    public Set<UserId> getUserIds() {
        return userIds;
    }

    public boolean isIgnore() {
        return ignore;
    }

    @Override
    public void validate() {
        // Repeats the non-empty rule through Validator.checkNotEmptyCollection when the request is
        // validated.
        Validator.checkNotEmptyCollection("userIds", userIds);
    }
}
