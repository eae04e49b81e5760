/*
 * Carries a series of PracticeDurationBar entries together with a total duration in minutes and a
 * total count, as a plain holder with no checks. The setters fill each field on its own, and
 * nothing here derives the totals from the bars.
 */
package com.selvoza.golf.common.bean.domain.practice;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_8_6)
public class PracticeBarGraph
{
    private List<PracticeDurationBar> bars;

    /**
     * Set independently of the bars, and nothing here keeps it equal to their summed minutes.
     */
    private int totalDurationInMinutes;

    private int totalCount;

    public List<PracticeDurationBar> getBars()
    {
        return bars;
    }

    public int getTotalCount()
    {
        return totalCount;
    }

    public int getTotalDurationInMinutes()
    {
        return totalDurationInMinutes;
    }

    public void setBars(List<PracticeDurationBar> bars)
    {
        this.bars = bars;
    }

    public void setTotalCount(int totalCount)
    {
        this.totalCount = totalCount;
    }

    public void setTotalDurationInMinutes(int totalDurationInMinutes)
    {
        this.totalDurationInMinutes = totalDurationInMinutes;
    }
}
