/*
 * Shows a bottom sheet where the user edits a working copy of a club filter and writes it back
 * only on confirmation. The init block copies the original into selectedFilter, wires every chip
 * to a handler and registers each chip in a per-category map, which updateViews walks to repaint
 * selection state. Each category holds at most one value: tapping the selected value clears it and
 * tapping another replaces it, while the two event toggles flip on their own. Show results copies
 * the working filter into originFilter, dismisses, invokes the callback and logs an analytics
 * event; cancel only dismisses.
 */
package com.raldalin.i8birdies.course2

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.ui.binding.RoundedLinearBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.golf.common.bean.domain.course.listing.ClubFilter3
import com.selvoza.golf.common.bean.domain.course.listing.ClubFilter3.CourseConditionFilter
import com.selvoza.golf.common.bean.domain.course.listing.ClubFilter3.CourseRatingFilter
import com.selvoza.golf.common.bean.domain.course.listing.ClubFilter3.DifficultyFilter
import com.selvoza.golf.common.bean.domain.course.listing.ClubFilter3.TypeFilter
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.style as ThemeIds
import app.resources.ResourceIds
import app.resources.setDebouncedClickListener
import app.resources.setTextColorRes
import app.resources.setupBottomSheet

class CourseFilterSheet(
    private val activity: BaseActivity,
    private val originFilter: ClubFilter3,
    private val source: String,
    private val filterChangeCallback: () -> Unit
) : BottomSheetDialog(activity, ThemeIds.bottomSheetTheme) {
  private val binding = RoundedLinearBinding.inflate(layoutInflater, null, false)

  /**
   * Each map ties a filter value to its chip, and LinkedHashMap keeps the insertion order from
   * init, which is the order updateViews repaints them in.
   */
  private val difficultyViews = LinkedHashMap<ClubFilter3.DifficultyFilter, TextView>()
  private val conditionViews =
      LinkedHashMap<ClubFilter3.CourseConditionFilter, TextView>()
  private val typeViews = LinkedHashMap<ClubFilter3.TypeFilter, TextView>()
  private val ratingViews =
      LinkedHashMap<ClubFilter3.CourseRatingFilter, TextView>()

  /** use to update the filter changes */
  private val selectedFilter = ClubFilter3()
  /**
   * Set once in init and also assigned to selectedFilter.socialEventOption, so flipping its flags
   * edits the working filter without reassigning anything.
   */
  private val socialEventOption: ClubFilter3.SocialEventOption

  init {
    // Copying first lets the socialEventOption read below see the original's value; edits then go
    // to selectedFilter until show results writes them back.
    selectedFilter.copyFilterFrom(originFilter)
    setContentView(binding.root)
    // A missing event option becomes one with both flags false, so the event toggles always have
    // an object to flip.
    socialEventOption =
      selectedFilter.socialEventOption ?: ClubFilter3.SocialEventOption(
          false,
          false,
      )

    // Stored back so the working filter holds the object the toggles mutate; an origin with a null
    // option therefore ends up with a false, false option after show results, even if no event
    // chip was tapped.
    selectedFilter.socialEventOption = socialEventOption
    setupBottomSheet(this, binding.root)

    // event
    binding.eventTournament.setDebouncedClickListener { onTournamentClicked(it) }
    binding.eventLeague.setDebouncedClickListener { onLeagueClicked(it) }

    // course type
    val onTypeFilterSelected: (TypeFilter) -> Unit = { this.onTypeFilterSelected(it) }
    // Each type chip calls this lambda with its own fixed TypeFilter value; the clicked View is
    // passed along but never read.
    binding.coursePublic.setDebouncedClickListener { onPublicClicked(onTypeFilterSelected, it) }
    binding.coursePrivate.setDebouncedClickListener { onPrivateClicked(onTypeFilterSelected, it) }
    binding.courseResort.setDebouncedClickListener { onResortClicked(onTypeFilterSelected, it) }
    binding.coursePar3.setDebouncedClickListener { onPar3Clicked(onTypeFilterSelected, it) }
    binding.courseHole9.setDebouncedClickListener { onNineHoleClicked(onTypeFilterSelected, it) }
    binding.courseYouth.setDebouncedClickListener { onYouthClicked(onTypeFilterSelected, it) }

    // These entries must cover every chip wired above: a chip missing from the map would still
    // change the filter but would never be repainted by updateViews.
    typeViews[TypeFilter.PUBLIC] = binding.coursePublic
    typeViews[TypeFilter.PRIVATE] = binding.coursePrivate
    typeViews[TypeFilter.RESTORE] = binding.courseResort
    typeViews[TypeFilter.PAR_3_ONLY] = binding.coursePar3
    typeViews[TypeFilter.NINE_HOLE_COURSE] = binding.courseHole9
    typeViews[TypeFilter.YOUTH_ON_COURSE] = binding.courseYouth

    // difficult
    val onDifficultyFilterSelected: (DifficultyFilter) -> Unit = { this.onDifficultyFilterSelected(it) }
    binding.difficultyHalfFour.setDebouncedClickListener { onDifficultyHalfFourClicked(onDifficultyFilterSelected, it) }
    binding.difficultyFour.setDebouncedClickListener { onDifficultyFourClicked(onDifficultyFilterSelected, it) }
    binding.difficultyThree.setDebouncedClickListener { onDifficultyThreeClicked(onDifficultyFilterSelected, it) }

    difficultyViews[DifficultyFilter.FOUR_POINT_FIVE_PLUS] = binding.difficultyHalfFour
    difficultyViews[DifficultyFilter.FOUR_PLUS] = binding.difficultyFour
    difficultyViews[DifficultyFilter.THREE_PLUS] = binding.difficultyThree

    // course rating
    val onRatingFilterSelected: (CourseRatingFilter) -> Unit = { this.onRatingFilterSelected(it) }
    binding.ratingHalfFour.setDebouncedClickListener { onRatingHalfFourClicked(onRatingFilterSelected, it) }
    binding.ratingFour.setDebouncedClickListener { onRatingFourClicked(onRatingFilterSelected, it) }
    binding.ratingThree.setDebouncedClickListener { onRatingThreeClicked(onRatingFilterSelected, it) }

    ratingViews[CourseRatingFilter.FOUR_POINT_FIVE_PLUS] = binding.ratingHalfFour
    ratingViews[CourseRatingFilter.FOUR_PLUS] = binding.ratingFour
    ratingViews[CourseRatingFilter.THREE_PLUS] = binding.ratingThree

    // course condition
    val onConditionFilterSelected: (CourseConditionFilter) -> Unit = { this.onConditionFilterSelected(it) }
    binding.conditionHalfFour.setDebouncedClickListener { onConditionHalfFourClicked(onConditionFilterSelected, it) }
    binding.conditionFour.setDebouncedClickListener { onConditionFourClicked(onConditionFilterSelected, it) }
    binding.conditionThree.setDebouncedClickListener { onConditionThreeClicked(onConditionFilterSelected, it) }

    conditionViews[CourseConditionFilter.FOUR_POINT_FIVE_PLUS] = binding.conditionHalfFour
    conditionViews[CourseConditionFilter.FOUR_PLUS] = binding.conditionFour
    conditionViews[CourseConditionFilter.THREE_PLUS] = binding.conditionThree

    binding.cancel.setDebouncedClickListener { onCancelClicked(it) }
    binding.clearAll.setDebouncedClickListener { onClearAllClicked(it) }
    binding.showResults.setDebouncedClickListener { onShowResultsClicked(it) }

    // Paints the initial selection from the copied filter; without it the chips keep their layout
    // look until the first tap.
    updateViews()
  }

  /**
   * Flips one flag and leaves the other alone, so both, one or neither event can be on; true
   * selects the tournament flag, false the league flag.
   */
  private fun toggleSocialEvent(isTournament: Boolean) {
    if (isTournament) {
      socialEventOption.isWithTournament = !socialEventOption.isWithTournament
    } else {
      socialEventOption.isWithLeague2 = !socialEventOption.isWithLeague2
    }
    updateViews()
  }

  /**
   * Tournament and league chips share one toggle and differ only in the flag they pass.
   */
  private fun onTournamentClicked(it: View) = toggleSocialEvent(true)

  private fun onLeagueClicked(it: View) = toggleSocialEvent(false)

  /**
   * Each difficulty chip passes its fixed level to the lambda built in init, which reaches
   * onDifficultyFilterSelected.
   */
  private fun onDifficultyHalfFourClicked(
      onDifficultyFilterSelected: (DifficultyFilter) -> Unit,
      it: View
  ) = onDifficultyFilterSelected(DifficultyFilter.FOUR_POINT_FIVE_PLUS)

  private fun onDifficultyFourClicked(
      onDifficultyFilterSelected: (DifficultyFilter) -> Unit,
      it: View
  ) = onDifficultyFilterSelected(DifficultyFilter.FOUR_PLUS)

  private fun onDifficultyThreeClicked(
      onDifficultyFilterSelected: (DifficultyFilter) -> Unit,
      it: View
  ) = onDifficultyFilterSelected(DifficultyFilter.THREE_PLUS)

  /**
   * Select-or-clear toggle, followed by a repaint: with FOUR_PLUS selected, tapping FOUR_PLUS sets
   * the rating to null, and tapping THREE_PLUS replaces it with THREE_PLUS.
   */
  private fun onRatingFilterSelected(it: ClubFilter3.CourseRatingFilter) {
    if (selectedFilter.courseRatingFilter == it) {
      selectedFilter.courseRatingFilter = null
    } else {
      selectedFilter.courseRatingFilter = it
    }
    updateViews()
  }

  private fun onRatingHalfFourClicked(
      onRatingFilterSelected: (CourseRatingFilter) -> Unit,
      it: View
  ) = onRatingFilterSelected(CourseRatingFilter.FOUR_POINT_FIVE_PLUS)

  private fun onRatingFourClicked(
      onRatingFilterSelected: (CourseRatingFilter) -> Unit,
      it: View
  ) = onRatingFilterSelected(CourseRatingFilter.FOUR_PLUS)

  private fun onRatingThreeClicked(
      onRatingFilterSelected: (CourseRatingFilter) -> Unit,
      it: View
  ) = onRatingFilterSelected(CourseRatingFilter.THREE_PLUS)

  /**
   * Same select-or-clear toggle as the rating handler, applied to the condition field.
   */
  private fun onConditionFilterSelected(it: ClubFilter3.CourseConditionFilter) {
    if (selectedFilter.courseConditionFilter == it) {
      selectedFilter.courseConditionFilter = null
    } else {
      selectedFilter.courseConditionFilter = it
    }
    updateViews()
  }

  private fun onConditionHalfFourClicked(
      onConditionFilterSelected: (CourseConditionFilter) -> Unit,
      it: View
  ) = onConditionFilterSelected(CourseConditionFilter.FOUR_POINT_FIVE_PLUS)

  private fun onConditionFourClicked(
      onConditionFilterSelected: (CourseConditionFilter) -> Unit,
      it: View
  ) = onConditionFilterSelected(CourseConditionFilter.FOUR_PLUS)

  /**
   * Same select-or-clear toggle applied to the type field, so only one course type can be active.
   */
  private fun onTypeFilterSelected(it: ClubFilter3.TypeFilter) {
    if (selectedFilter.typeFilter == it) {
      selectedFilter.typeFilter = null
    } else {
      selectedFilter.typeFilter = it
    }
    updateViews()
  }

  private fun onConditionThreeClicked(
      onConditionFilterSelected: (CourseConditionFilter) -> Unit,
      it: View
  ) = onConditionFilterSelected(CourseConditionFilter.THREE_PLUS)

  /**
   * Dismisses without copying selectedFilter back, so type, difficulty, rating and condition edits
   * are dropped.
   */
  private fun onCancelClicked(it: View) {
    dismiss()
  }

  /**
   * Resets the working filter only, and originFilter takes the reset only if show results follows.
   * The event option object is kept with both flags cleared rather than set to null, so the
   * toggles still have it to flip.
   */
  private fun onClearAllClicked(it: View) {
    socialEventOption.isWithTournament = false
    socialEventOption.isWithLeague2 = false
    selectedFilter.typeFilter = null
    selectedFilter.courseConditionFilter = null
    selectedFilter.courseRatingFilter = null
    selectedFilter.difficultyFilter = null
    updateViews()
  }

  private fun onShowResultsClicked(it: View) {
    // originFilter is updated before the callback runs so the caller reads the new values; the log
    // then uses selectedFilter, which holds the same values.
    originFilter.copyFilterFrom(selectedFilter)
    dismiss()
    filterChangeCallback.invoke()
    logFilterUpdate(source, selectedFilter)
  }

  private fun onPublicClicked(
      onTypeFilterSelected: (ClubFilter3.TypeFilter) -> Unit,
      it: View
  ) = onTypeFilterSelected(TypeFilter.PUBLIC)

  private fun onPrivateClicked(
      onTypeFilterSelected: (ClubFilter3.TypeFilter) -> Unit,
      it: View
  ) = onTypeFilterSelected(TypeFilter.PRIVATE)

  private fun onResortClicked(
      onTypeFilterSelected: (ClubFilter3.TypeFilter) -> Unit,
      it: View
  ) = onTypeFilterSelected(TypeFilter.RESTORE)

  private fun onPar3Clicked(
      onTypeFilterSelected: (ClubFilter3.TypeFilter) -> Unit,
      it: View
  ) = onTypeFilterSelected(TypeFilter.PAR_3_ONLY)

  private fun onNineHoleClicked(
      onTypeFilterSelected: (ClubFilter3.TypeFilter) -> Unit,
      it: View
  ) = onTypeFilterSelected(TypeFilter.NINE_HOLE_COURSE)

  private fun onYouthClicked(
      onTypeFilterSelected: (ClubFilter3.TypeFilter) -> Unit,
      it: View
  ) = onTypeFilterSelected(TypeFilter.YOUTH_ON_COURSE)

  /**
   * Same select-or-clear toggle applied to difficulty, followed by a repaint.
   */
  private fun onDifficultyFilterSelected(it: ClubFilter3.DifficultyFilter) {
    if (selectedFilter.difficultyFilter == it) {
      selectedFilter.difficultyFilter = null
    } else {
      selectedFilter.difficultyFilter = it
    }
    updateViews()
  }

  /**
   * Repaints every chip from the current state: in each category only the chip whose key equals
   * the selected value is marked, so a null selection leaves every chip in that category
   * unselected.
   */
  private fun updateViews() {
    applySelectedState(binding.eventTournament, socialEventOption.isWithTournament)
    applySelectedState(binding.eventLeague, socialEventOption.isWithLeague2)

    typeViews.forEach { (filter, view) ->
      applySelectedState(view, filter == selectedFilter.typeFilter)
    }

    difficultyViews.forEach { (filter, view) ->
      applySelectedState(view, filter == selectedFilter.difficultyFilter)
    }

    ratingViews.forEach { (filter, view) ->
      applySelectedState(view, filter == selectedFilter.courseRatingFilter)
    }

    conditionViews.forEach { (filter, view) ->
      applySelectedState(view, filter == selectedFilter.courseConditionFilter)
    }
  }

  /**
   * A selected chip gets a background resource and a text color resource; an unselected chip gets
   * the unselectedBackground id as background and plain black text.
   */
  private fun applySelectedState(view: TextView, selected: Boolean) {
    if (selected) {
      view.setBackgroundResource(ResourceIds.selectedBackground)
      view.setTextColorRes(ColorRes.selectedTextColor)
    } else {
      view.setBackgroundResource(ColorRes.unselectedBackground)
      view.setTextColor(Color.BLACK)
    }
  }

  companion object {
    /**
     * Returns without logging when hasAnyFilter reports no selection. Otherwise the bundle holds
     * source plus one entry per non-null category, each using that enum's label function.
     */
    fun logFilterUpdate(source: String, filter: ClubFilter3) {
      if (!filter.hasAnyFilter()) return

      val bundle = Bundle().apply {
        putString("source", source)
        filter.typeFilter?.let {
          putString("course_type", it.typeLabel())
        }
        filter.difficultyFilter?.let {
          putString("level_of_difficulty", it.difficultyLabel())
        }
        filter.courseRatingFilter?.let {
          putString("course_rating", it.courseRatingLabel())
        }
        filter.courseConditionFilter?.let {
          putString("course_condition", it.courseConditionLabel())
        }
        filter.socialEventOption?.let { eventsOption ->
          val withTournament = eventsOption.isWithTournament
          val withLeague = eventsOption.isWithLeague2
          if (withTournament || withLeague) {
            // Both flags give all, tournament only gives with_tournaments and league only gives
            // with_leagues; with neither flag set, no events key is written.
            val eventsValue = when {
              withTournament && withLeague -> "all"
              withTournament -> "with_tournaments"
              else -> "with_leagues"
            }
            putString("events", eventsValue)
          }
        }
      }
      StatisticsUtil.logEvent2("update_course_filter", bundle)
    }
  }
}
