/*
 * Saves images and videos to the device gallery, turning an image id, an image URL or a local path
 * into a local file path first. Each public entry launches a coroutine on the main thread in the
 * activity's lifecycle scope. The id and URL lookups switch to the IO dispatcher, trying a
 * file-scheme path, then a local or cached file, then a blocking Glide download. Every path then
 * goes through saveLocalFileChecked, which shows the failure toast on a null or empty path and
 * otherwise runs the gallery save inside activity.saveMedia.
 */
package com.raldalin.i8birdies.util

import app.permission.saveMedia
import app.resources.ResourceIds
import app.resources.getCachedFile
import app.resources.getImageFile
import app.util.AppUtils
import common.MediaStoreUtils
import androidx.lifecycle.coroutineScope
import com.bumptech.glide.Glide
import com.google.common.base.Strings
import com.selvoza.framework.loader.Downloader
import com.selvoza.framework.util.JkLog
import com.selvoza.framework.util.MIME
import com.selvoza.golf.common.bean.domain.image.ImageId
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.raldalin.i8birdies.activity.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

object ImageUtils {

    @JvmField
    val instance: ImageUtils = this

	/**
	 * A null or empty path covers every failed lookup, because the fetch helpers return null when
	 * nothing non-empty is found; the gallery save itself only runs as the action given to
	 * saveMedia.
	 */
	private fun saveLocalFileChecked(activity: BaseActivity, localPath: String?, mime: MIME) {
		if (Strings.isNullOrEmpty(localPath)) {
			ToastUtil.showErrorToastResource(ResourceIds.saveFailed)
			return
		}
		activity.saveMedia(action = { saveLocalFileToAlbum(mime, activity, localPath) })
	}

	private fun saveLocalFileToAlbum(mime: MIME, activity: BaseActivity, localPath: String?) {
		// The toast wording is picked from the MIME type: video wording for MIME.VIDEO, image
		// wording otherwise, including GIFs.
		ToastUtil.showToastResource(if (mime.isVideo) ResourceIds.saveVideo else ResourceIds.saveImage)
		MediaStoreUtils.saveToGallery(activity, localPath, mime) {}
	}

	/**
	 * Resolves in order: a FILE-scheme id is returned with its scheme cropped off, then a
	 * non-empty file from getImageFile, then a non-empty Glide download of the 720x1280 URL; null
	 * when the id is null or no step yields a non-empty file.
	 */
	private suspend fun fetchImageLocalPathOfId(
		activity: BaseActivity,
		imageId: ImageId?,
		isAnimate: Boolean
	): String? {
		return withContext(Dispatchers.IO) {
			if (imageId == null) {
				return@withContext null
			}
			if (Downloader.Scheme.fromUrl(imageId.id) == Downloader.Scheme.FILE) {
				return@withContext Downloader.Scheme.FILE.crop(imageId.id)
			}
			val file = imageId.getImageFile()
			if (AppUtils.isNonEmptyFile(file)) {
				return@withContext file!!.absolutePath
			}
			val url = MediaUtil.getImageUrl(
				imageId,
				ImageMeta.SizeType._720x1280,
				isAnimate
			)
			val downloadedFile = downloadImageFile(activity, url)
			if (AppUtils.isNonEmptyFile(downloadedFile)) {
				return@withContext downloadedFile!!.absolutePath
			}
			return@withContext null
		}
	}

	/**
	 * Same order as the id lookup, but the middle step checks getCachedFile for the URL and the
	 * download uses the URL as given.
	 */
	private suspend fun fetchImageLocalPathOfUrl(
		activity: BaseActivity,
		imageUrl: String?
	): String? {
		return withContext(Dispatchers.IO) {
			if (imageUrl == null) {
				return@withContext null
			}
			if (Downloader.Scheme.fromUrl(imageUrl) == Downloader.Scheme.FILE) {
				return@withContext Downloader.Scheme.FILE.crop(imageUrl!!)
			}
			val cachedFile = getCachedFile(imageUrl!!)
			if (AppUtils.isNonEmptyFile(cachedFile)) {
				return@withContext cachedFile!!.absolutePath
			}
			val downloadedFile = downloadImageFile(activity, imageUrl)
			if (AppUtils.isNonEmptyFile(downloadedFile)) {
				return@withContext downloadedFile!!.absolutePath
			}
			return@withContext null
		}
	}

	// Blocks until Glide delivers the image file, so it has to run off the main thread.
	private fun downloadImageFile(activity: BaseActivity, imageUrl: String?): File? {
		// Any exception from the load is logged and turned into null, so callers end at the
		// save-failed toast instead of crashing.
		return try {
			Glide.with(activity)
				.downloadOnly()
				.load(imageUrl)
				.submit()
				.get()
		} catch (e: Exception) {
			JkLog.logMessage("Failed to load cached image")
			null
		}
	}

	fun saveImageToAlbum(activity: BaseActivity, imageId: ImageId, isAnimate: Boolean) {
		// The fetch suspends on IO and resumes on Main, so the toasts and saveMedia run on the
		// main thread.
		activity.lifecycle.coroutineScope.launch(Dispatchers.Main) {
			val localPath = fetchImageLocalPathOfId(
				activity,
				imageId,
				isAnimate
			)
			// isAnimate both requests the animated URL during the fetch and tags the file as GIF
			// here.
			saveLocalFileChecked(activity, localPath, if (isAnimate) MIME.GIF else MIME.IMAGE)
		}
	}

	fun saveImageUrlToAlbum(activity: BaseActivity, imageUrl: String?) {
		activity.lifecycle.coroutineScope.launch(Dispatchers.Main) {
			val localPath = fetchImageLocalPathOfUrl(
				activity,
				imageUrl
			)
			saveLocalFileChecked(activity, localPath, MIME.IMAGE)
		}
	}

	/**
	 * Local paths need no lookup and go straight to the null/empty check.
	 */
	fun saveLocalImageToAlbum(activity: BaseActivity, localPath: String?, isAnimate: Boolean) {
		activity.lifecycle.coroutineScope.launch(Dispatchers.Main) {
			saveLocalFileChecked(activity, localPath, if (isAnimate) MIME.GIF else MIME.IMAGE)
		}
	}

	fun saveVideoToAlbum(activity: BaseActivity, localPath: String?) {
		activity.lifecycle.coroutineScope.launch(Dispatchers.Main) {
			saveLocalFileChecked(activity, localPath, MIME.VIDEO)
		}
	}

}
