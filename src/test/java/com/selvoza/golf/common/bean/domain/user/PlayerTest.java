/*
 * Checks that merging a local player into a tournament player, built only from the same id and the
 * OWNER source, copies the player's name into the tournament player's display name.
 */
package com.selvoza.golf.common.bean.domain.user;

import static org.junit.Assert.assertEquals;

import com.selvoza.golf.common.bean.domain.tournament.TournamentPlayer;

import org.junit.Test;

public class PlayerTest {

    @Test
    public void mergeGivesTheTournamentPlayerTheName() {
        LocalPlayer player = new LocalPlayer(new UserId("u1"), "p1", "Ann Lee");
        TournamentPlayer tournamentPlayer = new TournamentPlayer(player.getId(), TournamentPlayer.Source.OWNER);

        player.merge2TournamentPlayer(tournamentPlayer);

        assertEquals("Ann Lee", tournamentPlayer.getDisplayName());
    }
}
