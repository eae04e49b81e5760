/*
 * Builds a request for players, split into user ids and local player ids. ofPlayerIds sorts a
 * mixed collection into the two lists by runtime type, creating each list only when its first
 * matching id appears, so a list is either null or non-empty. validate then demands at least one
 * list and rejects an empty one.
 */
package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.Collection;
import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER_OR_COMMON)
public class GetPlayersRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private List<UserId> userIds;
    private List<LocalPlayerId> localPlayerIds;

    GetPlayersRequestData() {
    }

    /**
     * Example: [UserId u1, LocalPlayerId l1, UserId u2] gives userIds [u1, u2] and localPlayerIds
     * [l1]. An empty collection fails the precondition.
     */
    public static GetPlayersRequestData ofPlayerIds(Collection<PlayerId> playerIds) {
        Preconditions.checkArgument(!CollectionUtils.isEmpty(playerIds));

        GetPlayersRequestData requestData = new GetPlayersRequestData();

        for (PlayerId playerId : playerIds) {
            if (playerId instanceof UserId) {
                if (requestData.userIds == null) {
                    requestData.userIds = Lists.newArrayList();
                }
                requestData.userIds.add((UserId) playerId);
            } else if (playerId instanceof LocalPlayerId) {
                if (requestData.localPlayerIds == null) {
                    requestData.localPlayerIds = Lists.newArrayList();
                }
                requestData.localPlayerIds.add((LocalPlayerId) playerId);
            }
        }
        return requestData;
    }

    public List<LocalPlayerId> getLocalPlayerIds() {
        return localPlayerIds;
    }

    public List<UserId> getUserIds() {
        return userIds;
    }

    @Override
    public void validate() {
        Validator.checkAnyNotNull("userIds or localPlayerIds cannot be all null", userIds, localPlayerIds);
        if (userIds != null) {
            Validator.checkNotEmptyCollection("userIds", userIds);
        }
        if (localPlayerIds != null) {
            Validator.checkNotEmptyCollection("localPlayerIds", localPlayerIds);
        }
    }

    /**
     * Stores the lists as given, unlike ofPlayerIds, so an empty list can reach validate and be
     * rejected there.
     */
    public GetPlayersRequestData(List<UserId> userIds, List<LocalPlayerId> localPlayerIds) {
        this.userIds = userIds;
        this.localPlayerIds = localPlayerIds;
    }
}
