/*
 * Asks to send friend invitations to a set of users in one request, with a flag that marks them as
 * contact friends. The constructor rejects a null or empty set. validate repeats that check and
 * caps the set at INVITATION_COUNT_LIMIT.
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
@Since(clientVersion = ClientVersion.VERSION_12_8)
public class SendFriendInvitationsRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    /**
     * Inclusive cap: 200 ids pass validate and 201 fail.
     */
    public static final int INVITATION_COUNT_LIMIT = 200;

    /**
     * A Set, so ids that are equal under UserId.equals count once toward the limit.
     */
    private Set<UserId> userIds;

    @Since(clientVersion = ClientVersion.VERSION_14_20)
    private boolean isContactFriends;

    public SendFriendInvitationsRequestData(Set<UserId> userIds, boolean isContactFriends) {
        Preconditions.checkArgument(!CollectionUtils.isNullOrEmpty(userIds));
        this.userIds = userIds;
        this.isContactFriends = isContactFriends;
    }

    public Set<UserId> getUserIds() {
        return userIds;
    }

    public boolean isContactFriends() {
        return isContactFriends;
    }

    @Override
    public void validate() {
        Validator.checkCollectionNotEmpty("userIds", userIds);
        Validator.checkTrue("userIds.size() should <= 200", userIds.size() <= INVITATION_COUNT_LIMIT);
    }
}
