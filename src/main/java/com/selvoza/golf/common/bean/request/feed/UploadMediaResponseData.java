/*
 * Returns the result of a media upload as either an error code or a stored image or video. The
 * image constructor records the image id, the metadata and the animated flag, and the video
 * constructor records the video id and the metadata. Both require a non-null id and metadata, and
 * both may echo back a LocalMediaId. setImageMeta lets the metadata be replaced after
 * construction, and isSuccess tells the outcomes apart.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.LocalMediaId;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.image.ImageMeta;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_6_4)
public class UploadMediaResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    /**
     * Rejects null, so a response built here always holds an explicit code.
     */
    public UploadMediaResponseData(ErrorCode errorCode) {
        Preconditions.checkNotNull(errorCode);
        this.errorCode = errorCode;
    }

    public UploadMediaResponseData(ImageId imageId, ImageMeta imageMeta,
            boolean animated, LocalMediaId originalLocalMediaId) {
        Preconditions.checkNotNull(imageId);
        Preconditions.checkNotNull(imageMeta);
        this.imageId = imageId;
        this.imageMeta = imageMeta;
        this.animated = animated;
        this.originalLocalMediaId = originalLocalMediaId;
    }

    /**
     * Sets no imageId and leaves animated false, so a video result is recognised by a non-null
     * getVideoId.
     */
    public UploadMediaResponseData(VideoId videoId, ImageMeta imageMeta,
            LocalMediaId originalLocalMediaId) {
        Preconditions.checkNotNull(videoId);
        Preconditions.checkNotNull(imageMeta);
        this.videoId = videoId;
        this.imageMeta = imageMeta;
        this.originalLocalMediaId = originalLocalMediaId;
    }

    public void setImageMeta(ImageMeta imageMeta) {
        this.imageMeta = imageMeta;
    }

    @Since(clientVersion = ClientVersion.VERSION_15_22)
    private LocalMediaId originalLocalMediaId;
    private VideoId videoId;

    @Since(clientVersion = ClientVersion.VERSION_8_28)
    private ImageMeta imageMeta;

    @Since(clientVersion = ClientVersion.VERSION_10_3)
    private boolean animated;
    
    private ImageId imageId;

    private ErrorCode errorCode;

    public static enum ErrorCode {
        SUCCESS, UNKNOWN, MEDIA_FORMAT_ERROR, @Since(clientVersion = ClientVersion.VERSION_6_9)
        S3_SERVICE_UNAVAILABLE, @Since(clientVersion = ClientVersion.VERSION_12_7)
        MEDIA_NOT_FOUND_IN_S3
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public ImageId getImageId() {
        return imageId;
    }

    public ImageMeta getImageMeta() {
        return imageMeta;
    }

    public LocalMediaId getOriginalLocalMediaId() {
        return originalLocalMediaId;
    }

    public VideoId getVideoId() {
        return videoId;
    }

    public boolean isAnimated() {
        return animated;
    }

    /**
     * Both media constructors leave errorCode null, so they count as success. An error response
     * counts as success only when it was built with SUCCESS; for example, MEDIA_FORMAT_ERROR gives
     * false.
     */
    public boolean isSuccess() {
        return errorCode == null || errorCode == ErrorCode.SUCCESS;
    }

}
