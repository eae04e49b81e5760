/*
 * Rows reuse the video list item layout and are set up once at creation, so binding a row only has
 * to load its cover.
 */
package com.raldalin.i8birdies.school.coach

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.dialog3.loadImage
import app.ui.binding.InflateVideoListItemBinding
import com.raldalin.i8birdies.activity.BaseActivity
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.golf.common.bean.request.golfschool.GetMyStudentOriginalVideosResponseData.OriginalVideoEntry
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import extensions.prepareGone
import extensions.prepareVisible

/** A student's original swing videos, one cover with a play mark per video. */
class OriginalVideoAdapter(activity: BaseActivity) : BindingAdapter<OriginalVideoEntry>(activity) {

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        val binding = InflateVideoListItemBinding.inflate(inflater, parent, false)
        // The note, select and loading views get prepareGone and the play mark gets
        // prepareVisible, and binding never changes them.
        binding.note.prepareGone()
        binding.select.prepareGone()
        binding.loading.prepareGone()
        binding.play.prepareVisible()
        return binding
    }

    override fun onBindItemAt(viewBinding: ViewBinding, item: OriginalVideoEntry, position: Int) {
        if (viewBinding is InflateVideoListItemBinding) {
            // The cover is loaded by the entry's videoId at the 640x960 size. A row of any other
            // binding type is left untouched.
            viewBinding.image.loadImage(item.videoId, ImageMeta.SizeType._640x960)
        }
    }
}
