/*
 * Identifies videos, reusing ImageId's string form, and converts between an id and its ".origin"
 * counterpart.
 */
package com.selvoza.golf.common.bean.domain.image;

import com.google.common.base.Preconditions;

public class VideoId extends ImageId {

    private static final long serialVersionUID = 1L;

    public static final VideoId ONBOARDING_VIDEO_S3_KEY = new VideoId("onboarding");
    /**
     * Must stay below ONBOARDING_VIDEO_S3_KEY because static fields initialize in order; the value
     * is "onboarding-".
     */
    public static final String ONBOARDING_VIDEO_ID_PREFIX = ONBOARDING_VIDEO_S3_KEY.getId() + "-";

    public static VideoId fromOriginalId(VideoId fromOriginalId) {
        // Cuts at the first ".origin" and needs it after position 0, e.g. "abc.origin" gives
        // "abc", while ".origin" alone throws IllegalArgumentException.
        int index = fromOriginalId.getId().indexOf(".origin");
        Preconditions.checkArgument(index > 0, "not a original videoId: " + fromOriginalId);
        return new VideoId(fromOriginalId.getId().substring(0, index));
    }

    public static boolean isOriginalId(VideoId videoId) {
        return videoId.getId().endsWith(".origin");
    }

    public static VideoId toOriginalId(VideoId videoId) {
        // Refuses ids already ending in ".origin", so the suffix is never doubled.
        Preconditions.checkArgument(!isOriginalId(videoId), "already a original videoId: " + videoId);
        return new VideoId(videoId.getId() + ".origin");
    }

    public VideoId(String id) {
        super(id);
    }
}
