/*
 * Renders practice drills as gallery cards, each with a check icon, and tracks which drills are
 * chosen in selectedIds. onBindItemAt draws each card and picks the checked or unchecked icon by
 * looking up the item's id. Taps on the labels, the tags or the icon all go to the same item click
 * listener. toggleSelected flips an id in or out of the set and rebinds just that row, so the icon
 * refreshes.
 */
package com.raldalin.i8birdies.school.drill

import android.content.Context
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrillId
import com.raldalin.i8birdies.school.iq.addTagViews
import com.raldalin.i8birdies.R.drawable as Drawables
import app.resources.getPreviewId
import app.resources.setClickAction
import app.ui.binding.HorizontalGalleryBinding
import app.dialog3.loadImage
import app.golf.localization.LocalizedEnumMessages
import localization.getDrillDetails
import localization.getDrillTitle
import localization.getDrillVideoInfo
import app.view.setGone
import app.view.setVisible
import app.view.setVisibleOrGone

class DrillAdapter(context: Context) : BindingAdapter<PracticeDrill>(context) {
    /**
     * Ids of the chosen drills, kept in the order they were chosen. Membership alone decides which
     * icon a row shows.
     */
    val selectedIds = mutableListOf<PracticeDrillId>()

    /**
     * Each card shows the select icon and hides play once, when it is inflated, so binding never
     * needs to change them.
     */
    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding =
        HorizontalGalleryBinding.inflate(inflater, parent, false).apply {
            select.setVisible()
            play.setGone()
        }

    override fun onBindItemAt(
        viewBinding: ViewBinding,
        item: PracticeDrill,
        position: Int
    ) {
        if (viewBinding !is HorizontalGalleryBinding) return
        // The !! throws a NullPointerException for a drill that has no video info.
        val videoInfo = item.getDrillVideoInfo()!!
        viewBinding.cover.loadImage(videoInfo.getPreviewId())

        viewBinding.title.text = item.getDrillTitle()

        // Joins the details with a bullet, so ["A", "B"] becomes "A • B". The view is hidden when
        // the joined text is empty.
        viewBinding.extraTags.text = item.getDrillDetails().joinToString(" \u2022 ")
        viewBinding.extraTags.setVisibleOrGone(viewBinding.extraTags.text.isNullOrEmpty().not())

        viewBinding.tags.apply {
            // Visibility is decided after the tag views are added, so a drill without tags hides
            // the container.
            addTagViews(item.getTags2(LocalizedEnumMessages))
            setVisibleOrGone(childCount > 0)
        }
        viewBinding.privateTips.setVisibleOrGone(item.isCreatedByCoach)

        if (selectedIds.contains(item.id)) {
            viewBinding.select.setImageResource(Drawables.selectChecked)
        } else {
            viewBinding.select.setImageResource(Drawables.selectUnchecked)
        }

        viewBinding.labelsContainer.setClickAction {
            getOnItemClickListener()?.invoke(item, position)
        }

        viewBinding.tagsContainer.setClickAction {
            getOnItemClickListener()?.invoke(item, position)
        }

        viewBinding.select.setClickAction {
            getOnItemClickListener()?.invoke(item, position)
        }
    }

    /**
     * Adds the id if absent or removes it if present, then rebinds only that row. The position
     * must be the item's current adapter position, or the wrong row redraws.
     */
    fun toggleSelected(item: PracticeDrill, position: Int) {
        if (selectedIds.contains(item.id)) {
            selectedIds.remove(item.id)
        } else {
            selectedIds.add(item.id)
        }
        notifyItemChanged(position)
    }
}
