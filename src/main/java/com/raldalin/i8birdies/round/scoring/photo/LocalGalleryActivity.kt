/*
 * Shows a swipeable gallery over a fixed list of MediaInfo items, with a date and position
 * counter, a menu for sharing and full-screen viewing, and a download path. start packs the list,
 * start index, club, course, caption and timestamp into one Serializable ExtraData under
 * "KEY_MEDIA_DATA". The activity reads it lazily on first use. onInit2 then sets pageCount, fills
 * the adapter, jumps to the start index, wires the menu and calls resumeCurrentPage. Caption and
 * club lookups ignore the item and answer from the shared extras, so every page shows the same
 * caption, club and date.
 */
package com.raldalin.i8birdies.round.scoring.photo

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import kotlin.Function3
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.course.ClubBrief2
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.image.ImageId
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.selvoza.golf.common.bean.domain.image.MediaInfo
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog
import com.raldalin.i8birdies.share.ShareActivity
import com.raldalin.i8birdies.share.model.ShareFeedGalley
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.util.ToastUtil
import app.resources.ResourceIds4
import app.resources.appendLightSizedText
import app.resources.downloadMedia as downloadFile
import app.resources.setDebouncedClickListener
import java.io.Serializable

class LocalGalleryActivity : GalleryActivity<MediaInfo>() {

    /**
     * The cast throws if the intent lacks this extra or holds another type, so the activity has to
     * be launched through start.
     */
    private val extraData by lazy { getSerializableExtra2("KEY_MEDIA_DATA") as ExtraData }
    private val startIndex by lazy { extraData.index }

    /**
     * The callback ignores any position the adapter might hold and recomputes the counter for the
     * pager's current item.
     */
    private val adapter: MediaPagerAdapter2 by lazy {
        MediaPagerAdapter2(this) {
            updateCounter(binding.viewPager.currentItem)
        }
    }

