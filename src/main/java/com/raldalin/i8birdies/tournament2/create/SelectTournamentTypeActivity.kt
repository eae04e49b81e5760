/*
 * Lets the user choose a single or multiple course type, then opens round setup. A tap stores the
 * type on the current setting. If the choice differs from the type the screen started with, round
 * setup gets a deep copy of the entry with the affected fields reset and the duration end set to
 * 0. Otherwise the current entry is passed through unchanged. initViews records the starting type
 * only after building the rows.
 */
package com.raldalin.i8birdies.tournament2.create

import android.content.Intent
import android.view.View
import app.ui.binding.LabelBinding
import app.ui.binding.TwoImageTwoTextBinding
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper
import com.selvoza.framework.DrawableIds
import app.resources.ResourceIds
import app.resources.setClickListener
import app.view.setGone
import app.util.AppUtils

class SelectTournamentTypeActivity : TournamentEntryActivity<LabelBinding>() {

    companion object {
        fun start(activity: BaseActivity, tournamentEntry: TournamentEntry) {
            val intent = Intent(activity, SelectTournamentTypeActivity::class.java)
            intent.putExtra(
                "TOURNAMENT_ENTRY",
                tournamentEntry
            )
            activity.startActivityWithAnimation(intent, 1)
        }
    }

    private val courseTypes = listOf(
        TournamentSetting.CourseType.SINGLE,
        TournamentSetting.CourseType.MULTIPLE
    )

    // Course type the screen started with
    private var selectedCourseType: TournamentSetting.CourseType? = null

    /**
     * The callback passed in here runs after navigation and only redraws the highlights.
     */
    private fun createCourseTypeView(
        courseType: TournamentSetting.CourseType,
        callback: () -> Unit
    ): View {
        val viewBinding = TwoImageTwoTextBinding.inflate(layoutInflater)
        viewBinding.root.tag = courseType
        viewBinding.root.setClickListener {
            // The type is set on the current setting before copying, so the copy carries the new
            // type. This screen's own highlight also reflects it.
            tournamentSetting.courseType = courseType
            // A changed course type continues with a reset copy of the entry
            val targetTournamentEntry = if (courseType != selectedCourseType) {
                // The reset is applied only to the copy, so returning and choosing the starting
                // type again sends the untouched entry. For example, starting with SINGLE and
                // tapping MULTIPLE resets the copy for the move from SINGLE to MULTIPLE. Tapping
                // SINGLE afterwards passes the original entry.
                val entry = AppUtils.deepCopy(tournamentEntry)
                entry.tournament.tournamentSetting.resetFieldsWhenCourseTypeChanged(
                    selectedCourseType,
                    courseType
                )
                // Only the copy's duration end is cleared. The entry held by this screen keeps its
                // end value.
                entry.tournament.duration.end = 0L
                entry
            } else {
                tournamentEntry
            }
            proceedToRounds(targetTournamentEntry)

            callback()
        }
        viewBinding.secondText.setText(
            getString(
                if (TournamentEntryHelper.isMultiCourseType(courseType)) {
                    ResourceIds.course_type_multiple_title
                } else {
                    ResourceIds.course_type_single_title
                }
            )
        )
        viewBinding.firstText.setText(
            getString(
                if (TournamentEntryHelper.isMultiCourseType(courseType)) {
                    ResourceIds.course_type_multiple_hint
                } else {
                    ResourceIds.course_type_single_hint
                }
            )
        )

        return viewBinding.root
    }

    private fun proceedToRounds(tournamentEntry: TournamentEntry) {
        SetupTournamentRoundsActivity.start(this, tournamentEntry)
    }

    private fun updateCourseTypeSelection() {
        for (courseType in courseTypes) {
            // A null course type, such as the one cleared by the mode screen for private default
            // tournaments, highlights no row.
            val selection = courseType === tournamentSetting.courseType
            val view = labelBinding.root.findViewWithTag<View>(courseType)
            TwoImageTwoTextBinding.bind(view).applyToBinding(selection)
        }
    }

    override fun initViews() {
        val binding = detailBinding
        binding.iconIm.setImageResource(DrawableIds.course_type_icon)
        binding.bottomLayout.setVisible(true)
        binding.prevIm.setClickListener { finish() }
        // With next hidden, only a row tap moves forward from this screen.
        binding.nextTv.setGone()
        for (courseType in courseTypes) {
            labelBinding.root.addView(createCourseTypeView(courseType) {
                updateCourseTypeSelection()
            })
        }
        updateCourseTypeSelection()
        // This snapshot is taken after the first highlight pass and before any tap. Each later tap
        // compares against it to decide whether to copy and reset the entry.
        selectedCourseType = tournamentSetting.courseType
    }

    /**
     * The title is set here, before initViews fills the rows.
     */
    override fun createBinding(): LabelBinding {
        val binding = LabelBinding.inflate(layoutInflater)
        binding.label.setText(getString(ResourceIds.select_course_type_title))
        return binding
    }
}
