/*
 * Turns the active parts of a ClubFilter3 into a row of removable chips, or offers the type
 * options as chips when nothing is active. showFilter rebuilds the container from scratch on every
 * call. A chip tap changes the same ClubFilter3 object in place and then fires
 * filterChangeCallback; the row itself does not change until showFilter is called again. Chips
 * appear in this order: social events, type, difficulty, course rating, course condition. With two
 * or more active chips, an extra "all" chip at the front clears everything at once.
 */
package com.raldalin.i8birdies.course2

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.HorizontalTabsBinding
import com.raldalin.i8birdies.R.color as ColorRes
import com.google.common.collect.Lists
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setBoldText
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.golf.common.bean.domain.course.listing.ClubFilter3
import com.raldalin.i8birdies.events.GroupEventType
import com.raldalin.i8birdies.R
import resources.setDebouncedClick
import app.resources.setTextColorRes
import app.view.dpToPx
import app.view.dpToPxInt
import app.view.getStringFromContext
import app.view.setFormattedText
import app.view.setRightDrawableWithPadding

class SearchFilterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Inflates into this LinearLayout itself. All chips go into binding.container.
     */
    private val binding = HorizontalTabsBinding.inflate(inflaterOf(), this)
    /**
     * There is one shared instance for the lifetime of the view. Each showFilter call detaches it
     * through removeAllViews before it may be inserted at index 0 again, so it is never added
     * twice.
     */
    private val allChip =
        RoundedTextView(context).apply {
            setText(R.string.r_all)
            setBackgroundResource(ColorRes.purplish_blue)
            setTextColor(Color.WHITE)
            val padding = dpToPxInt(15)
            setPadding(padding, padding, padding, padding)
            setBoldText(true)
            setCornerRadius(dpToPx(25))
        }

    /**
     * Called after every tap that changes the filter. While it is null, taps still change the
     * filter but nothing is notified.
     */
    var filterChangeCallback: (() -> Unit)? = null

    fun showFilter(filter: ClubFilter3) {
        // Clearing first makes the container reflect only the filter passed in this call.
        binding.container.removeAllViews()
        // Adds one chip for each enabled kind: tournament first, then league. An option whose two
        // flags are both false adds no chip.
        filter.socialEventOption?.also {
            addSocialEventChips(Lists.newArrayList<GroupEventType>().apply {
                if (it.isWithTournament) {
                    add(GroupEventType.Tournament)
                }
                if (it.isWithLeague2) {
                    add(GroupEventType.League)
                }
            }, this, filter, true)
        }
        filter.typeFilter?.also {
            binding.container.addView(createChip(true).apply {
                text = it.typeLabel()
                setDebouncedClick {
                    clearTypeFilter(filter)
                }
            }, getParams())
        }
        filter.difficultyFilter?.also {
            binding.container.addView(createChip(true).apply {
                setFormattedText(R.string.r_x_holes, it.difficultyLabel())
                setDebouncedClick {
                    clearDifficultyFilter(filter)
                }
            }, getParams())
        }
        filter.courseRatingFilter?.also {
            binding.container.addView(createChip(true).apply {
                setFormattedText(R.string.r_x_course_rating, it.courseRatingLabel())
                setDebouncedClick {
                    clearCourseRatingFilter(filter)
                }
            }, getParams())
        }
        filter.courseConditionFilter?.also {
            binding.container.addView(createChip(true).apply {
                setFormattedText(R.string.r_x_course_condition, it.courseConditionLabel())
                setDebouncedClick {
                    clearCourseConditionFilter(filter)
                }
            }, getParams())
        }

        // The branch depends on the chip count. Zero means no filter is active, so the six type
        // options appear unselected and tapping one sets typeFilter. Exactly one active chip gets
        // no "all" chip, because its own close icon already clears it. Two or more get the "all"
        // chip; for example, type plus difficulty gives three children, with "all" at index 0.
        if (binding.container.childCount == 0) {
            listOf(
                ClubFilter3.TypeFilter.PUBLIC,
                ClubFilter3.TypeFilter.PRIVATE,
                ClubFilter3.TypeFilter.RESTORE,
                ClubFilter3.TypeFilter.PAR_3_ONLY,
                ClubFilter3.TypeFilter.NINE_HOLE_COURSE,
                ClubFilter3.TypeFilter.YOUTH_ON_COURSE
            ).forEach { typeFilter ->
                binding.container.addView(createChip(false).apply {
                    text = typeFilter.typeLabel()
                    setDebouncedClick {
                        selectTypeFilter(filter, typeFilter)
                    }
                }, getParams())
            }
        } else if (binding.container.childCount > 1) {
            allChip.setDebouncedClick {
                clearAllFilters(filter)
            }
            binding.container.addView(allChip, 0, getParams())
        }
    }

    private fun clearCourseConditionFilter(filter: ClubFilter3) {
        filter.courseConditionFilter = null
        filterChangeCallback?.invoke()
    }

    private fun clearCourseRatingFilter(filter: ClubFilter3) {
        filter.courseRatingFilter = null
        filterChangeCallback?.invoke()
    }

    /**
     * The container is passed in explicitly, and showFilter passes this. Every event chip clears
     * only its own event when tapped.
     */
    private fun addSocialEventChips(
        events: List<GroupEventType>,
        container: SearchFilterView,
        filter: ClubFilter3,
        selected: Boolean
    ) {
        events.forEach { event ->
            container.binding.container.addView(container.createChip(selected).apply {
                text = with(container) { event.eventTypeLabel() }
                setDebouncedClick {
                    container.clearSocialEventType(filter, event)
                }
            }, container.getParams())
        }
    }

    /**
     * The when covers both GroupEventType values, and the chosen resource is resolved to text.
     */
    private fun GroupEventType.eventTypeLabel() = (
        when (this) {
            GroupEventType.Tournament -> R.string.r_tournaments
            GroupEventType.League -> R.string.r_leagues
        }
    ).getStringFromContext()

    /**
     * Only the tapped flag is turned off. The same option object is assigned back even when both
     * flags end up false, so it stays non-null and simply adds no chips next time.
     */
    private fun clearSocialEventType(filter: ClubFilter3, event: GroupEventType) {
        val socialEventOption = filter.socialEventOption
        when (event) {
            GroupEventType.Tournament -> socialEventOption.isWithTournament = false
            GroupEventType.League -> socialEventOption.isWithLeague2 = false
        }
        filter.socialEventOption = socialEventOption
        filterChangeCallback?.invoke()
    }

    private fun clearDifficultyFilter(filter: ClubFilter3) {
        filter.difficultyFilter = null
        filterChangeCallback?.invoke()
    }

    private fun clearTypeFilter(filter: ClubFilter3) {
        filter.typeFilter = null
        filterChangeCallback?.invoke()
    }

    private fun selectTypeFilter(filter: ClubFilter3, typeFilter: ClubFilter3.TypeFilter) {
        filter.typeFilter = typeFilter
        filterChangeCallback?.invoke()
    }

    /**
     * Unlike the single clears, this sets socialEventOption to null rather than just turning its
     * flags off.
     */
    private fun clearAllFilters(filter: ClubFilter3) {
        filter.typeFilter = null
        filter.courseConditionFilter = null
        filter.courseRatingFilter = null
        filter.difficultyFilter = null
        filter.socialEventOption = null
        filterChangeCallback?.invoke()
    }

    /**
     * A fresh params object is made for each chip: a 5dp left margin, wrapped width and full
     * height.
     */
    private fun getParams(): LayoutParams {
        return LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
            setMargins(dpToPxInt(5), 0, 0, 0)
        }
    }

    /**
     * Selected chips are bold, use the selected background and purplish text, and carry a close
     * icon on the right. Unselected chips use a light grey background with black text and no icon.
     */
    private fun createChip(selected: Boolean): TextView {
        return RoundedTextView(context).apply {
            val padding = dpToPxInt(15)
            setPadding(padding, padding, padding, padding)
            setCornerRadius(dpToPx(25))
            setBoldText(selected)
            if (selected) {
                setBackgroundResource(R.drawable.bg_chip_selected)
                setRightDrawableWithPadding(R.drawable.ic_circle_close, dpToPxInt(15))
                setTextColorRes(ColorRes.purplish_blue)
            } else {
                setBackgroundResource(ColorRes.light_grey)
                setTextColor(Color.BLACK)
            }
        }
    }
}
