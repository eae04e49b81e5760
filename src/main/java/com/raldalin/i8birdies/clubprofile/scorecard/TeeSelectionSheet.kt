package com.raldalin.i8birdies.clubprofile.scorecard

import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.framework.setBoldText
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.Course2
import com.selvoza.golf.common.bean.domain.course.Tee2
import com.selvoza.golf.common.bean.domain.user.Gender
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog
import app.ui.binding.RecyclerRowBinding
import course.CourseHandicapUtil
import app.golf.localization.getCourseLocalizedName
import resources.getConfigValueL2
import resources.setDebouncedClick
import app.resources.setupBottomSheet
import scorecard.TeeAdapter
import com.raldalin.i8birdies.R.style as ThemeIds
import app.view.setRightDrawableDefault
import app.view.setVisibleOrGone

/**
 * Bottom sheet for selecting a tee before opening the scorecard.
 *
 * Single course: the course name header is not clickable.
 * Multiple courses: the course name header opens a chooser,
 *   followed by the tee list.
 */
class TeeSelectionSheet(
  activity: BaseActivity,
  private val club: Club2,
  private val onTeeSelected: (Course2, Tee2?) -> Unit,
) : BottomSheetDialog(
  activity,
  ThemeIds.bottomSheet,
) {

  private val binding = RecyclerRowBinding
    .inflate(layoutInflater, null, false)

  /**
   * The list starts with every club tee and is replaced by the first selectCourse call.
   */
  private val teeAdapter: TeeAdapter =
    TeeAdapter(context, club.tees.orEmpty())

  init {
    setContentView(binding.root)
    setupBottomSheet(this, binding.root)

    binding.recyclerView.layoutManager =
      LinearLayoutManager(context)
    binding.recyclerView.adapter = teeAdapter

    if (club.courses.size == 1) {
      // Single course — hide the chevron and don't make the course name
      // clickable (no course chooser needed).
      binding.courseName.setRightDrawableDefault(null)
    } else {
      // Multiple courses — course name opens a chooser.
      binding.courseName.setDebouncedClick { showCourseChooser() }
    }
    binding.close.setDebouncedClick { dismiss() }
    selectCourse(club.courses.first(), isInitialSelection = true)
  }

  private fun selectCourse(course: Course2, isInitialSelection: Boolean) {
    val teeToShow = club.getCourseTees(course).orEmpty()

    val teeList = mutableListOf<Tee2>()
    // A tee counts only if the rating and slope at its index among the club's tees (the index
    // course ratings use) are both positive. A missing index or a null list reads as 0 and drops
    // the tee. For example, with club tees [A, B, C], tcrs [71.2, 0.0] and tsls [125, 130], only
    // A is kept.
    for ((index, tee) in teeToShow.withIndex()) {
      val tcr = course.tcrs?.getOrNull(club.tees.indexOf(tee)) ?: 0.0
      val tsl = course.tsls?.getOrNull(club.tees.indexOf(tee))?.toInt() ?: 0
      if (tcr > 0.0 && tsl > 0) {
        teeList.add(tee)
      }
    }

    // On the first selection the sheet stays open even with no valid tees. A switch from the
    // chooser to a course without any instead reports a null tee for that course.
    if (!isInitialSelection && teeList.isEmpty()) {
      // When switching courses via the chooser, close the sheet if new course
      // has no valid tees.
      dismiss()
      onTeeSelected(course, null)
      return
    }

    val womenTees = teeList.filter { it.gender == Gender.FEMALE }
    val menTees = teeList.filter { it.gender == Gender.MALE }

    binding.courseName.text =
      club.getCourseLocalizedName(course.id)

    // These are rebound on every course switch so the captured lists and course match the course
    // now shown.
    binding.menTee.setDebouncedClick { showTeesForGender(course, menTees, Gender.MALE) }
    binding.womenTee.setDebouncedClick { showTeesForGender(course, womenTees, Gender.FEMALE) }

    // Men's tees are the default. Women's are shown only when there are no men's, which is an
    // empty list if neither gender has tees.
    if (menTees.isNotEmpty()) {
      showTeesForGender(course, menTees, Gender.MALE)
    } else {
      showTeesForGender(course, womenTees, Gender.FEMALE)
    }

    (binding.genderLayout).setVisibleOrGone(menTees.isNotEmpty() && womenTees.isNotEmpty())
  }

  private fun showCourseChooser() {
    val menu = BottomMenuDialog.Builder(context)
    club.courses?.forEach { course ->
      val name = club.getCourseLocalizedName(course.id)
      menu.addItem(name) { selectCourse(course, isInitialSelection = false) }
    }
    menu.show()
  }

  private fun showTeesForGender(
    course: Course2,
    dataList: List<Tee2>,
    gender: Gender,
  ) {
    if (gender == Gender.MALE) {
      binding.menTee.setBackgroundColor(Color.WHITE)
      binding.womenTee.setBackgroundColor(Color.TRANSPARENT)
      binding.menTee.setTextColor(getConfigValueL2())
      binding.womenTee.setTextColor(Color.BLACK)
    } else {
      binding.menTee.setBackgroundColor(Color.TRANSPARENT)
      binding.womenTee.setBackgroundColor(Color.WHITE)
      binding.menTee.setTextColor(Color.BLACK)
      binding.womenTee.setTextColor(getConfigValueL2())
    }
    binding.menTee.setBoldText(gender == Gender.MALE)
    binding.womenTee.setBoldText(gender == Gender.FEMALE)

    teeAdapter.holes = CourseHandicapUtil.calculateHandicap(club, course)
    teeAdapter.course = course
    // This is reset on every call so a click reports the course currently shown, not the one the
    // adapter was first set up with.
    teeAdapter.setOnItemClickListener { tee, _ ->
      dismiss()
      onTeeSelected(course, tee)
    }
    teeAdapter.replaceAll(dataList)
  }

  companion object {

    /**
     * Launch the scorecard with smart routing:
     * - No tees, or single course with no valid tees → open scorecard directly
     * - Single course with valid tees → show tee picker
     * - Multiple courses → show course+tee picker
     */
    fun launch(activity: BaseActivity, club: Club2) {
      val courses = club.courses
      // With no courses, nothing opens.
      if (courses.isNullOrEmpty()) return

      val firstCourse = courses.first()
      val allTees = club.tees

      // No tees available — open scorecard directly without a tee
      if (allTees.isNullOrEmpty()) {
        CourseScorecardActivity.start(activity, club, firstCourse)
        return
      }

      if (courses.size == 1) {
        // Collect valid tees for this course
        val validTees = mutableListOf<Tee2>()
        // Same validity rule as selectCourse, over all club tees. Changing one without the other
        // makes the routing and the sheet disagree.
        for ((index, tee) in allTees.withIndex()) {
          val tcr = firstCourse.tcrs?.getOrNull(index) ?: 0.0
          val tsl = firstCourse.tsls?.getOrNull(index)?.toInt() ?: 0
          if (tcr > 0.0 && tsl > 0) {
            validTees.add(tee)
          }
        }

        when {
          validTees.isEmpty() -> {
            // No valid tees — open scorecard directly without a tee
            CourseScorecardActivity.start(activity, club, firstCourse)
          }
          else -> {
            // Valid tees — show tee picker
            val sheet = TeeSelectionSheet(
              activity, club,
            ) { course, tee -> openScorecardFromCourseSheet(activity, club, course, tee)
            }
            sheet.show()
          }
        }
      } else {
        // Multiple courses — show course+tee picker
        val sheet = TeeSelectionSheet(
          activity, club,
        ) { course, tee -> openScorecardFromTeeSheet(activity, club, course, tee) }
        sheet.show()
      }
    }

    private fun openScorecardFromCourseSheet(
      activity: BaseActivity,
      club: Club2,
      course: Course2,
      tee: Tee2?,
    ) {
      CourseScorecardActivity.start(activity, club, course, tee)
    }

    private fun openScorecardFromTeeSheet(
      activity: BaseActivity,
      club: Club2,
      course: Course2,
      tee: Tee2?,
    ) {
      CourseScorecardActivity.start(activity, club, course, tee)
    }
  }
}
