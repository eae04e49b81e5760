/*
 * Plain settings bean with a getter and a setter for each field and no checks: a demo practice id,
 * an introduction video id, free-trial counts per week and per month, and a free-trial ending
 * timestamp.
 */
package com.selvoza.golf.common.bean.domain.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.WebServer;
import com.selvoza.golf.common.bean.domain.image.VideoId;

@Since(clientVersion = ClientVersion.VERSION_9_8)
@WebServer
public class SwingAnalyzeSetting {

    private Practice2Id demoId;

    /**
     * Marked deprecated, yet its getter and setter still read and write it beside the weekly
     * count.
     */
    @Deprecated
    private int freeTrialTimesPerMonth;

    private int freeTrialTimesPerWeek;

    private VideoId introduceVideoId;

    /**
     * Kept as a long exactly as set; nothing here compares it with the current time.
     */
    private long freeTrialEndingTimestamp;

    public Practice2Id getDemoId() {
        return demoId;
    }

    public long getFreeTrialEndingTimestamp() {
        return freeTrialEndingTimestamp;
    }

    public int getFreeTrialTimesPerMonth() {
        return freeTrialTimesPerMonth;
    }

    public int getFreeTrialTimesPerWeek() {
        return freeTrialTimesPerWeek;
    }

    public VideoId getIntroduceVideoId() {
        return introduceVideoId;
    }

    public void setDemoId(Practice2Id demoId) {
        this.demoId = demoId;
    }

    public void setFreeTrialEndingTimestamp(long freeTrialEndingTimestamp) {
        this.freeTrialEndingTimestamp = freeTrialEndingTimestamp;
    }

    public void setFreeTrialTimesPerMonth(int freeTrialTimesPerMonth) {
        this.freeTrialTimesPerMonth = freeTrialTimesPerMonth;
    }

    public void setFreeTrialTimesPerWeek(int freeTrialTimesPerWeek) {
        this.freeTrialTimesPerWeek = freeTrialTimesPerWeek;
    }

    public void setIntroduceVideoId(VideoId introduceVideoId) {
        this.introduceVideoId = introduceVideoId;
    }

}
