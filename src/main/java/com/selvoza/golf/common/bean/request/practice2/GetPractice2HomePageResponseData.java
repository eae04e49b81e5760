/*
 * Gathers the practice2 home page into one response: an intro video id, separate slots for the
 * latest practice2 records, a swing index, several counters, the swing-analysis quota and its
 * free-trial end timestamp, and a demo record with improvement plans. Only the intro video id
 * comes through the constructor. Every other field starts null or 0 and is filled by its own
 * setter in any order. Among the counters, only processingAnalyzeCount is range-checked, so
 * practiceCount, successAnalyzeCount and unreadAnalyzeCount accept any int.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.domain.misc.Quota;
import com.selvoza.golf.common.bean.domain.practice2.Practice2;
import com.selvoza.golf.common.bean.domain.practice2.SwingImprovementPlan;
import com.selvoza.golf.common.bean.domain.practice2.SwingIndexInfo;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_9_8)
public class GetPractice2HomePageResponseData extends ApiResponseData {

    /**
     * The only field without a setter, so the id checked in the constructor cannot later be
     * replaced.
     */
    private VideoId introduceVideoId;
    /**
     * latestFaceOn, latestDtl and latestSwingAnalyze are three independent nullable slots, and no
     * code here relates one to another.
     */
    @Since(clientVersion = ClientVersion.VERSION_10_7)
    private Practice2 latestFaceOn;
    @Since(clientVersion = ClientVersion.VERSION_10_7)
    private Practice2 latestDtl;
    private Practice2 latestSwingAnalyze;
    private SwingIndexInfo swingIndexEntity;
    /**
     * practiceCount and successAnalyzeCount are set separately, and nothing keeps
     * successAnalyzeCount at or below practiceCount.
     */
    private int practiceCount;

    @Since(clientVersion = ClientVersion.VERSION_10_2)
    private int successAnalyzeCount;

    @Since(clientVersion = ClientVersion.VERSION_10_0)
    private Quota swingAnalyzeQuota;

    /**
     * Stays 0 when never set; the class neither converts nor checks the value.
     */
    @Since(clientVersion = ClientVersion.VERSION_10_0)
    private long swingAnalyzeFreeTrialEndTimestamp;

    @Since(clientVersion = ClientVersion.VERSION_10_6)
    private int processingAnalyzeCount;

    @Since(clientVersion = ClientVersion.VERSION_10_6)
    private int unreadAnalyzeCount;

    /**
     * swingAnalyzeDemo and demoPlan are both marked VERSION_10_6 and set independently of
     * latestSwingAnalyze and plan.
     */
    @Since(clientVersion = ClientVersion.VERSION_10_6)
    private Practice2 swingAnalyzeDemo;

    private SwingImprovementPlan plan;
    @Since(clientVersion = ClientVersion.VERSION_10_6)
    private SwingImprovementPlan demoPlan;

    /**
     * Only introduceVideoId is set here, after being passed to Preconditions.checkNotNull; every other field stays null
     * or 0 until its setter is called.
     */
    public GetPractice2HomePageResponseData(VideoId introduceVideoId) {
        Preconditions.checkNotNull(introduceVideoId);
        this.introduceVideoId = introduceVideoId;
    }

    public SwingImprovementPlan getDemoPlan() {
        return demoPlan;
    }

    public VideoId getIntroduceVideoId() {
        return introduceVideoId;
    }

    public Practice2 getLatestDtl() {
        return latestDtl;
    }

    public Practice2 getLatestFaceOn() {
        return latestFaceOn;
    }

    public Practice2 getLatestSwingAnalyze() {
        return latestSwingAnalyze;
    }

    public SwingImprovementPlan getPlan() {
        return plan;
    }

    public int getPracticeCount() {
        return practiceCount;
    }

    public int getProcessingAnalyzeCount() {
        return processingAnalyzeCount;
    }

    public int getSuccessAnalyzeCount() {
        return successAnalyzeCount;
    }

    public Practice2 getSwingAnalyzeDemo() {
        return swingAnalyzeDemo;
    }

    public long getSwingAnalyzeFreeTrialEndTimestamp() {
        return swingAnalyzeFreeTrialEndTimestamp;
    }

    public Quota getSwingAnalyzeQuota() {
        return swingAnalyzeQuota;
    }

    public SwingIndexInfo getSwingIndexEntity() {
        return swingIndexEntity;
    }

    public int getUnreadAnalyzeCount() {
        return unreadAnalyzeCount;
    }

    public void setDemoPlan(SwingImprovementPlan demoPlan) {
        this.demoPlan = demoPlan;
    }

    public void setLatestDtl(Practice2 latestDtl) {
        this.latestDtl = latestDtl;
    }

    public void setLatestFaceOn(Practice2 latestFaceOn) {
        this.latestFaceOn = latestFaceOn;
    }

    public void setLatestSwingAnalyze(Practice2 latestSwingAnalyze) {
        this.latestSwingAnalyze = latestSwingAnalyze;
    }

    public void setPlan(SwingImprovementPlan plan) {
        this.plan = plan;
    }

    public void setPracticeCount(int practiceCount) {
        this.practiceCount = practiceCount;
    }

    /**
     * A negative argument makes checkArgument throw IllegalArgumentException before the
     * assignment, so the old value survives; for example, setProcessingAnalyzeCount(-1) on a fresh
     * object leaves 0.
     */
    public void setProcessingAnalyzeCount(int processingAnalyzeCount) {
        // make sure non-negative
        Preconditions.checkArgument(processingAnalyzeCount >= 0);
        this.processingAnalyzeCount = processingAnalyzeCount;
    }

    public void setSuccessAnalyzeCount(int successAnalyzeCount) {
        this.successAnalyzeCount = successAnalyzeCount;
    }

    public void setSwingAnalyzeDemo(Practice2 swingAnalyzeDemo) {
        this.swingAnalyzeDemo = swingAnalyzeDemo;
    }

    public void setSwingAnalyzeFreeTrialEndTimestamp(long swingAnalyzeFreeTrialEndTimestamp) {
        this.swingAnalyzeFreeTrialEndTimestamp = swingAnalyzeFreeTrialEndTimestamp;
    }

    /**
     * Stored as given, with null allowed; the same Quota type is used by
     * GetPractice2QuotaResponseData.
     */
    public void setSwingAnalyzeQuota(Quota swingAnalyzeQuota) {
        this.swingAnalyzeQuota = swingAnalyzeQuota;
    }

    public void setSwingIndexEntity(SwingIndexInfo swingIndexEntity) {
        this.swingIndexEntity = swingIndexEntity;
    }

    /**
     * No range check, so a negative unread count is stored unchanged.
     */
    public void setUnreadAnalyzeCount(int unreadAnalyzeCount) {
        this.unreadAnalyzeCount = unreadAnalyzeCount;
    }
}
