/*
 * Describes one video: its id, file extension and duration, plus a snapshot image given by id and
 * meta. The video id is its WithId key, returned by both getId and getVideoId, and validate()
 * checks only that id.
 */
package com.selvoza.golf.common.bean.domain.image;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

@Since(2)
public class VideoInfo implements Serializable, Validatable, WithId<VideoId> {

    private static final long serialVersionUID = 1L;

    public static enum VideoRotation {
        UNKNOWN, DEGREE_0, DEGREE_90, DEGREE_180, DEGREE_270,
    }

    private VideoId videoId;

    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_8_29)
    private String extension;

    /**
     * Not set by any constructor, so it reads 0.0 until setDurationInSeconds is called.
     */
    @Since(clientVersion = ClientVersion.VERSION_7_2)
    private double durationInSeconds;  // ver 7.2

    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_15_4)
    private ImageId snapshotId;

    private ImageMeta snapshotMeta;

    public VideoInfo(VideoId videoId, String extension, ImageMeta snapshotMeta) {
        // Delegates with a null snapshotId, which setSnapshotId can fill in later.
        this(videoId, extension, snapshotMeta, null);
    }

    public VideoInfo(VideoId videoId, String extension, ImageMeta snapshotMeta, ImageId snapshotId) {
        this.videoId = videoId;
        this.extension = extension;
        this.snapshotMeta = snapshotMeta;
        this.snapshotId = snapshotId;
    }

    public double getDurationInSeconds() {
        return durationInSeconds;
    }

    public String getExtension() {
        return extension;
    }

    public ImageId getSnapshotId() {
        return snapshotId;
    }

    public ImageMeta getSnapshotMeta() {
        return snapshotMeta;
    }

    @Override
    public VideoId getId() {
        return videoId;
    }

    public VideoId getVideoId() {
        return videoId;
    }

    public void setDurationInSeconds(double durationInSeconds) {
        this.durationInSeconds = durationInSeconds;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setSnapshotId(ImageId snapshotId) {
        this.snapshotId = snapshotId;
    }

    public void setSnapshotMeta(ImageMeta snapshotMeta) {
        this.snapshotMeta = snapshotMeta;
    }

    @Override
    public void validate() {
        // The extension, duration and snapshot fields go unchecked, so any of them may be null or
        // zero on a valid instance.
        Validator.checkIdNotEmpty("videoId", videoId);
    }
}
