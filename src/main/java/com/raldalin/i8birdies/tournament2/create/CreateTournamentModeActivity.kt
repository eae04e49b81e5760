/*
 * Shows two cards that let the user pick a single-course or a multiple-course tournament, then
 * opens the course settings screen for the picked type. `start` launches the screen with the
 * tournament entry as an extra. `initViews` records the stored course type, wires the header and
 * bottom bar, sets up each card and fills in the card labels. A click saves the type on the
 * setting and forwards either the same entry or a reset copy. It then refreshes both labels.
 */
package com.raldalin.i8birdies.tournament2.create

import android.content.Intent
import android.widget.LinearLayout
import com.selvoza.framework.extension.show
import com.selvoza.framework.extension.showWithSaveSpace
import com.selvoza.framework.setBold
import app.view.setVisible
import androidx.core.view.updatePadding
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting
import com.raldalin.i8birdies.R
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.extension.dp
import app.resources.withColor as replaceWithColor
import app.resources.setOnClick
import com.raldalin.i8birdies.setTextSize
import com.raldalin.i8birdies.tournament2.CourseTypeHelper
import serialization.deepCopy
import app.ui.binding.CourseTypeCardBinding
import app.ui.binding.CreateTournamentModeBinding
class CreateTournamentModeActivity : BaseCreateTournamentActivity() {
    /**
     * Inflated on first access; `createContentView` returns its root, so the layout exists before
     * `initViews` touches the cards.
     */
    private val binding: CreateTournamentModeBinding by lazy {
        CreateTournamentModeBinding.inflate(layoutInflater)
    }
    /**
     * Holds the course type read in `initViews`; card clicks compare against it but never reassign
     * it.
     */
    private var selectedCourseType: TournamentSetting.CourseType? = null

    companion object {
        fun start(
            activity: BaseActivity,
            tournamentEntry: TournamentEntry,
        ) {
            val intent = Intent(activity, CreateTournamentModeActivity::class.java)
            intent.putExtra("TOURNAMENT_ENTRY", tournamentEntry)
            // Opened for a result with request code 1, carrying the entry under the
            // "TOURNAMENT_ENTRY" key.
            activity.startActivityForResult(intent, 1)
        }

        // updates both course type cards from the current tournament entry
        private fun refreshCards(binding: CreateTournamentModeBinding, activity: CreateTournamentModeActivity) {
            BaseCreateTournamentActivity.bind(binding.virtualLayout.root, CourseTypeHelper.getVirtualLabel(activity.tournamentEntry))
            BaseCreateTournamentActivity.bind(binding.personLayout.root, CourseTypeHelper.getPersonLabel(activity.tournamentEntry))
        }
    }

    override fun initViews() {
        // Captured before the cards are wired so that every click compares against the type stored
        // on entry to this screen.
        selectedCourseType = tournamentSetting.courseType
        layoutBinding.headerIm.setImageResource(R.drawable.backIcon)
        layoutBinding.bottomLayout.setVisible(true)
        layoutBinding.prevIm.setOnClick {
            finish()
        }
        layoutBinding.nextTv.show()
        binding.run {
            // Each callback runs only after the settings screen has been started, re-reading
            // labels from the current entry.
            setupSingleCourseCard(binding.personLayout, TournamentSetting.CourseType.SINGLE) {
                refreshCards(this, this@CreateTournamentModeActivity)
            }
            setupSingleCourseCard(binding.virtualLayout, TournamentSetting.CourseType.MULTIPLE) {
                refreshCards(this, this@CreateTournamentModeActivity)
            }
            refreshCards(this, this@CreateTournamentModeActivity)
        }
    }

    override fun createContentView(): LinearLayout {
        return binding.root
    }

    private fun setupSingleCourseCard(
        singleCourseCardBinding: CourseTypeCardBinding,
        courseType: TournamentSetting.CourseType,
        callback: () -> Unit,
    ) {
        singleCourseCardBinding.root.tag = courseType
        singleCourseCardBinding.root.setBackgroundResource(R.drawable.cardBackground)
        // `layoutParams` is used without a null check, so the card must already carry params from
        // the inflated layout.
        singleCourseCardBinding.root.layoutParams.height = 90.dp
        singleCourseCardBinding.root.updatePadding(left = 15.dp, right = 15.dp)

        singleCourseCardBinding.root.setOnClick() {
            // Written on this screen's setting before deciding whether to copy, whichever card is
            // tapped.
            tournamentSetting.courseType = courseType
            // a changed course type works on a copy with the dependent fields reset
            val entry = if (courseType != selectedCourseType) {
                (tournamentEntry.deepCopy() as TournamentEntry).also {
                    // Example: stored type SINGLE with the MULTIPLE card tapped gives a copy reset
                    // from SINGLE to MULTIPLE. Tapping SINGLE again passes the original entry
                    // unchanged.
                    it.tournament.tournamentSetting.resetFieldsWhenCourseTypeChanged(selectedCourseType, courseType)
                    // The end time is cleared only on the copy; the original entry keeps its
                    // duration.
                    it.tournament.duration.end = 0
                }
            } else {
                tournamentEntry
            }
            CreateTournamentCourseSettingsActivity.start(this, entry)
            callback()
        }

        // title
        singleCourseCardBinding.titleTv.apply {
            setBold(true)
            setTextSize(20)
            // The title and subtitle both choose their text through `isMultipleCourse`, so each
            // card's wording follows the type it was tagged with.
            text = getString(if (CourseTypeHelper.isMultipleCourse(courseType)) StringIds.multipleCourseTitle else StringIds.singleCourseTitle)
        }
        // content
        singleCourseCardBinding.subTitleTv.apply {
            showWithSaveSpace()
            maxLines = 2
            text = getString(if (CourseTypeHelper.isMultipleCourse(courseType)) StringIds.multipleCourseSubtitle else StringIds.singleCourseSubtitle)
        }

        singleCourseCardBinding.descTv.text = "&".replaceWithColor(R.color.separatorText,)
    }
}
