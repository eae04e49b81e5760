/*
 * Pairs an indoor practice type with the video info that goes with it. Both fields are fixed once
 * the object is built.
 */
package com.selvoza.golf.common.bean.domain.golfschool.indoor;

import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.indoor.IndoorPracticeLog.IndoorPracticeType;
import com.selvoza.golf.common.bean.domain.image.VideoInfo;

@Since(clientVersion = ClientVersion.VERSION_15_5)
public class IndoorPracticeDrillMeta {

    private final IndoorPracticeType type;

    private final VideoInfo videoInfo;

    /**
     * type must be non-null or a NullPointerException is thrown. videoInfo is not checked and may
     * be null.
     */
    public IndoorPracticeDrillMeta(IndoorPracticeType type, VideoInfo videoInfo) {
        checkNotNull(type);
        this.type = type;
        this.videoInfo = videoInfo;
    }

    public IndoorPracticeType getType() {
        return type;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

}
