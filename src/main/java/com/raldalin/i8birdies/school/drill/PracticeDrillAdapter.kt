/*
 * Renders practice drills as gallery cards whose look depends on three pieces of adapter state:
 * the single selected drill, the list of pending drills and an optional cover-click callback.
 * Tapping the cover goes to that callback, while the labels, tags and select icon go to the base
 * adapter's item click listener. Selection is changed through toggleSelection, which rebinds every
 * card. setPendingDrills only stores the list, so cards change only after the caller triggers a
 * rebind.
 */
package com.raldalin.i8birdies.school.drill

import android.content.Context
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill
import com.raldalin.i8birdies.school.iq.addTagViews
import app.ui.binding.HorizontalGalleryBinding
import app.dialog3.loadImage
import app.golf.localization.LocalizedEnumMessages
import localization.getDrillDetails
import localization.getDrillTitle
import localization.getDrillVideoId
import localization.getDrillVideoInfo
import com.raldalin.i8birdies.R
import app.resources.getPreviewId
import app.resources.setDebouncedClickListener
import app.view.setVisibleOrGone

/**
 * The select icon and its checked or unchecked image appear only when type.isSelect is true.
 */
class PracticeDrillAdapter(context: Context, private val type: PracticeDrillType) : BindingAdapter<PracticeDrill>(context) {

    /**
     * Holds at most one drill; null means nothing is selected.
     */
    private var selectedDrill: PracticeDrill? = null
    /**
     * Matched with contains, so a card counts as pending when its drill equals a listed one.
     */
    private var pendingDrills = emptyList<PracticeDrill>()
    private var drillClickListener: ((PracticeDrill) -> Unit)? = null

    val hasSelectedDrill: Boolean
        get() = selectedDrill != null

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding = HorizontalGalleryBinding.inflate(inflater, parent, false)

    override fun onBindItemAt(viewBinding: ViewBinding, item: PracticeDrill, position: Int) {
        if (viewBinding is HorizontalGalleryBinding) {
            // For details such as "Putting" and "10 min" this gives "Putting • 10 min". An empty
            // list gives empty text, which hides the view.
            viewBinding.extraTags.text = item.getDrillDetails().joinToString(" \u2022 ")
            viewBinding.extraTags.setVisibleOrGone(!viewBinding.extraTags.text.isNullOrEmpty())

            // Prefer the video preview, fall back to the drill's own image
            viewBinding.cover.loadImage(item.getDrillVideoInfo()?.getPreviewId() ?: item.getDrillVideoId())
            viewBinding.tags.addTagViews(item.getTags2(LocalizedEnumMessages))
            viewBinding.tags.setVisibleOrGone(viewBinding.tags.childCount > 0)

            viewBinding.footerText.text = item.getDrillTitle()

            viewBinding.cover.setDebouncedClickListener {
                drillClickListener?.invoke(item)
            }

            // Drills still loading show a spinner instead of the play and select icons
            viewBinding.play.setVisibleOrGone(!pendingDrills.contains(item))
            viewBinding.privateTips.setVisibleOrGone(item.isCreatedByCoach)
            viewBinding.loading.setVisibleOrGone(pendingDrills.contains(item))
            viewBinding.select.setVisibleOrGone(type.isSelect && !pendingDrills.contains(item))

            if (type.isSelect) {
                // Matches by id, so a drill with the same id is shown as checked even if it is a
                // different instance.
                if (selectedDrill?.id == item.id) {
                    viewBinding.select.setImageResource(R.drawable.selected_circle_check)
                } else {
                    viewBinding.select.setImageResource(R.drawable.not_selected_default)
                }
            }

            // These three targets report the same item and position, leaving the cover for the
            // drill click callback.
            viewBinding.labelsContainer.setDebouncedClickListener { getOnItemClickListener()?.invoke(item, position) }
            viewBinding.tagsContainer.setDebouncedClickListener { getOnItemClickListener()?.invoke(item, position) }
            viewBinding.select.setDebouncedClickListener { getOnItemClickListener()?.invoke(item, position) }
        }
    }

    fun getSelectedDrill(): PracticeDrill? = selectedDrill

    fun toggleSelection(item: PracticeDrill) {
        // Selecting the drill that is already selected clears the selection. Selecting another
        // drill replaces it.
        if (selectedDrill == item) {
            selectedDrill = null
        } else {
            selectedDrill = item
        }
        notifyDataSetChanged()
    }

    fun setPendingDrills(drills: List<PracticeDrill>) {
        this.pendingDrills = drills
    }

    fun setDrillClickListener(listener: ((PracticeDrill) -> Unit)?) {
        drillClickListener = listener
    }
}
