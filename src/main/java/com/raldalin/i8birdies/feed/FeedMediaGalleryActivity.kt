package com.raldalin.i8birdies.feed

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageButton
import com.google.common.collect.Lists
import app.view.setVisible
import com.selvoza.framework.sizeOf
import com.selvoza.golf.common.bean.domain.image.ImageId
import com.selvoza.golf.common.bean.domain.image.MediaInfo
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.raldalin.i8birdies.R
import com.selvoza.framework.ViewIds
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.round.gallery.BaseMediaAdapter
import com.raldalin.i8birdies.round.gallery.BaseRoundGalleryActivity
import com.raldalin.i8birdies.round.scoring.photo.GalleryPagerAdapter
import app.util.ThreadUtils as MainThread
import media.GalleryItem
import java.io.Serializable

class FeedMediaGalleryActivity : BaseRoundGalleryActivity() {

    /**
     * Read on first use; a missing extra or one of another type throws at that point.
     */
    private val extraData: GalleryArgs by lazy { getExtra("extraData") as GalleryArgs }

    private lateinit var pagerAdapter: GalleryPagerAdapter<MediaItem>
    private lateinit var navigationAdapter: BaseMediaAdapter<MediaItem>
    private lateinit var galleryItemList: List<MediaItem>

    override fun getSubtitleText() = " "
    override fun getTitleText(mediaCount: Int) = " "
    override fun isDeleteEnabled() = extraData.enableDelete
    override fun isShareEnabled() = false

    override fun initAdapters() {
        galleryItemList = extraData.mediaInfos.map({ MediaItem(it) })
        pagerAdapter = GalleryPagerAdapter(this, galleryItemList).apply {
            setOnItemClickListener { dismissGallery() }
        }
        viewPager.addOnPageChangeListener(pageChangeListener)
        viewPager.setAdapter(pagerAdapter)

        navigationAdapter = object : BaseMediaAdapter<MediaItem>(this) {
            override fun getItemAt(selectedIndex: Int): MediaItem? {
                return galleryItemList.getOrNull(selectedIndex)
            }
        }
        navigationAdapter.setItems(galleryItemList)
        navigationList.setAdapter(navigationAdapter)
        MainThread.postDelayed({ runDelayedSetup() }, 100)
    }

    override fun onBackPressed() {
        if (extraData.enableDelete) {
            // With delete enabled, the current list is always returned as RESULT_OK, even when
            // nothing was deleted.
            setResult(Activity.RESULT_OK, Intent().putExtra("extraData", extraData))
        }
        super.onBackPressed()
    }

    private fun runDelayedSetup() {
        setupControls()
    }

    private fun setupControls() {
        setTitleBarMode(1)

        findViewById<ImageButton>(ViewIds.titleLeftButton).apply {
            setImageResource(R.drawable.backIcon)
            setOnClickListener(this@FeedMediaGalleryActivity::onCloseClick)
        }

        // The delete button is shown and gets a listener only when enableDelete is set.
        findViewById<ImageButton>(ViewIds.titleRightButton).apply {
            setImageResource(R.drawable.deleteIcon)
            setVisible(this, extraData.enableDelete)
            if (extraData.enableDelete) {
                setOnClickListener(this@FeedMediaGalleryActivity::onDeleteClick)
            }
        }

        selectPage(extraData.defSelectedIndex)
    }

    private fun onCloseClick(view: View) = onBackPressed()

    private fun onDeleteClick(view: View) {
        // Removing from extraData changes the list that onBackPressed sends back, so the caller
        // sees each deletion.
        extraData.mediaInfos.removeAt(currentIndex)
        // Deleting the last remaining item closes the gallery instead of showing an empty pager.
        if (sizeOf(extraData.mediaInfos) == 0) {
            onBackPressed()
        } else {
            val galleryItem = galleryItemList[currentIndex]
            navigationAdapter.removeItem(galleryItem)
            pagerAdapter.removePage(viewPager, galleryItem, currentIndex)
            // Deleting the first item passes -1, which maps to pager position 0.
            selectPage(currentIndex - 1)
        }
    }

    // The pager holds one leading item before the media pages, hence the + 1
    private fun selectPage(position: Int) = when {
        // With an empty adapter nothing is selected and the pager is left as is.
        getGalleryAdapter().count > 0 -> {
            // For example, defSelectedIndex 2 selects pager position 3.
            onItemSelected(getGalleryAdapter().getGalleryItem(position + 1))
            viewPager.setCurrentItem(position + 1, false)
        }
        else -> Unit
    }

    private fun dismissGallery() = onPagerClick()

    /**
     * Serializable so the arguments can travel as an intent extra and come back in the result.
     */
    private class GalleryArgs(
            val mediaInfos: ArrayList<MediaInfo>,
            val defSelectedIndex: Int = 0,
            val enableDelete: Boolean = false
    ) : Serializable

    inner class MediaItem(
            private val mediaInfo: MediaInfo
    ) : GalleryItem {

        /**
         * Setters are ignored; the item only reads from mediaInfo.
         */
        override fun setVideoId(videoId: VideoId) = Unit

        override fun setWidth(width: Int) = Unit

        override fun getWidth() = 0

        override fun getDescription() = ""

        override fun getTimestamp() = -1L

        override fun setImageId(imageId: ImageId) = Unit

        override fun setDescription(description: String) = Unit

        /**
         * Empty string when the media info has no base id.
         */
        override fun getLocalId(): String = MediaInfoUtils.getBaseId(mediaInfo)?.id ?: ""

        override fun getVideoId(): VideoId? = mediaInfo.videoInfo?.videoId

        override fun getTitle() = ""

        override fun getImageId(): ImageId? = mediaInfo.imageInfo?.imageId

        override fun isAnimated() = mediaInfo.imageInfo?.isAnimated == true

    }

    companion object {

        fun launch(activity: BaseActivity, mediaInfos: List<MediaInfo>, defSelectedIndex: Int, enableDelete: Boolean) {
            // The copy into a new ArrayList keeps gallery deletions out of the caller's list.
            val galleryArgs = GalleryArgs(Lists.newArrayList(mediaInfos), defSelectedIndex, enableDelete)
            val intent = Intent(activity, FeedMediaGalleryActivity::class.java)
            intent.putExtra("extraData", galleryArgs)
            if (galleryArgs.enableDelete) {
                // Only a deletable gallery is started for a result, with request code 333.
                activity.launchForResult(intent, 333, 1)
            } else {
                activity.launch(intent, 1)
            }
        }

        fun parseMediaInfos(intent: Intent): MutableList<MediaInfo> {
            // An empty list comes back if the extra is missing or of another type.
            return (intent.getSerializableExtra("extraData") as? GalleryArgs)?.mediaInfos ?: Lists.newArrayList()
        }

    }
}
