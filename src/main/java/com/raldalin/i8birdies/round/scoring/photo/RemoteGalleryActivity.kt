/*
 * Base for galleries over items that carry their own media ids, paged by a
 * GenericMediaPagerAdapter whose callback refreshes the counter for the pager's current item.
 * Subclasses provide the items. showMedia opens an item full screen, using its video when it has
 * one. downloadMedia fetches remote media and copies the result into the gallery cache before
 * handing back the cached path.
 */
package com.raldalin.i8birdies.round.scoring.photo

import android.text.SpannableStringBuilder
import com.selvoza.golf.common.bean.domain.play.WithMedia
import com.raldalin.i8birdies.util.MediaPathUtil
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.util.ToastUtil
import app.resources.ResourceIds4
import app.resources.appendLightSizedResource
import app.resources.appendLightSizedText
import app.resources.downloadMedia as downloadFile
import app.resources.isLocalMedia
import java.io.File
import app.util.IoUtils

abstract class RemoteGalleryActivity<T : WithMedia<*>> : GalleryActivity<T>() {

    private val adapter: GenericMediaPagerAdapter<T> by lazy {
        GenericMediaPagerAdapter(this) {
            updateCounter(binding.viewPager.currentItem)
        }
    }

    override val pagerAdapter get() = adapter

    override fun updateCounter(position: Int) {
        SpannableStringBuilder().also {
            // Any position outside the adapter's items shows a loading label instead of a date and
            // number.
            if (position < 0 || position >= pagerAdapter.count) {
                it.appendLightSizedResource(ResourceIds4.tracker_loading, 17)
            } else {
                // A missing item returns before the text is assigned, leaving the previous counter
                // text in place.
                val item = pagerAdapter.getItemAt(position) ?: return
                val timeStr = runCatching { formatDateTime(item.timestamp) }.getOrNull()
                it.appendLightSizedText(timeStr.orEmpty(), 17)
                // The total shown is pageCount, not pagerAdapter.count, so it is whatever the
                // subclass set.
                it.append("\n").append("${position + 1}/${pageCount}")
            }
        }.also {
            binding.counterView.text = it
        }
    }

    /**
     * Images here are never reported as animated.
     */
    override fun getImageAndAnimated(item: T?) = item?.imageId?.let { it to false }

    override fun getVideoId(item: T?) = item?.videoId

    fun showMedia(item: T, isAnimate: Boolean) {
        val videoId = item.videoId
        if (videoId != null) {
            playVideo(videoId)
        } else {
            showImage(item.imageId, isAnimate)
        }
    }

    fun downloadMedia(item: T, downloadCallback: (String) -> Unit) {
        if (pagerAdapter.count == 0) {
            ToastUtil.showToastResource(ResourceIds4.no_photo_to_download)
        } else if (item.isLocalMedia()) {
            ToastUtil.showToastResource(ResourceIds4.file_already_exists)
        } else {
            mainPresenter.showLoading()
            val url = MediaUtil.getVideoUrlOrPath(item.videoId) ?: MediaUtil.getXLargeImageUrl(item.imageId)
            val isVideo = item.videoId != null
            downloadFile(url, isVideo, {
                mainPresenter.hideLoading()
            }) {
                mainPresenter.hideLoading()
                // The cache name is the downloaded file's name plus an extension chosen by media
                // type. For example, a video at ".../abc" becomes "abc.mp4". The callback runs
                // only if cacheFile returns a path.
                IoUtils.cacheFile(MediaPathUtil.galleryKey, File(it).name + if (isVideo) ".mp4" else ".jpg", it)?.also(downloadCallback)
            }
        }
    }
}
