/*
 * Holds the shared state of a media item posted by a user: a required user id, an optional
 * message, an optional geo point, an image or video id and a last-modified time, while subclasses
 * supply the local id and the main timestamp. The constructor and setters keep only light rules
 * (non-null user, no blank message). validate holds the stricter checks the constructor skips,
 * such as the image-or-video rule and the message length, and it also rewrites the stored message.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.bean.domain.BaseLocalId;
import com.selvoza.golf.common.bean.domain.WithLocalId;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;

import app.util2.StringUtils;
import app.util2.Validator;

public abstract class WithMedia<ID extends BaseLocalId> implements Serializable, WithLocalId<ID> {
    private static final long serialVersionUID = 1L;

    public abstract long getTimestamp();

    public abstract void setTimestamp(long timestamp);

    @Index
    private UserId userId;

    private String message;

    @Index
    private GeoPoint geoPoint;

    private ImageId imageId;

    private VideoId videoId;

    private long lastModifiedTimestamp;

    /**
     * A message that is non-null but blank, such as "  ", makes this throw
     * IllegalArgumentException, whereas setMessage stores null for the same input. Image and video
     * ids are not checked here, so both may still be null until validate runs.
     */
    public WithMedia(UserId userId, String message, GeoPoint geoPoint, ImageId imageId, VideoId videoId, long lastModifiedTimestamp) {
        Preconditions.checkNotNull(userId);
        if (message != null)
            Preconditions.checkArgument(!message.trim().isEmpty());
        this.userId = userId;
        this.message = message;
        this.geoPoint = geoPoint;
        this.imageId = imageId;
        this.videoId = videoId;
        this.lastModifiedTimestamp = lastModifiedTimestamp;
    }

    /**
     * Equality and hashCode rest only on getLocalId, so any WithLocalId with an equal local id
     * counts as equal, whatever its class or other fields; getLocalId must not return null when
     * either method is called.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof WithLocalId) {
            WithLocalId<?> withLocalId = (WithLocalId<?>) obj;
            return this.getLocalId().equals(withLocalId.getLocalId());
        } else
            return false;
    }

    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    public ImageId getImageId() {
        return imageId;
    }

    public long getLastModifiedTimestamp() {
        return lastModifiedTimestamp;
    }

    public String getMessage() {
        return message;
    }

    public UserId getUserId() {
        return userId;
    }

    public VideoId getVideoId() {
        return videoId;
    }

    @Override
    public int hashCode() {
        return this.getLocalId().hashCode();
    }

    public void setGeoPoint(GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }

    public void setImageId(ImageId imageId) {
        this.imageId = imageId;
    }

    public void setLastModifiedTimestamp(long lastModifiedTimestamp) {
        this.lastModifiedTimestamp = lastModifiedTimestamp;
    }

    /**
     * A blank message becomes null, so a stored message is either null or holds non-whitespace
     * text, the same state the constructor demands by throwing.
     */
    public void setMessage(String message) {
        this.message = (message != null && message.trim().isEmpty()) ? null
                : message;
    }

    public void setUserId(UserId userId) {
        Preconditions.checkNotNull(userId);
        this.userId = userId;
    }

    public void setVideoId(VideoId videoId) {
        this.videoId = videoId;
    }

    /**
     * Exactly one of imageId and videoId must be non-null. The message is rewritten through
     * StringUtils.trimmed only after the localId, timestamp and image/video checks, and the
     * 150-character limit applies to that stored result and is skipped when it is null or empty.
     */
    @Server
    public void validate() {
        Validator.checkRequired("missing localId", this.getLocalId());
        Validator.checkTimestamp(this.getTimestamp());
        Validator.checkExactlyOneNotNull("video or image should be set one", imageId, videoId);
        this.message = StringUtils.trimmed(message);
        if (!Strings.isNullOrEmpty(this.message)) {
            Validator.checkMaxLength("message", this.message, 150);
        }
    }
}
