/*
 * Response holding one page of player-matching entities plus two booleans, hasMore and
 * needDisplayShareContactsPlaceHolder. All three fields are set once in the constructor and there
 * are no setters. The boolean accessors are named after the fields and have no get or is prefix.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.PlayerMatchingEntity;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_1)
public class GetPlayerMatchingResponseData extends ApiResponseData {
    private static final long serialVersionUID = 1L;

    private List<PlayerMatchingEntity> playerMatchingEntities;
    private boolean hasMore;

    @Since(clientVersion = ClientVersion.VERSION_12_8)
    private boolean needDisplayShareContactsPlaceHolder;

    /**
     * The list is stored by reference without a null check, and both flags are taken exactly as
     * passed.
     */
    public GetPlayerMatchingResponseData(
            List<PlayerMatchingEntity> playerMatchingEntities,
            boolean hasMore, boolean needDisplayShareContactsPlaceHolder) {
        this.playerMatchingEntities = playerMatchingEntities;
        this.hasMore = hasMore;
        this.needDisplayShareContactsPlaceHolder =
                needDisplayShareContactsPlaceHolder;
    }

    public List<PlayerMatchingEntity> getPlayerMatchingEntities() {
        return playerMatchingEntities;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public boolean needDisplayShareContactsPlaceHolder() {
        return needDisplayShareContactsPlaceHolder;
    }
}
