/*
 * Wraps either one image or one video as a media item, with static helpers that filter a mixed
 * list by kind. Each constructor null-checks and sets only its own field, so isImage and isVideo
 * are never both true. The list helpers return null, never an empty list, when the input is null
 * or empty or nothing matches. getFirstImageInfo and getFirstVideoInfo build on that by reading
 * the first element of a non-null result.
 */
package com.selvoza.golf.common.bean.domain.image;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;

@Since(clientVersion = ClientVersion.VERSION_8_24)
public class MediaInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Builds the full filtered list and takes its head; e.g. for [image A, video V, image B] it
     * returns A, and for [video V] it returns null.
     */
    public static ImageInfo getFirstImageInfo(final List<MediaInfo> mediaInfos) {
        List<ImageInfo> imageInfos = getImageInfos(mediaInfos);
        if (!CollectionUtils.isEmpty(imageInfos)) {
            return imageInfos.get(0);
        }
        return null;
    }

    public static VideoInfo getFirstVideoInfo(final List<MediaInfo> mediaInfos) {
        List<VideoInfo> videoInfos = getVideoInfos(mediaInfos);
        if (!CollectionUtils.isEmpty(videoInfos)) {
            return videoInfos.get(0);
        }
        return null;
    }

    /**
     * Keeps input order; for [image A, video V, image B] the result is [A's id, B's id]. A null
     * element in the list throws NullPointerException at isImage().
     */
    public static List<ImageId> getImageIds(final List<MediaInfo> mediaInfos) {
        if (!CollectionUtils.isEmpty(mediaInfos)) {
            List<ImageId> imageIds = Lists.newArrayList();
            for (MediaInfo mediaInfo : mediaInfos) {
                if (mediaInfo.isImage()) {
                    imageIds.add(mediaInfo.getImageInfo().getImageId());
                }
            }

            if (!imageIds.isEmpty()) {
                return imageIds;
            }
        }
        return null;
    }

    public static List<ImageInfo> getImageInfos(final List<MediaInfo> mediaInfos) {
        if (!CollectionUtils.isEmpty(mediaInfos)) {
            List<ImageInfo> imageInfos = Lists.newArrayList();
            for (MediaInfo mediaInfo : mediaInfos) {
                if (mediaInfo.isImage()) {
                    imageInfos.add(mediaInfo.getImageInfo());
                }
            }
            if (!imageInfos.isEmpty()) {
                return imageInfos;
            }
        }
        return null;
    }

    /**
     * Same filter as getImageIds but for video entries; a list holding only images gives null.
     */
    public static List<VideoId> getVideoIds(final List<MediaInfo> mediaInfos) {
        if (!CollectionUtils.isEmpty(mediaInfos)) {
            List<VideoId> videoIds = Lists.newArrayList();
            for (MediaInfo mediaInfo : mediaInfos) {
                if (mediaInfo.isVideo()) {
                    videoIds.add(mediaInfo.getVideoInfo().getVideoId());
                }
            }
            if (!videoIds.isEmpty()) {
                return videoIds;
            }
        }
        return null;
    }

    public static List<VideoInfo> getVideoInfos(final List<MediaInfo> mediaInfos) {
        if (!CollectionUtils.isEmpty(mediaInfos)) {
            List<VideoInfo> videoInfos = Lists.newArrayList();
            for (MediaInfo mediaInfo : mediaInfos) {
                if (mediaInfo.isVideo()) {
                    videoInfos.add(mediaInfo.getVideoInfo());
                }
            }
            if (!videoInfos.isEmpty()) {
                return videoInfos;
            }
        }
        return null;
    }

    /**
     * Wraps each ImageInfo, in order, into a new list sized to the input. A null element fails
     * checkNotNull in the constructor, and null or empty input gives null rather than an empty
     * list.
     */
    public static List<MediaInfo> of(List<ImageInfo> imageInfos) {
        if (!CollectionUtils.isEmpty(imageInfos)) {
            List<MediaInfo> mediaInfos = Lists.newArrayListWithCapacity(imageInfos.size());
            for (ImageInfo imageInfo : imageInfos) {
                mediaInfos.add(new MediaInfo(imageInfo));
            }
            return mediaInfos;
        }
        return null;
    }

    private ImageInfo imageInfo;
    private VideoInfo videoInfo;

    public MediaInfo(ImageInfo imageInfo) {
        Preconditions.checkNotNull(imageInfo);
        this.imageInfo = imageInfo;
    }

    public MediaInfo(VideoInfo videoInfo) {
        Preconditions.checkNotNull(videoInfo);
        this.videoInfo = videoInfo;
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public boolean isImage() {
        return imageInfo != null;
    }

    public boolean isVideo() {
        return videoInfo != null;
    }
}
