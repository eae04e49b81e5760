/*
 * Carries a tournament's round scores, the matching players and round settings back to the client.
 * The of factory turns a promo-tournament score-card response into one-element lists holding that
 * card's score and its player. When the response has no score card, the result has a null score
 * list and no players. Club briefs, number of rounds and the Peoria handicap flag are not filled
 * by of and must be set by the caller.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.tournament.TournamentLeaderboardType2;
import com.selvoza.golf.common.bean.domain.tournament.TournamentPlayer;
import com.selvoza.golf.common.bean.domain.tournament.TournamentRoundScore;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.ApiResponseData;

/**
 * Gets tournament round scores response data.
 */
@Since(8)
public class GetTournamentRoundScoresResponseData extends ApiResponseData {
    private static final long serialVersionUID = 1L;

    /**
     * A null response throws NullPointerException. A missing card returns a null score list rather
     * than an empty one. Otherwise there is exactly one TournamentRoundScore, built from the type,
     * card and player id, and exactly one player, taken from the response and possibly null
     * itself.
     */
    public static GetTournamentRoundScoresResponseData of(TournamentLeaderboardType2 type, GetPromoTournamentRoundScoreCardResponseData roundScoreCardResponseData, PlayerId playerId) {
        Preconditions.checkNotNull(roundScoreCardResponseData);
        if (roundScoreCardResponseData.getRoundScoreCard() == null) {
            return new GetTournamentRoundScoresResponseData(null);
        }
        // Lists.newArrayList over a one-element array gives a mutable list of size 1, so callers
        // may append further rounds.
        GetTournamentRoundScoresResponseData scoresResponseData = new GetTournamentRoundScoresResponseData(Lists.newArrayList(new TournamentRoundScore[]{TournamentRoundScore.of(type,
                roundScoreCardResponseData.getRoundScoreCard(), playerId)}));
        scoresResponseData.setTournamentPlayers(Lists.newArrayList(new TournamentPlayer[]{roundScoreCardResponseData.getTournamentPlayer()}));
        return scoresResponseData;
    }

    @Since(clientVersion = ClientVersion.VERSION_5_6)
    private java.util.List<ClubBrief2> clubBrief2s;
    @Since(clientVersion = ClientVersion.VERSION_13_7_3)
    private int numberOfRounds;
    private java.util.List<TournamentPlayer> tournamentPlayers;
    @Since(11)
    private boolean isTournamentHandicapUsingPeoria;
    private java.util.List<TournamentRoundScore> tournamentRoundScores;

    public GetTournamentRoundScoresResponseData(java.util.List<TournamentRoundScore> tournamentRoundScores) {
        this.tournamentRoundScores = tournamentRoundScores;
    }

    public java.util.List<ClubBrief2> getClubBrief2s() {
        return clubBrief2s;
    }

    public int getNumberOfRounds() {
        return numberOfRounds;
    }

    public java.util.List<TournamentPlayer> getTournamentPlayers() {
        return tournamentPlayers;
    }

    public java.util.List<TournamentRoundScore> getTournamentRoundScores() {
        return tournamentRoundScores;
    }

    public boolean isTournamentHandicapUsingPeoria() {
        return isTournamentHandicapUsingPeoria;
    }

    public void setClubBrief2s(java.util.List<ClubBrief2> clubBrief2s) {
        this.clubBrief2s = clubBrief2s;
    }

    public void setNumberOfRounds(int numberOfRounds) {
        this.numberOfRounds = numberOfRounds;
    }

    public void setTournamentHandicapUsingPeoria(boolean isTournamentHandicapUsingPeoria) {
        this.isTournamentHandicapUsingPeoria = isTournamentHandicapUsingPeoria;
    }

    public void setTournamentPlayers(java.util.List<TournamentPlayer> tournamentPlayers) {
        this.tournamentPlayers = tournamentPlayers;
    }

}
