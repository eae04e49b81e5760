/*
 * Response payload carrying three separately set lists about a tournament's players: Player
 * objects, PlayerId values and TournamentPlayer records. Each list has its own setter and getter,
 * and none is initialized, so a list that is never set stays null.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.bean.domain.tournament.TournamentPlayer;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

public class GetTournamentPlayersResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private List<Player> nameCardsAndLocalPlayers;

    private List<PlayerId> playerIds;

    private List<TournamentPlayer> players;


    public List<PlayerId> getPlayerIds() {
        return playerIds;
    }

    /**
     * Returns the list set by setPlayers, not the TournamentPlayer list; that one comes from
     * getTournamentPlayers.
     */
    public List<Player> getPlayers() {
        return nameCardsAndLocalPlayers;
    }

    public List<TournamentPlayer> getTournamentPlayers() {
        return players;
    }

    public void setPlayers(List<Player> nameCardsAndLocalPlayers) {
        this.nameCardsAndLocalPlayers = nameCardsAndLocalPlayers;
    }

    public void setTournamentPlayerIds(List<PlayerId> playerIds) {
        this.playerIds = playerIds;
    }

    public void setTournamentPlayers(List<TournamentPlayer> players) {
        this.players = players;
    }
}
