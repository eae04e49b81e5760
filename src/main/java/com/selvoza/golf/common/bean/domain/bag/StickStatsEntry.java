/*
 * Pairs a required StickEntry with two distance statistics that are filled in through setters
 * after construction and stay null until then. The stick name is read through the wrapped entry,
 * so it is the name fixed when that StickEntry was built.
 */
package com.selvoza.golf.common.bean.domain.bag;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_15_13)
public class StickStatsEntry implements Serializable {

    /**
     * Final and checked non-null in the constructor, so getStickName never needs a null check.
     */
    private final StickEntry stickEntry;
    private RoundStatisticsSummary.StatisticsData actualDistance;
    /**
     * Kept apart from actualDistance; either may be set without the other.
     */
    private RoundStatisticsSummary.StatisticsData trueDistance;

    public StickStatsEntry(StickEntry stickEntry) {
        Preconditions.checkNotNull(stickEntry);
        this.stickEntry = stickEntry;
    }

    public RoundStatisticsSummary.StatisticsData getActualDistance() {
        return actualDistance;
    }

    public StickEntry getStickEntry() {
        return stickEntry;
    }

    @Client
    public String getStickName() {
        return stickEntry.getName();
    }

    public RoundStatisticsSummary.StatisticsData getTrueDistance() {
        return trueDistance;
    }

    public void setActualDistance(RoundStatisticsSummary.StatisticsData actualDistance) {
        this.actualDistance = actualDistance;
    }

    public void setTrueDistance(RoundStatisticsSummary.StatisticsData trueDistance) {
        this.trueDistance = trueDistance;
    }
}
