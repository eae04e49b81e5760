package com.raldalin.i8birdies.round;

import com.raldalin.i8birdies.game.result.GameResult;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentFlight;
import com.selvoza.golf.common.bean.domain.tournament.TournamentTeam;

/**
 * The state a scoring screen shares with its views: the round and what was loaded for it (club,
 * tournament, team, division) and the game results worked out from it.
 */
public class RoundData {
    public Round round;
    public Club2 club;
    public Tournament tournament;
    public TournamentTeam tournamentTeam;
    /** The tournament division (flight) the round is scored in; null outside one. */
    public TournamentFlight division;
    /** The games' results, kept up to date as scores change. */
    public GameResult gameResult;
    /** The results the game screens read; the same object as gameResult unless set apart. */
    public GameResult gameManager;
}
