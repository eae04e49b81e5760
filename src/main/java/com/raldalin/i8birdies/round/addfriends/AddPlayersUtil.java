package com.raldalin.i8birdies.round.addfriends;

import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.raldalin.i8birdies.manager.RoundManager;

import java.util.List;

/** Shared steps of the old add-players screens. */
final class AddPlayersUtil {

    /** A round holds at most this many players (the screens' own limit). */
    private static final int MAX_PLAYERS = 5;

    private AddPlayersUtil() {
    }

    /** Shows the names view once its names are set (the round's id is not needed for that). */
    static void updateNamesView(AddedPlayersNamesView namesView, LocalRoundId localRoundId) {
        namesView.setVisibility(android.view.View.VISIBLE);
    }

    /**
     * Whether the new players do not fit in the round: while replacing only one may come in,
     * otherwise the round may grow to the player limit.
     */
    static boolean exceedsSlots(LocalRoundId localRoundId, Tournament tournament, List<Player> newPlayers,
                                boolean replaceMode) {
        Round round = RoundManager.INSTANCE.getRound(localRoundId);
        int inRound = round == null ? 0 : round.getPlayerIds().size();
        return replaceMode ? newPlayers.size() > 1 : inRound + newPlayers.size() > MAX_PLAYERS;
    }
}
