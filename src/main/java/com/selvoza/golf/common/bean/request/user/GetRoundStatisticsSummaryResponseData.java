/*
 * Response that returns a user's round statistics summary together with optional extras: an
 * improvement suggestion and the round it refers to, the latest round with stroke-gain data, a
 * stroke-gain brief and a target-completion summary. The summary is fixed by the constructor and
 * has no setter. Every other field starts null and is filled only through its setter, so a reader
 * must treat each extra as possibly absent. Two fields carry @Since tags with later client
 * versions than the class itself.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainStatisticsSummaryBrief;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.RoundStatistics;
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.play.GetRoundSummaryPageResponseData;

@Since(clientVersion = ClientVersion.VERSION_15_3)
public class GetRoundStatisticsSummaryResponseData extends ApiResponseData {

	/**
	 * Paired with roundForImprovementSuggestion below, but the two are set by separate setters, so
	 * nothing here keeps them consistent with each other.
	 */
	private GetRoundSummaryPageResponseData.ImprovementSuggestion improvementSuggestion;

	@Since(clientVersion = ClientVersion.VERSION_15_11)
	private Round latestRoundWithStrokeGain;

	private Round roundForImprovementSuggestion;

	private RoundStatisticsSummary roundStatisticsSummary;

	@Since(clientVersion = ClientVersion.VERSION_15_15)
	private StrokeGainStatisticsSummaryBrief strokeGainStatisticsSummaryBrief;

	private RoundStatistics.TargetCompletionSummary targetCompletionSummary;

	/**
	 * A null summary is accepted, since no check is made here.
	 */
	public GetRoundStatisticsSummaryResponseData(RoundStatisticsSummary roundStatisticsSummary) {
		this.roundStatisticsSummary = roundStatisticsSummary;
	}

	public GetRoundSummaryPageResponseData.ImprovementSuggestion getImprovementSuggestion() {
		return improvementSuggestion;
	}

	public Round getLatestRoundWithStrokeGain() {
		return latestRoundWithStrokeGain;
	}

	public Round getRoundForImprovementSuggestion() {
		return roundForImprovementSuggestion;
	}

	/**
	 * Returns the summary passed to the constructor, which is the only place that field is
	 * assigned.
	 */
	public RoundStatisticsSummary getRoundStatistics2() {
		return roundStatisticsSummary;
	}

	public StrokeGainStatisticsSummaryBrief getStrokeGainStatisticsSummaryBrief() {
		return strokeGainStatisticsSummaryBrief;
	}

	public RoundStatistics.TargetCompletionSummary getTargetCompletionSummary() {
		return targetCompletionSummary;
	}

	public void setImprovementSuggestion(GetRoundSummaryPageResponseData.ImprovementSuggestion improvementSuggestion) {
		this.improvementSuggestion = improvementSuggestion;
	}

	public void setLatestRoundWithStrokeGain(Round latestRoundWithStrokeGain) {
		this.latestRoundWithStrokeGain = latestRoundWithStrokeGain;
	}

	public void setRoundForImprovementSuggestion(Round roundForImprovementSuggestion) {
		this.roundForImprovementSuggestion = roundForImprovementSuggestion;
	}

	public void setStrokeGainStatisticsSummaryBrief(StrokeGainStatisticsSummaryBrief strokeGainStatisticsSummaryBrief) {
		this.strokeGainStatisticsSummaryBrief = strokeGainStatisticsSummaryBrief;
	}

	public void setTargetCompletionSummary(RoundStatistics.TargetCompletionSummary targetCompletionSummary) {
		this.targetCompletionSummary = targetCompletionSummary;
	}

}
