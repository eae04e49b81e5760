/*
 * Shows a swipeable gallery of the media passed in the intent, with a thumbnail strip and optional
 * deletion. createIntent packs the list, the start index and a delete flag, and the lazy
 * properties read them back. initGallery wraps each entry as a MediaItem and gives that one list
 * to both the pager and the thumbnail adapter. setUpViews then wires the toolbar and buttons and
 * opens the start page. Deletions shrink both the intent's list and galleryItemList, and back
 * navigation returns the edited list when deletion is enabled.
 */
package com.raldalin.i8birdies.clubprofile.review

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageButton
import com.selvoza.framework.AppContext
import com.selvoza.framework.countItems
import com.selvoza.framework.loader.Downloader
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.image.ImageId
import com.selvoza.golf.common.bean.domain.image.MediaInfo
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.raldalin.i8birdies.R
import com.selvoza.framework.ViewIds
import media.isVideoMedia as isVideo
import com.raldalin.i8birdies.feed.localMediaId
import com.raldalin.i8birdies.feed.selector.LocalMedia
import com.raldalin.i8birdies.round.gallery.BaseMediaAdapter
import com.raldalin.i8birdies.round.gallery.BaseRoundGalleryActivity
import com.raldalin.i8birdies.round.gallery.GalleryMediaPagerAdapter as GalleryPagerAdapter
import media.GalleryItem
import threading.MainThread
import java.io.Serializable

class ClubReviewGalleryActivity : BaseRoundGalleryActivity() {

    @get:JvmName("isDeleteEnabledExtra")
    private val isDeleteEnabled by lazy { intent.getBooleanExtra("enableDelete", false) }
    /**
     * The list is mutated in place by deletion and handed back as the result; a missing extra
     * gives null and so an empty gallery.
     */
    private val medias by lazy { intent.getSerializableExtra("medias") as MutableList<Serializable>? }
    private val index by lazy { intent.getIntExtra("Index", 0) }

    private lateinit var pagerAdapter: GalleryPagerAdapter<MediaItem>
    private lateinit var navigationAdapter: BaseMediaAdapter<MediaItem>
    private lateinit var galleryItemList: List<MediaItem>

    override fun initGallery() {
        // Entries that are neither MediaInfo nor LocalMedia still become items, but with no image,
        // video or local id.
        galleryItemList = medias?.map { MediaItem(it) } ?: emptyList()
        pagerAdapter = GalleryPagerAdapter(this, galleryItemList).apply {
            setOnItemTapListener {
                onExitRequested()
            }
        }
        viewPager.addOnPageChangeListener(pageChangeListener)
        viewPager.setAdapter(pagerAdapter)

        navigationAdapter = object : BaseMediaAdapter<MediaItem>(this) {
            override fun getItem(position: Int): MediaItem? {
                return galleryItemList?.getOrNull(position)
            }
        }.apply { 
            setItems(galleryItemList) 
        }
        thumbnailList.setAdapter(navigationAdapter)
        // Toolbar setup and the jump to the start page run about 100 ms later on the main thread,
        // after initGallery has returned.
        MainThread.postDelayed({ onDelayedSetup() }, 100)
    }

    private fun onDelayedSetup() {
        setUpViews()
    }

    /**
     * Every page has an empty title, and the subtitle below is empty too.
     */
    override fun getTitleAt(position: Int): String {
        return ""
    }

    override fun getSubtitle(): String {
        return ""
    }

    override fun canDelete(): Boolean {
        return isDeleteEnabled
    }

    /**
     * Sharing is never offered in this gallery.
     */
    override fun canShare(): Boolean {
        return false
    }

    // Pager pages are offset by one from the media positions.
    private fun goToPage(position: Int) {
        // Does nothing on an empty adapter; otherwise media index 2, for example, shows pager page
        // 3.
        if (galleryAdapter().count > 0) {
            showItem(galleryAdapter().itemAt(position + 1))
            viewPager.setCurrentItem(position + 1, false)
        }
    }

