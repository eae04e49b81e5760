/*
 * Binds each PracticeDrill to a HorizontalGalleryBinding card that shows a cover image, a title, a
 * details line, tag views and a private-tips marker. Empty parts are hidden rather than left
 * blank. Taps on the card's label or tag area are forwarded to the adapter's item click listener.
 */
package com.raldalin.i8birdies.school.drill

import android.content.Context
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.school.iq.addTagViews
import app.ui.binding.HorizontalGalleryBinding
import app.dialog3.loadImage
import app.golf.localization.LocalizedEnumMessages
import localization.drillDetails
import localization.drillTitle
import localization.drillVideoInfo
import resources.previewId
import app.resources.setClickListener
import app.view.setVisibleOrGone

class PracticeDrillAdapter2(context: Context) : BindingAdapter<PracticeDrill>(context) {

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        return HorizontalGalleryBinding.inflate(inflater, parent, false)
    }

    override fun onBindItemAt(viewBinding: ViewBinding, item: PracticeDrill, position: Int) {
        // Other binding types are left untouched.
        if (viewBinding is HorizontalGalleryBinding) {
            // Each drill bound here must carry drillVideoInfo; a null value throws.
            viewBinding.cover.loadImage(item.drillVideoInfo!!.previewId)
            viewBinding.footerText.text = item.drillTitle
            // For example, details ["A", "B"] become "A • B"; an empty list gives empty text, and
            // the next line then hides the view.
            viewBinding.extraTags.text = item.drillDetails.joinToString(" • ")
            viewBinding.extraTags.setVisibleOrGone(!viewBinding.extraTags.text.isNullOrEmpty())

            val labelContainer = viewBinding.tags
            labelContainer.addTagViews(item.getTags2(LocalizedEnumMessages))
            // The tag row is hidden when no tag views were added.
            labelContainer.setVisibleOrGone(labelContainer.childCount > 0)

            // Shown only when the current user is a coach and the drill was created by a coach.
            viewBinding.privateTips.setVisibleOrGone(UserManager.instance.isCoach && item.isCreatedByCoach)

            // Both areas report the same item and position, and only if a listener is set.
            viewBinding.labelsContainer.setClickListener {
                getOnItemClickListener()?.invoke(item, position)
            }
            viewBinding.tagsContainer.setClickListener {
                getOnItemClickListener()?.invoke(item, position)
            }
        }
    }
}
