package com.raldalin.i8birdies.util;

import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.image.ImageMeta;
import com.selvoza.golf.common.bean.domain.image.VideoId;

public class MediaUrlBuilder {

	/** get api base url for the given server url. */
	public static String getApiUrl(String baseUrl) {
		// For example, base "B" gives "B/api/"; a trailing slash on the base would double it.
		return new StringBuilder().append(baseUrl).append("/api/").toString();
	}

	/**
	 * Returns the URL of the specified image in the server storage.
	 * @param imageId the image id
	 * @param sizeType the size of the returned image
	 * @return the URL of the specified image
	 */
	public static String getImageUrl(String baseUrl, ImageId imageId, ImageMeta.SizeType sizeType) {
		return getImageUrlWithAnimation(baseUrl,imageId, sizeType, false);
	}

	public static String getImageUrlWithAnimation(String baseUrl, ImageId imageId, ImageMeta.SizeType sizeType
			, boolean isAnimated) {
		if (imageId == null)
			return null;

		// The snapshot flag is true only for video ids.
		String urlParamStr = "?videoSnapshot=" + (imageId instanceof VideoId ? "true" : "false");
		// For example, base "B" gives "B/media/image" + size name + "/" + id +
		// "?videoSnapshot=false". There is no slash before the size name, and sizeType must not be
		// null.
		return new StringBuilder()
				.append(getMediaUrl(baseUrl))
				.append(isAnimated ? "animatedImage" : "image")
				.append(sizeType.name())
				.append("/").append(imageId.getId())
				.append(urlParamStr)
				.toString();
	}

	/** returns base url for all media content including images and videos. */
	public static String getMediaUrl(String baseUrl) {
		return new StringBuilder().append(baseUrl).append("/media/").toString();
	}

	/**
	 * Returns the URL of the specified video in the server storage.
	 * @param videoId the video id
	 * @return the URL of the specified video
	 */
	public static String getVideoUrl(String baseUrl, VideoId videoId) {
		// A null id returns null rather than a URL.
		if (null == videoId)
			return null;

		return new StringBuilder()
				.append(getMediaUrl(baseUrl))
				.append("video/")
				.append(videoId.getId())
				.toString();
	}

}
