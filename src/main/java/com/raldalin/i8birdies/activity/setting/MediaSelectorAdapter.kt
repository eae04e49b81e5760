/*
 * Grid adapter for the media chosen for feedback. Its footer is an add cell that opens the media
 * selector with the current items preselected, and an accepted result replaces the whole list.
 * Each cell shows a thumbnail, a play badge for videos and a delete button. updateAddButton runs
 * after every replacement and deletion, so the footer shows only while fewer than maxCount items
 * are selected.
 */
package com.raldalin.i8birdies.activity.setting

import android.app.Activity
import android.net.Uri
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.ui.binding.ConstraintImageBinding
import app.ui.binding.ImageHeaderBinding
import com.selvoza.framework.adapter.BindingAdapter
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.feed.selector.LocalMedia
import com.raldalin.i8birdies.feed.selector.MediaSelectorActivity
import com.raldalin.i8birdies.util.StatisticsUtil
import feed.util.isVideoMedia
import mediaview.loadImageFromUri
import app.resources.setClickListener
import app.view.setVisibleOrGone

class MediaSelectorAdapter(
    private val activity: BaseActivity,
    private val maxCount: Int,
    private val source: String,
) : BindingAdapter<LocalMedia>(activity) {
    /**
     * Inflated once and reused as the footer add cell. updateAddButton attaches or removes it.
     */
    private val binding = ImageHeaderBinding.inflate(inflater)

    init {
        binding.root.setClickListener {
            StatisticsUtil.trackAddPhotoClick(source)
            MediaSelectorActivity.launchSelector(
                activity,
                selectedMedia = ArrayList(items),
                maxCount = maxCount
            ) { result ->
                if (result != null && result.resultCode == Activity.RESULT_OK && result.data != null) {
                    replaceAll(MediaSelectorActivity.extractMedia(result.data!!))
                }
            }
        }
    }

    private fun updateAddButton() {
        // With maxCount 4, three items show the add cell and four hide it.
        setFooterView(if (items.size < maxCount) binding.root else null)
    }

    override fun replaceAll(items: List<LocalMedia>?) {
        // Every full replacement, including the initial null list, goes through here so the footer
        // stays in step.
        super.replaceAll(items)
        updateAddButton()
    }

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        return ConstraintImageBinding.inflate(inflater, parent, false)
    }

    override fun onBindItemAt(viewBinding: ViewBinding, item: LocalMedia, position: Int) {
        if (viewBinding is ConstraintImageBinding) {
            viewBinding.image.loadImageFromUri(Uri.parse(item.uriString))
            viewBinding.play.setVisibleOrGone(item.isVideoMedia)
            viewBinding.delete.setClickListener {
                // The index is looked up at click time because earlier deletions shift positions.
                // -1 means the item is already gone and is skipped.
                val index = items.indexOf(item)
                if (index >= 0) {
                    items.removeAt(index)
                    notifyItemRemoved(index)
                }
                // A deletion drops the count below the cap, so the add cell can return.
                updateAddButton()
            }
        }
    }
}
