/*
 * Returns the players found for a players request: users as name cards and local players as their
 * own records, in two lists stored as given.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

public class GetPlayersResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    /**
     * Either list may be null; the constructor does not check.
     */
    private List<NameCard> nameCards;
    private List<LocalPlayer> localPlayers;

    public GetPlayersResponseData(List<NameCard> nameCards, List<LocalPlayer> localPlayers) {
        this.nameCards = nameCards;
        this.localPlayers = localPlayers;
    }

    public List<LocalPlayer> getLocalPlayers() {
        return localPlayers;
    }

    public List<NameCard> getNameCards() {
        return nameCards;
    }
}