    override val pagerAdapter get() = adapter

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        // pageCount is set before the adapter is filled, so a counter update fired while filling
        // already compares against the final total.
        pageCount = extraData.list.sizeOrZero()
        pagerAdapter.replaceAll(extraData.list)
        // Passing false jumps straight to the start page instead of scrolling through the pages
        // before it.
        binding.viewPager.setCurrentItem(initialPosition, false)
        binding.more.setDebouncedClickListener {
            val position = binding.viewPager.currentItem
            // The item is looked up at click time. With no item at that position, no menu is
            // shown.
            val item = pagerAdapter.getItemAt(position) ?: return@setDebouncedClickListener
            BottomMenuDialog.Builder(this@LocalGalleryActivity).also {
                it.addItemRes(ResourceIds4.share) {
                    // Sharing only proceeds after a successful download, and it hands the
                    // downloaded path, together with the shared caption, to ShareActivity.
                    downloadMedia(item) {
                        ShareActivity.start(this@LocalGalleryActivity, ShareFeedGalley(getDescription2(item), it))
                    }
                }
                it.addItemRes(ResourceIds4.full_screen) {
                    // also returns the non-null id, so the run branch is reached only when the
                    // item has no video. Images always open with isAnimate false.
                    item.videoInfo?.videoId?.also {
                        playVideo(it)
                    } ?: run {
                        showImage(item.imageInfo.imageId, false)
                    }
                }
            }.show4()
        }
        resumeCurrentPage()
    }

    /**
     * Builds up to two lines: a light size-17 date, shown only when timestamp > 0, then a 1-based
     * position. For example, position 2 of pageCount 5 gives "3/5". If formatting throws, an empty
     * date and the newline are still appended.
     */
    override fun updateCounter(position: Int) {
        SpannableStringBuilder().also {
            if (extraData.timestamp > 0) {
                runCatching { formatDateTime(extraData.timestamp) }.getOrNull().also { timeStr ->
                    it.appendLightSizedText(timeStr.orEmpty(), 17)
                    it.append("\n")
                }
            }
            if (position < pageCount) {
                it.append("${position + 1}/${pageCount}")
            }
        }.also {
            binding.counterView.text = it
        }
    }

    /**
     * The item is ignored. Every page resolves the single club and course passed to start.
     */
    override fun resolveClub(item: MediaInfo?, callback: Function3<ClubBrief2?, CourseId?, Int?, Unit>) {
        getClubBrief(extraData.clubId, extraData.courseId) { c, co, n ->
            callback(c, co, n)
        }
    }

    override fun getDescription2(item: MediaInfo?): String? = extraData.description

    override fun getImageAndAnimated(item: MediaInfo?): Pair<ImageId, Boolean>? =
        item?.imageInfo?.let { it.imageId to it.isAnimated }

    override fun getVideoId(item: MediaInfo?) = item?.videoInfo?.videoId

    override val initialPosition: Int
        get() = startIndex

    /**
     * There are three cases: an empty gallery and an already-local file each only show a toast,
     * and anything else is downloaded. Both callbacks given to downloadFile hide the loading
     * indicator, but only the trailing one passes the result on to downloadCallback.
     */
    fun downloadMedia(item: MediaInfo, downloadCallback: (String) -> Unit) {
        if (pagerAdapter.count == 0) {
            ToastUtil.showToastResource(ResourceIds4.no_photo_to_download)
        } else if (LocalMediaChecker.isLocalFile(item)) {
            ToastUtil.showToastResource(ResourceIds4.file_already_exists)
        } else {
            mainPresenter.showLoading()
            val videoId = item.videoInfo?.videoId
            // A video id takes precedence. The extra-large image URL is used only when
            // getVideoUrlOrPath yields null.
            val url = MediaUtil.getVideoUrlOrPath(videoId) ?: MediaUtil.getXLargeImageUrl(item.imageInfo?.imageId)
            val isVideo = videoId != null
            downloadFile(url, isVideo, {
                mainPresenter.hideLoading()
            }) {
                mainPresenter.hideLoading()
                downloadCallback(it)
            }
        }
    }

    companion object {

        /** The gallery over [mediaList] at [index], with the default thumbnails and no club. */
        fun startWithDefaults(context: BaseActivity, view: View?, mediaList: List<MediaInfo>, index: Int = 0) =
            start(context, view, mediaList, index)

        fun start(
            context: BaseActivity,
            view: View?,
            mediaList: List<MediaInfo>,
            index: Int = 0,
            thumbImgType: ImageMeta.SizeType = ImageMeta.SizeType._300x300,
            clubId: ClubId? = null,
            courseId: CourseId? = null,
            description: String? = null,
            timestamp: Long = 0L
        ) {
            val intent = Intent(context, LocalGalleryActivity::class.java)
            intent.putExtra("KEY_MEDIA_DATA", ExtraData(mediaList, index, clubId, courseId, description, timestamp))
            // The shared-element name combines the index with the list's hashCode. For example,
            // index 2 with hash 12345 gives "share_element_2_12345". The same suffix is sent as
            // TRANSITION_SUFFIX so the opened gallery can rebuild that name.
            if (view != null) {
                val suffix = mediaList.hashCode().toString()
                intent.putExtra("TRANSITION_SUFFIX", suffix)
                intent.putExtra("KEY_THUMBNAIL_URL", thumbImgType.name)
                ActivityOptionsCompat.makeSceneTransitionAnimation(context, view, "share_element_${index}_$suffix").toBundle()?.also {
                    context.startActivity(intent, it)
                    // Returning here prevents the fallback launch below from starting the activity
                    // a second time.
                    return
                }
            }
            // This fallback is used when no view is given or no transition bundle could be made.
            context.startActivityWithAnimation(intent, 1)
        }

        private class ExtraData(
            val list: List<MediaInfo>,
            val index: Int = 0,
            val clubId: ClubId? = null,
            val courseId: CourseId? = null,
            val description: String? = null,
            val timestamp: Long = 0L,
        ) : Serializable
    }
}
