/*
 * Response for the round statistics request. The constructor fixes the statistics and the round
 * count, while the played course, an improvement suggestion and a round paired with it are
 * optional extras filled in afterwards through setters. Fields marked with later client versions
 * stay null unless their setter is called.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.PlayedCourse;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.RoundStatistics;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.play.GetRoundSummaryPageResponseData;

@Since(clientVersion = ClientVersion.VERSION_6_0)
public class GetRoundStatistics2ResponseData extends ApiResponseData {
    private static final long serialVersionUID = 1L;

    /**
     * Reuses the nested suggestion type from the round summary page response, so any change to
     * that type also changes the shape of this response.
     */
    @Since(clientVersion = ClientVersion.VERSION_14_7)
    private GetRoundSummaryPageResponseData.ImprovementSuggestion improvementSuggestion;

    @Since(clientVersion = ClientVersion.VERSION_14_0)
    private PlayedCourse playedCourse;

    /**
     * Set independently of improvementSuggestion. Nothing here keeps the two both present or both
     * absent.
     */
    @Since(clientVersion = ClientVersion.VERSION_14_7)
    private Round roundForImprovementSuggestion;
    private RoundStatistics roundStatistics;
    /**
     * A primitive int, so it always has a value. The constructor sets it directly with no range
     * check.
     */
    private int totalRounds;

    public GetRoundStatistics2ResponseData(RoundStatistics roundStatistics, int totalRounds) {
        this.roundStatistics = roundStatistics;
        this.totalRounds = totalRounds;
    }

    public GetRoundSummaryPageResponseData.ImprovementSuggestion getImprovementSuggestion() {
        return improvementSuggestion;
    }

    public PlayedCourse getPlayedCourse() {
        return playedCourse;
    }

    public Round getRoundForImprovementSuggestion() {
        return roundForImprovementSuggestion;
    }

    public RoundStatistics getRoundStatistics() {
        return roundStatistics;
    }

    public int getTotalRounds() {
        return totalRounds;
    }

    public void setImprovementSuggestion(GetRoundSummaryPageResponseData.ImprovementSuggestion improvementSuggestion) {
        this.improvementSuggestion = improvementSuggestion;
    }

    public void setPlayedCourse(PlayedCourse playedCourse) {
        this.playedCourse = playedCourse;
    }

    public void setRoundForImprovementSuggestion(Round roundForImprovementSuggestion) {
        this.roundForImprovementSuggestion = roundForImprovementSuggestion;
    }
}
