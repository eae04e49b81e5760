/*
 * Builds one gallery page per MediaInfo, choosing a video page when the item carries videoInfo and
 * an image page otherwise. The chosen page gets the item serialized under "KEY_MEDIA_INFO". It
 * reads that key in onInitialize.
 */
package com.raldalin.i8birdies.round.scoring.photo

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.selvoza.golf.common.bean.domain.image.MediaInfo

class MediaInfoPagerAdapter(
        private val activity: GalleryActivity<MediaInfo>,
        changeCallback: () -> Unit
) : GalleryPagerAdapter<MediaInfo>(
        activity,
        changeCallback
) {
    override fun createFragment(position: Int): Fragment {
        val mediaInfo = getItemAt(position)
        // A null item has no videoInfo, so it gets an image page with a null argument.
        val newFragment = if (mediaInfo?.videoInfo != null) {
            VideoMediaFragment<MediaInfo>()
        } else {
            ImageMediaFragment<MediaInfo>()
        }
        newFragment.arguments = Bundle().apply {
            putSerializable("KEY_MEDIA_INFO", mediaInfo)
        }
        return newFragment
    }
}

/** The media pages of the local galleries, under the name they build them by. */
typealias MediaPagerAdapter2 = MediaInfoPagerAdapter
