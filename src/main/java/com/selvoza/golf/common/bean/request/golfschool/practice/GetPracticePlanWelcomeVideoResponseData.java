/*
 * Returns the practice plan welcome video. The id is set at construction, and the fuller
 * VideoInfo, annotated since client version 15.4, is added afterwards through a server-side
 * setter.
 */
package com.selvoza.golf.common.bean.request.golfschool.practice;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.domain.image.VideoInfo;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GetPracticePlanWelcomeVideoResponseData extends ApiResponseData {

    private VideoId videoId;

    /**
     * The constructor leaves this null; only setVideoInfo fills it.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_4)
    private VideoInfo videoInfo;

    public GetPracticePlanWelcomeVideoResponseData(VideoId videoId) {
        this.videoId = videoId;
    }

    public VideoId getVideoId() {
        return videoId;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    @Server
    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

}
