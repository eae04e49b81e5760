/*
 * Lets the user page through local media, delete items and hand the remaining list back to the
 * caller. The list and start index travel both ways as a serialized ExtraData under
 * "KEY_MEDIA_DATA". start and startForResult put it in the launching intent, and loadExtraData
 * reads it lazily. onBackPressed stores whatever the adapter still holds. parseResult or the
 * startForResult callback then read it back.
 */
package com.raldalin.i8birdies.round.scoring.photo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.resources.ResourceIds
import app.resources.setDebouncedClickListener
import activityresult.setResultAndFinish as setResultAndFinish3
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.image.ImageId
import com.selvoza.golf.common.bean.domain.image.MediaInfo
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.raldalin.i8birdies.activity.BaseActivity
import java.io.Serializable

class LocalGalleryEditActivity: GalleryActivity<MediaInfo>() {

    companion object {

        /**
         * Uses request code 333, so the caller reads the result itself, for example with
         * parseResult.
         */
        fun start(context: BaseActivity, mediaList: List<MediaInfo>, index: Int) {
            val intent = Intent(context, LocalGalleryEditActivity::class.java)
            intent.putExtra("KEY_MEDIA_DATA", ExtraData(mediaList, index))
            context.startActivityForResultWithAnimation(intent, 333, 1)
        }

        /** The media the edit screen handed back; see [parseResult]. */
        fun getEditedMediaInfos(data: Intent?): List<MediaInfo> = parseResult(data)

        fun getResultMediaInfos(data: Intent?): List<MediaInfo> = parseResult(data)

        /**
         * Null data, a missing extra or another type under the key all give an empty list.
         */
        fun parseResult(data: Intent?): List<MediaInfo> {
            return ((data?.getSerializableExtra("KEY_MEDIA_DATA") as? ExtraData)?.list)
                ?: emptyList()
        }

        fun startForResult(context: BaseActivity, mediaList: List<MediaInfo>, index: Int,
                           callbackOK: (List<MediaInfo>) -> Unit) {
            val intent = Intent(context, LocalGalleryEditActivity::class.java)
            intent.putExtra("KEY_MEDIA_DATA", ExtraData(mediaList, index))
            // The callback runs only for RESULT_OK. With no ExtraData it receives an empty list.
            context.launchActivityForResult(intent, 0) {
                if (it.resultCode != Activity.RESULT_OK) return@launchActivityForResult
                val intent = it.data
                val list = (intent?.getSerializableExtra("KEY_MEDIA_DATA") as? ExtraData)?.list
                    ?: emptyList()
                callbackOK(list)
            }
        }

        /**
         * The index defaults to 0, which is the value the returned result carries.
         */
        private class ExtraData (val list: List<MediaInfo>, val index: Int = 0): Serializable
    }

    private val extraDataLazy = lazy { loadExtraData() }
    private val extraData get() = extraDataLazy.value

    private val initialIndexLazy = lazy { extraData.index }
    override val initialPosition: Int
        get() = initialIndexLazy.value

    private val adapterLazy = lazy { MediaPagerAdapter2(this) { onAdapterChanged() } }
    override val pagerAdapter
        get() = adapterLazy.value

    private fun onAdapterChanged() {
        updateCounter(binding.viewPager.currentItem)
    }

    private fun loadExtraData(): ExtraData {
        // A missing or differently typed extra makes this cast throw on the first read of
        // extraData.
        return getSerializableExtra2("KEY_MEDIA_DATA") as ExtraData
    }

    private fun onMoreClicked(view: View) {
        // Removes the page currently shown. When none remain, back closes the screen and returns
        // an empty list.
        pageCount--
        pagerAdapter.removeAt(binding.viewPager.currentItem)
        resumeCurrentPage()
        if (pagerAdapter.count == 0) onBackPressed()
        updateDoneButtonStatus(true)
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        pageCount = sizeOrZero(extraData.list)

        // Items must be loaded before setCurrentItem, because ViewPager clamps the position to the
        // item count.
        pagerAdapter.replaceAll(extraData.list)
        binding.viewPager.setCurrentItem(initialPosition, false)

        binding.more.setImageResource(ResourceIds.ic_delete)
        binding.more.setDebouncedClickListener(d = ::onMoreClicked)

        resumeCurrentPage()
        updateDoneButtonStatus(true)
    }

    /**
     * Does not call the superclass. Every exit through back, including the last deletion, returns
     * the current items as the result.
     */
    override fun onBackPressed() {
        val extraData = ExtraData(pagerAdapter.getItems())
        val data = Bundle()
        data.putSerializable("KEY_MEDIA_DATA", extraData)
        setResultAndFinish3(data)
    }

    /**
     * Null when the item or its image info is null.
     */
    override fun getImageAndAnimated(item: MediaInfo?): Pair<ImageId, Boolean>? {
        return item?.imageInfo?.let { it.imageId to it.isAnimated }
    }

    override fun getVideoId(item: MediaInfo?): VideoId? {
        return item?.videoInfo?.videoId
    }
}
