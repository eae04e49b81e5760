/*
 * Response for the swing-analysis home page, built through one of three constructors that each
 * fill a different subset of fields and leave the rest null. One sets only introduceVideoId, one
 * adds demoGroupId, and one fills latestFaceOn, latestDtl, the improvement plan and the preload
 * video ids but leaves the introduction video null. groupDetailDemo can be set only through its
 * setter. It is marked deprecated from client 12.5.1, the version from which demoGroupId is sent.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.domain.practice2.PracticeGroup;
import com.selvoza.golf.common.bean.domain.practice2.PracticeGroupDetail;
import com.selvoza.golf.common.bean.domain.practice2.PracticeGroupId;
import com.selvoza.golf.common.bean.domain.practice2.SwingImprovementPlan;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_12_5)
public class GetSwingAnalyzeHomePageResponseData extends ApiResponseData {
    /**
     * 最后一次拍摄的正手照
     */
    private PracticeGroup latestFaceOn;

    /**
     * 最后一次拍摄的后侧面照
     */
    private PracticeGroup latestDtl;

    /**
     * 详细练习计划
     */
    private SwingImprovementPlan plan;

    /**
     * 介绍视频
     */
    private VideoId introduceVideoId;

    /**
     * This field has a setter but no getter in this class, so only serialization or a subclass
     * reads it back.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_5_1)
    private PracticeGroupDetail groupDetailDemo;

    @Since(clientVersion = ClientVersion.VERSION_12_5_1)
    private PracticeGroupId demoGroupId;

    /**
     * 用于预加载的视频
     */
    private List<VideoId> preLoadVideoIds;

    /**
     * Only the introduction video id is set here, and every other field stays null.
     */
    public GetSwingAnalyzeHomePageResponseData(VideoId introduceVideoId) {
        this.introduceVideoId = introduceVideoId;
    }

    public PracticeGroupId getDemoGroupId() {
        return demoGroupId;
    }

    public VideoId getIntroduceVideoId() {
        return introduceVideoId;
    }

    public PracticeGroup getLatestDtl() {
        return latestDtl;
    }

    public PracticeGroup getLatestFaceOn() {
        return latestFaceOn;
    }

    public SwingImprovementPlan getPlan() {
        return plan;
    }

    public List<VideoId> getPreLoadVideoIds() {
        return preLoadVideoIds;
    }

    public void setGroupDetailDemo(PracticeGroupDetail groupDetailDemo) {
        this.groupDetailDemo = groupDetailDemo;
    }

    /**
     * This constructor sets the demo group id and the introduction video id. The latest groups,
     * the plan and the preload list stay null.
     */
    public GetSwingAnalyzeHomePageResponseData(
            PracticeGroupId demoGroupId, VideoId introduceVideoId) {
        this.demoGroupId = demoGroupId;
        this.introduceVideoId = introduceVideoId;
    }

    /**
     * This constructor leaves introduceVideoId and demoGroupId null, so a response built here
     * never carries both kinds of content together.
     */
    public GetSwingAnalyzeHomePageResponseData(
            PracticeGroup latestFaceOn, PracticeGroup latestDtl,
            SwingImprovementPlan plan,
            List<VideoId> preLoadVideoIds) {
        this.latestFaceOn = latestFaceOn;
        this.latestDtl = latestDtl;
        this.plan = plan;
        this.preLoadVideoIds = preLoadVideoIds;
    }
}
