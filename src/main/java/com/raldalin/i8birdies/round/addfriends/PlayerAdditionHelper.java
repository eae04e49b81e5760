package com.raldalin.i8birdies.round.addfriends;

import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.round.addfriends.addfriendscontext.WithRoundAddPlayersContext;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;

/** Adding the players picked on the old add-players screens to their round. */
final class PlayerAdditionHelper {

    private PlayerAdditionHelper() {
    }

    /** The round of the screen is gone: nothing can be added, so the screen closes. */
    static void handleMissingRound(BaseActivity activity) {
        activity.finish();
    }

    /**
     * Adds the players to the round (EVENT_SCORING_PLAYERS_SELECTED follows once they are in).
     * True when the round already has other players, who get the new players too: the caller then
     * tells so and waits for the event instead of closing at once.
     */
    static boolean addPlayers(LocalRoundId localRoundId, Tournament tournament, List<Player> players,
                              boolean isReplacing) {
        Round round = RoundManager.INSTANCE.getRound(localRoundId);
        boolean shared = round != null && round.getPlayerIds().size() > 1;
        new WithRoundAddPlayersContext(localRoundId, tournament, false, isReplacing)
                .processAddPlayers(players, error -> Unit.INSTANCE, false);
        return shared;
    }

    /** The players of the round plus the selected ones not in it yet. */
    static int countPlayers(List<PlayerId> roundPlayerIds, Collection<Player> selectedPlayers) {
        int count = roundPlayerIds == null ? 0 : roundPlayerIds.size();
        for (Player player : selectedPlayers) {
            if (roundPlayerIds == null || !roundPlayerIds.contains(player.getId())) {
                count++;
            }
        }
        return count;
    }
}