    private fun setUpViews() {
        setupToolbar(1)
        val bt = findViewById<ImageButton>(ViewIds.btn_back) as ImageButton
        bt.setImageResource(R.drawable.nav_back_mirrored)
        bt.setOnClickListener(::onBackClick)
        actionButton.setImageResource(R.drawable.deleteIcon)
        // The button is hidden unless deletion is enabled, and only then gets a click handler.
        actionButton.setVisible(isDeleteEnabled)
        if (isDeleteEnabled) {
            actionButton.setOnClickListener(::onDeleteClick)
        }
        goToPage(index);
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    // Removes the current media and closes the gallery once none are left.
    private fun onDeleteClick(view: View) {
        // The intent list is trimmed first; if it is now empty the gallery closes without touching
        // the adapters, returning the empty list.
        medias?.removeAt(currentIndex)
        if (medias?.countItems() == 0) {
            onBackPressed()
        } else {
            // The item is read before the pager moves, then dropped from the list and both
            // adapters, so with 3 items deleting index 1 leaves 2 everywhere.
            val item = galleryItemList[currentIndex]
            galleryItemList = galleryItemList - item
            navigationAdapter.removeItem(item)
            pagerAdapter.removeItem(viewPager, item, currentIndex)
            // removeItem has already moved the pager to the item before the deleted one (the
            // first item when the first was deleted), so currentIndex is that item's position.
            goToPage(currentIndex)
        }
    }

    /**
     * A result is set only when deletion is allowed; otherwise the caller gets no list back from
     * here.
     */
    override fun onBackPressed() {
        if (isDeleteEnabled) {
            val intent = Intent().apply {
                putExtra("medias", medias as Serializable)
            }
            setResult(Activity.RESULT_OK, intent)
        }
        super.onBackPressed()
    }

    /**
     * A tap on a pager page is passed to the base class's onItemTapped.
     */
    private fun onExitRequested() {
        onItemTapped()
    }

    /**
     * Adapts a MediaInfo or LocalMedia into a GalleryItem; the setters do nothing, so all values
     * are fixed at construction.
     */
    inner class MediaItem(mediaInfo: Serializable): GalleryItem {
        private val imageId: ImageId?
        private val videoId: VideoId?
        private val localId: String?
        private val animated: Boolean

        init {
            if (mediaInfo is MediaInfo) {
                imageId = mediaInfo.imageInfo?.imageId
                videoId = mediaInfo.videoInfo?.videoId
                localId = mediaInfo.localMediaId()?.id
                // Items without image info are treated as not animated.
                animated = mediaInfo.imageInfo?.isAnimated ?: false
            } else if (mediaInfo is LocalMedia) {
                // The local path is wrapped with the FILE scheme, and exactly one of imageId and
                // videoId is set, depending on isVideo.
                imageId = if (!mediaInfo.isVideo()) ImageId(Downloader.Scheme.FILE.wrap(mediaInfo.path)) else null
                videoId = if (mediaInfo.isVideo()) VideoId(Downloader.Scheme.FILE.wrap(mediaInfo.path)) else null
                localId = mediaInfo.uriString
                animated = true
            } else {
                imageId = null
                videoId = null
                localId = null
                animated = false
            }
        }
        
        override fun getImageId(): ImageId? {
            return imageId
        }

        override fun setImageId(imageId: ImageId) { }

        override fun getVideoId(): VideoId? {
            return videoId
        }

        override fun setVideoId(videoId: VideoId) { }

        override fun getDescription(): String {
            return ""
        }

        override fun setDescription(description: String) { }

        /**
         * Position is always 0, while description and title are empty and duration is -1.
         */
        override fun getPosition(): Int { return 0 }

        override fun setPosition(position: Int) { }

        override fun isAnimated(): Boolean {
            return animated
        }

        override fun getLocalId() = localId;

        override fun getTitle() = ""

        override fun getDuration() = -1L
    }

    companion object IntentFactory {

        /**
         * The list is cast to Serializable, so it must be a serializable list at runtime. The
         * extra keys must match the ones the lazy properties read, "Index" included.
         */
        fun <T> createIntent(medias: List<T>, index: Int = 0, enableDelete: Boolean = false): Intent {
            return Intent(AppContext.getContext(), ClubReviewGalleryActivity::class.java).apply {
                putExtra("medias", medias as Serializable)
                putExtra("Index", index)
                putExtra("enableDelete", enableDelete)
            }
        }
    }
}
