/*
 * Response holding stick statistics entries, plus sample entries and stick rankings, which carry a
 * later @Since than the class. All three collections start null and are filled only through
 * setters, so a caller must handle any of them being absent.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.StickStatsEntry;
import com.selvoza.golf.common.bean.domain.play.StickRankingEntry;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;
import java.util.Set;

@Since(clientVersion = ClientVersion.VERSION_15_13)
public class GetStickStatisticsSummaryResponseData extends ApiResponseData {

	@Since(clientVersion = ClientVersion.VERSION_15_15)
	private List<StickStatsEntry> sampleStickStatsEntries;

	/**
	 * Held as a Set, so the type promises no order, and entries that are equal under
	 * StickRankingEntry's equals are kept only once.
	 */
	@Since(clientVersion = ClientVersion.VERSION_15_15)
	private Set<StickRankingEntry> stickRankingEntries;

	private List<StickStatsEntry> stickStatsEntries;

	public List<StickStatsEntry> getSampleStickStatsEntries() {
		return sampleStickStatsEntries;
	}

	public Set<StickRankingEntry> getStickRankingEntries() {
		return stickRankingEntries;
	}

	public List<StickStatsEntry> getStickStatsEntries() {
		return stickStatsEntries;
	}

	public void setSampleStickStatsEntries(List<StickStatsEntry> sampleStickStatsEntries) {
		this.sampleStickStatsEntries = sampleStickStatsEntries;
	}

	public void setStickRankingEntries(Set<StickRankingEntry> stickRankingEntries) {
		this.stickRankingEntries = stickRankingEntries;
	}

	public void setStickStatsEntries(List<StickStatsEntry> stickStatsEntries) {
		this.stickStatsEntries = stickStatsEntries;
	}

}
