/*
 * Builds one gallery page per item, choosing a video page when the item has a videoId and an image
 * page otherwise; the item is passed to the page through its arguments.
 */
package com.raldalin.i8birdies.round.scoring.photo

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.selvoza.golf.common.bean.domain.play.WithMedia

open class GenericMediaPagerAdapter<T : WithMedia<*>>(
        activity: GalleryActivity<T>,
        changeCallback: () -> Unit
) : GalleryPagerAdapter<T>(activity, changeCallback) {
    override fun createFragment(position: Int): Fragment {
        val mediaInfo = getItemAt(position)
        // A null item from getItemAt falls to the image page, and null is stored under the key.
        val newFragment = if (mediaInfo?.videoId != null) {
            VideoMediaFragment<T>()
        } else {
            ImageMediaFragment<T>()
        }
        newFragment.arguments = Bundle().apply {
            putSerializable("KEY_MEDIA_INFO", mediaInfo)
        }
        return newFragment
    }
}
