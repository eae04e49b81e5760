/*
 * Holds one tutorial video for a practice plan: a required default video id and its tutorial type.
 * Per-country videos come from WithGolfSchoolI18nVideo. The server getter returns the default id,
 * while the client getter prefers the country's video.
 */
package com.selvoza.golf.common.bean.domain.golfschool.practice;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.CountryId;
import com.selvoza.golf.common.bean.domain.image.VideoId;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class PracticePlanTutorialVideoInfo extends WithGolfSchoolI18nVideo
        implements Serializable {

    private static final long serialVersionUID = 1L;

    public static enum TutorialType {
        UNKNOWN,
        BRIEF_VIDEO,
        FULL_VIDEO;
    }

    private final VideoId videoId;
    private final TutorialType type;

    public PracticePlanTutorialVideoInfo(VideoId videoId, TutorialType type) {
        // Both values are required; a null fails fast with a NullPointerException from
        // Preconditions.
        Preconditions.checkNotNull(videoId);
        Preconditions.checkNotNull(type);
        this.videoId = videoId;
        this.type = type;
    }

    public TutorialType getType() {
        return type;
    }

    @Server
    public VideoId getVideoId() {
        return videoId;
    }

    @Client
    public VideoId getVideoId(CountryId countryId) {
        // Falls back to the default id when the country has no video or its video has no id, so
        // the result is never null.
        GolfSchoolI18nVideo i18nVideo = getGolfSchoolI18nVideo(countryId);
        if (i18nVideo != null && i18nVideo.getVideoId() != null) {
            return i18nVideo.getVideoId();
        }

        return videoId;
    }
}
