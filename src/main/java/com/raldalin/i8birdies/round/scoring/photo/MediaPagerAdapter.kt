/*
 * Supplies one page fragment per gallery position, choosing the video fragment when the media has
 * videoInfo and the image fragment otherwise. It passes the media to the fragment in a Bundle
 * under "KEY_MEDIA_INFO".
 */
package com.raldalin.i8birdies.round.scoring.photo

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.selvoza.golf.common.bean.domain.user.UserMedia

class MediaPagerAdapter(private val activity: GalleryActivity<UserMedia>, changeCallback: () -> Unit) : GalleryPagerAdapter<UserMedia>(activity, changeCallback) {

    override fun createFragment(position: Int): Fragment {
        val media = getItemAt(position)
        // A null item from getItemAt falls to the image fragment, with null stored as the
        // argument.
        val fragment = if (media?.mediaInfo?.videoInfo != null) {
            VideoMediaFragment<UserMedia>()
        } else {
            ImageMediaFragment<UserMedia>()
        }
        val arguments = Bundle()
        arguments.putSerializable("KEY_MEDIA_INFO", media)
        fragment.arguments = arguments
        return fragment
    }

}
