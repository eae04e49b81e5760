/*
 * Metadata for one stored video: a required video id on top of the length and creation timestamp
 * kept by the base class, which the base constructor stores before the id is checked.
 */
package com.selvoza.golf.common.bean.domain.storage;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.WebServer;
import com.selvoza.golf.common.bean.domain.image.VideoId;

@WebServer
public class VideoMetadata extends MediaMetadata {
    private VideoId videoId;

    public VideoMetadata(VideoId videoId, long fileLength, long createTimestamp) {
        super(fileLength, createTimestamp);
        Preconditions.checkNotNull(videoId);
        this.videoId = videoId;
    }
    
    public VideoId getVideoId() {
        return videoId;
    }
}
