/*
 * Shows each homework as a photo card: the image loaded from its video id at 640x960, a due badge
 * while the last feedback is unread, and the first feedback's note over a gradient. Tapping a card
 * hides the badge and hands the homework to the listener. HomeworkPagerAdapter2 sets that listener
 * each time it binds a group.
 */
package com.raldalin.i8birdies.school.coach

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.setGoneOrShow
import com.selvoza.framework.setGradientBackground
import com.selvoza.golf.common.bean.domain.golfschool.Homework
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.raldalin.i8birdies.R.drawable as Drawables
import app.resources.setDebouncedClickListener
import app.ui.binding.PhotoCardBinding
import app.view.dpToPxInt
import app.view.setGone
import app.view.setVisibleOrGone
import app.dialog3.loadImage
import com.raldalin.i8birdies.R.color as ThemeColors

class HomeworkAdapter2(
    private val context: Context
):
    BindingAdapter<Homework>(context) {

    /**
     * With no listener set, a tap only hides the badge.
     */
    private var itemClickListener: ((Homework) -> Unit)? = null

    /**
     * One-time styling per card: due icon, 70dp overlay icon and a top-to-bottom gradient behind
     * the notes.
     */
    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        val itemBinding = PhotoCardBinding.inflate(inflater, parent, false)
        itemBinding.due.setImageResource(Drawables.ic_due)
        val params = itemBinding.overlayIcon.layoutParams
        params.height = 70.dpToPxInt
        params.width = 70.dpToPxInt
        itemBinding.notes.setGradientBackground(
            orientation = GradientDrawable.Orientation.TOP_BOTTOM,
            colorRes = intArrayOf(ThemeColors.gradient_start, ThemeColors.gradient_end)
        )
        return itemBinding
    }

    override fun onBindItemAt(viewBinding: ViewBinding, item: Homework, position: Int) {
        val itemBinding = viewBinding as? PhotoCardBinding ?: return
        itemBinding.image.loadImage(item.videoId, sizeType = ImageMeta.SizeType._640x960)
        // The badge shows only while isLastFeedbackStudentRead is false.
        itemBinding.due.setVisibleOrGone(!item.isLastFeedbackStudentRead)
        val caption = item.feedbacks?.firstOrNull()?.note
        itemBinding.notes.text = caption
        // Visibility follows whether the caption is null or empty; a homework with no feedbacks
        // gets a null caption.
        itemBinding.notes.setGoneOrShow(caption.isNullOrEmpty())
        // Set again on every bind, so a recycled card reports its current homework rather than an
        // earlier one.
        itemBinding.root.setDebouncedClickListener {
            onDueClicked(itemBinding, item)
        }
    }

    private fun onDueClicked(
        itemBinding: PhotoCardBinding,
        item: Homework
    ) {
        // Only the view changes; nothing here updates item, so a rebind with the same data shows
        // the badge again.
        itemBinding.due.setGone()
        itemClickListener?.invoke(item)
    }

    fun setItemClickListener(listener: ((Homework) -> Unit)?) {
        this.itemClickListener = listener
    }
}
