/*
 * Response holding the list of PlayerMatchingEntity values for the recommended-friends reply.
 * Unlike its request, it carries no Encryption annotation.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.PlayerMatchingEntity;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_12_7)
public class GetRecommendedFriendsByUserResponseData extends ApiResponseData {
    private static final long serialVersionUID = 1L;

    private List<PlayerMatchingEntity> playerMatchingEntities;

    public GetRecommendedFriendsByUserResponseData(List<PlayerMatchingEntity> playerMatchingEntities) {
        this.playerMatchingEntities = playerMatchingEntities;
    }

    /**
     * Returns the same list reference the constructor received, so any change a caller makes to it
     * is also seen through this object.
     */
    public List<PlayerMatchingEntity> getPlayerMatchingEntities() {
        return playerMatchingEntities;
    }
}
