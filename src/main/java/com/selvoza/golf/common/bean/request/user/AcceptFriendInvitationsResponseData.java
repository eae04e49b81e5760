/*
 * Holds the user ids reported as successful for a batch friend-invitation answer; the set comes
 * only from the constructor, and there are no setters.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.Set;

@Since(clientVersion = ClientVersion.VERSION_13_3)
public class AcceptFriendInvitationsResponseData extends ApiResponseData {
    private Set<UserId> successUserIds;

    public AcceptFriendInvitationsResponseData(Set<UserId> successUserIds) {
        this.successUserIds = successUserIds;
    }

    public Set<UserId> getSuccessUserIds() {
        return successUserIds;
    }
}
