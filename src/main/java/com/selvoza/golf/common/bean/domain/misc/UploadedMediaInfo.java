/*
 * Describes one piece of media in a request, either as a server-side image or video id or as a
 * local media id tagged with IMG or VIDEO. The private constructor leaves every field null, so
 * instances come only from the static factories, each of which fills exactly one of the three ids.
 * validate() enforces that same shape on data that may arrive by deserialization instead.
 * originalLocalMediaId links an already uploaded image or video back to its local source.
 */
package com.selvoza.golf.common.bean.domain.misc;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.LocalMediaId;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_8_24)
public class UploadedMediaInfo implements Serializable, Validatable {

    public static final int MAX_MEDIA_COUNT = 9;

    private static final long serialVersionUID = 1L;

    private ImageId imageId;
    private VideoId videoId;

    /**
     * localMediaId, mediaType and keepAlpha are set together, and only by the local factories; for
     * server ids mediaType stays null and keepAlpha stays false.
     */
    private LocalMediaId localMediaId;
    private MediaType mediaType;
    private boolean keepAlpha;

    @Since(clientVersion = ClientVersion.VERSION_15_22)
    private LocalMediaId originalLocalMediaId;

    private UploadedMediaInfo() {
    }

    @Deprecated
    public static UploadedMediaInfo image(ImageId imageId) {
        Preconditions.checkNotNull(imageId);

        UploadedMediaInfo info = new UploadedMediaInfo();
        info.imageId = imageId;
        return info;
    }

    @Deprecated
    public static UploadedMediaInfo video(VideoId videoId) {
        Preconditions.checkNotNull(videoId);

        UploadedMediaInfo info = new UploadedMediaInfo();
        info.videoId = videoId;
        return info;
    }

    public ImageId getImageId() {
        return imageId;
    }

    public LocalMediaId getLocalMediaId() {
        return localMediaId;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public LocalMediaId getOriginalLocalMediaId() {
        return originalLocalMediaId;
    }

    public VideoId getVideoId() {
        return videoId;
    }

    public boolean isKeepAlpha() {
        return keepAlpha;
    }

    @Override
    public void validate() {
        // The first check reports the all-null case with its own message, and the second then
        // rejects two or more ids set at once.
        Validator.checkAnyNotNull("imageId, videoId, localMediaId should not all be null", imageId, videoId, localMediaId);
        Validator.checkExactlyOneNotNull("imageId, videoId, localMediaId should only one has value", imageId, videoId, localMediaId);

        // A local id needs an explicit media type, because nothing else tells an image from a
        // video.
        if (localMediaId != null) {
            Validator.checkNotNull("mediaType", mediaType);
            Validator.checkArgument("invalid mediaType", (mediaType == MediaType.IMG || mediaType == MediaType.VIDEO));
        }

        // An original local id has meaning only beside a server image or video id, which is what
        // the two-argument image and video factories produce.
        if (originalLocalMediaId != null) {
            Validator.checkArgument("originalLocalMediaId should with imageId or videoId", imageId != null || videoId != null);
        }
    }

    public boolean withImageId() {
        return imageId != null;
    }

    public boolean withLocalMediaId() {
        return localMediaId != null;
    }

    public boolean withVideoId() {
        return videoId != null;
    }

    /**
     * originalLocalMediaId may be null here, unlike in the video variant, which requires it.
     */
    public static UploadedMediaInfo image(ImageId imageId, LocalMediaId originalLocalMediaId) {
        Preconditions.checkNotNull(imageId);

        UploadedMediaInfo info = new UploadedMediaInfo();
        info.imageId = imageId;
        info.originalLocalMediaId = originalLocalMediaId;
        return info;
    }

    public static UploadedMediaInfo video(VideoId videoId, LocalMediaId originalLocalMediaId) {
        Preconditions.checkNotNull(videoId);
        Preconditions.checkNotNull(originalLocalMediaId);

        UploadedMediaInfo info = new UploadedMediaInfo();
        info.videoId = videoId;
        info.originalLocalMediaId = originalLocalMediaId;
        return info;
    }

    /**
     * keepAlpha is recorded only for local images; the local video factory leaves it false.
     */
    public static UploadedMediaInfo image(LocalMediaId localMediaId, boolean keepAlpha) {
        Preconditions.checkNotNull(localMediaId);

        UploadedMediaInfo info = new UploadedMediaInfo();
        info.localMediaId = localMediaId;
        info.mediaType = MediaType.IMG;
        info.keepAlpha = keepAlpha;
        return info;
    }

    public static UploadedMediaInfo video(LocalMediaId localMediaId) {
        Preconditions.checkNotNull(localMediaId);

        UploadedMediaInfo info = new UploadedMediaInfo();
        info.localMediaId = localMediaId;
        info.mediaType = MediaType.VIDEO;
        return info;
    }
}
