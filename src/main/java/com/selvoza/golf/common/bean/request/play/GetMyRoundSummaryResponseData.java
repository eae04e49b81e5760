/*
 * Mutable response for a round summary: counts of rounds and unconfirmed rounds, an average score
 * kept as text, and optionally the latest confirmed round and a tournament. Every field is filled
 * by its setter after construction. Counts that are never set stay 0, and objects that are never
 * set stay null.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.request.ApiResponseData;

public class GetMyRoundSummaryResponseData extends ApiResponseData {
    private static final long serialVersionUID = 1L;

    private int rounds;
    /**
     * Stored as a String and not a number, so its format is whatever the caller passes to
     * setAverageScore.
     */
    private String averageScore;
    private int unconfirmedRounds;

    /**
     * Null unless setLatestConfirmedRound is called.
     */
    private Round latestConfirmedRound;

    private Tournament tournament;

    public String getAverageScore() {
        return averageScore;
    }

    public Round getLatestConfirmedRound() {
        return latestConfirmedRound;
    }

    public int getRounds() {
        return rounds;
    }

    public Tournament getTournament() {
        return tournament;
    }

    public int getUnconfirmedRounds() {
        return unconfirmedRounds;
    }

    public void setAverageScore(String averageScore) {
        this.averageScore = averageScore;
    }

    public void setLatestConfirmedRound(Round latestConfirmedRound) {
        this.latestConfirmedRound = latestConfirmedRound;
    }

    public void setRounds(int rounds) {
        this.rounds = rounds;
    }

    public void setTournament(Tournament tournament) {
        this.tournament = tournament;
    }

    public void setUnconfirmedRounds(int unconfirmedRounds) {
        this.unconfirmedRounds = unconfirmedRounds;
    }
}
