/*
 * Lets the user edit a tournament entry's rounds as a list of course settings, each row choosing a
 * club and course and whether all holes or one nine are played. The list is built lazily from the
 * entry's saved settings and changed in place by row clicks, the add button and course-search
 * results. Every change ends in refreshRounds, which redraws the rows from the list.
 * changingRoundIndex records which row a course search will replace, or -1 to append a new one.
 * The edited list goes back into the tournament setting only when next is pressed, just before the
 * others-settings step starts.
 */
package com.raldalin.i8birdies.tournament2.create

import com.raldalin.i8birdies.tournament2.create.CreateTournamentOthersSettingActivity as SetupTournamentOthersSettingActivity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.framework.addOrUpdateChildViews
import com.selvoza.framework.setGoneOrShow
import com.selvoza.framework.sizeOrZero
import app.view.visibleOrGone as visible
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.play.PlayHole
import com.selvoza.golf.common.bean.domain.tournament.TournamentCourseSetting
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.play.CourseSearchActivity
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper
import app.resources.ResourceIds
import com.selvoza.framework.StringIds
import app.resources.buildAndShowBottomSheetDialog
import app.resources.getClub
import resources.setDebouncedClick
import app.ui.binding.PhotoCardBinding3
import app.ui.binding.RoundedCardBinding20
import app.ui.binding.TripleTextBinding
import app.golf.localization.clubLocalizedName
import app.golf.localization.getCourseLocalizedName
import app.util.AppUtils.deepCopy

class SetupTournamentRoundsActivity: TournamentEntryActivity<RoundedCardBinding20>() {
    companion object {
        /**
         * Stores the entry under the key the base class reads lazily as tournamentEntry, then
         * opens this step with request code 1.
         */
        fun start(activity: BaseActivity, tournamentEntry: TournamentEntry) {
            val intent = Intent(activity, SetupTournamentRoundsActivity::class.java)
            intent.putExtra("TOURNAMENT_ENTRY", tournamentEntry)
            activity.startActivityWithAnimation(intent, 1)
        }
    }

    /**
     * A filtered copy of the saved settings: single-course entries keep only settings whose club
     * has tees, and other entries keep only settings with no club. This copy replaces the saved
     * list when next is pressed.
     */
    private val courseSettings2 by lazy { Functions.buildCourseSettings(this@SetupTournamentRoundsActivity) }
    /**
     * Row index that a running course search will overwrite; -1, or any index past the end, makes
     * the result append a new round.
     */
    private var changingRoundIndex = -1

    override fun createContentBinding(): RoundedCardBinding20 {
        return RoundedCardBinding20.inflate(layoutInflater)
    }

    override fun initViews() {
        val detailBinding = baseBinding()
        detailBinding.badgeImage.setImageResource(ResourceIds.setupRoundsIcon)
        detailBinding.bottomLayout.visible = true
        detailBinding.bottomShadowView.visible = true
        detailBinding.prevIm.setDebouncedClick { Functions.onPrevClicked(this) }
        detailBinding.nextTv.setDebouncedClick { Functions.onNextClicked(this) }
        contentBinding().addRoundTv.setDebouncedClick { Functions.onAddRoundClicked(this, it) }

        // An empty list gets a starting point: multi-course entries get a blank all-holes round,
        // and single-course entries get a course search whose result arrives in onActivityResult.
        if (courseSettings2.sizeOrZero() <= 0) {
            if (TournamentEntryHelper.isMultiCourse(tournamentEntry)) {
                courseSettings2.add(TournamentCourseSetting(null, null, PlayHole.ALL))
            } else {
                CourseSearchActivity.startForTournamentResult(this, tournamentEntry, "others")
            }
        }
        refreshRounds()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results under request code 100 are read as a club and course pick, and they update the
        // row at changingRoundIndex or append a new round when that index has no row.
        if (requestCode == 100) {
            if (RESULT_OK == resultCode && data != null) {
                val club = data.getSerializableExtra("EXTRA_NAME_CLUB2") as Club2
                val courseId = data.getSerializableExtra("EXTRA_NAME_COURSE_ID") as CourseId
                // More than nine holes counts as two nines, so an 18-hole course sets ALL and a
                // 9-hole course sets FRONT_9.
                val isTwoNine = club.getCourseHoles(courseId).sizeOrZero() > 9
                val item = courseSettings2.getOrNull(changingRoundIndex)
                if (item == null) {
                    courseSettings2.add(TournamentCourseSetting(club.id, courseId, if (isTwoNine) PlayHole.ALL else PlayHole.FRONT_9))
                } else {
                    item.clubId = club.id
                    item.courseId = courseId
                    item.playHole = if (isTwoNine) PlayHole.ALL else PlayHole.FRONT_9
                }
            }
            // The index is reset even on cancel, so a later pick does not reuse a stale row. If
            // the list is still empty, as when the first search is cancelled, the step closes
            // because it has no round to show.
            changingRoundIndex = -1
            if (courseSettings2.sizeOrZero() <= 0) {
                finish()
            } else {
                refreshRounds()
            }
        }
    }

    private fun refreshRounds() {
        val _this = this
        val binding = contentBinding()
        // The add button stays visible only below seven rounds and names the next number: with 3
        // rounds it offers round 4, and at 7 it is hidden.
        binding.addRoundTv.visible = courseSettings2.sizeOrZero() < 7
        binding.addRoundTv.text = getString(StringIds.addRoundFormat, courseSettings2.sizeOrZero() + 1)
        val count = courseSettings2.sizeOrZero()
        // Rows are inflated through createRoundItemView and bound through bindRoundItem, which
        // receives the count captured here.
        binding.linearLayout.addOrUpdateChildViews(
            count,
            { return@addOrUpdateChildViews Functions.createRoundItemView(_this, it) },
            { itemView, position ->
                Functions.bindRoundItem(_this, count, itemView, position)
            }
        )
    }

    private fun goToOthersSettings() {
        // The list is handed to the setting before the next step starts, so that step sees the
        // edited rounds.
        tournamentSetting2.courseSettings = courseSettings2
        SetupTournamentOthersSettingActivity.Companion.start(this, tournamentEntry, false)
    }

    private fun showFrontBackDialog(courseSetting: TournamentCourseSetting, callback: () -> Unit) {
        // Every choice dismisses the sheet; the two nine options also set playHole and then run
        // callback, which the caller uses to refresh the rows.
        TripleTextBinding.inflate(layoutInflater).buildAndShowBottomSheetDialog { dialog ->
            notNowTv.setDebouncedClick { Functions.dismissDialog(dialog) }
            front9Tv.setDebouncedClick { Functions.chooseFrontNine(dialog, courseSetting, callback) }
            back9Tv.setDebouncedClick { Functions.chooseBackNine(courseSetting, dialog, callback) }
        }
    }

    private object Functions {
        fun buildCourseSettings(context: SetupTournamentRoundsActivity): ArrayList<TournamentCourseSetting> {
            // A null saved list becomes empty, and the filter is chosen once per build by course
            // type.
            return (context.tournamentEntry.tournament.tournamentSetting.courseSettings ?: emptyList()).asSequence()
                .filter(if (TournamentEntryHelper.isSingleCourse(context.tournamentEntry)) Functions::hasTeam else Functions::hasNoTeam)
                .toCollection(ArrayList())
        }
        private fun hasTeam(courseSetting: TournamentCourseSetting): Boolean {
            // True only when clubId is set and getClub returns a club with at least one tee.
            return !(courseSetting.clubId?.let { getClub(it) }?.tees ?: emptyList()).isEmpty()
        }
        private fun hasNoTeam(courseSetting: TournamentCourseSetting): Boolean {
            return courseSetting.clubId == null
        }
        fun refreshRounds(context: SetupTournamentRoundsActivity) {
            context.refreshRounds()
        }
        fun createRoundItemView(context: SetupTournamentRoundsActivity, position: Int): FrameLayout {
            return PhotoCardBinding3.inflate(context.layoutInflater).root
        }
        fun bindRoundItem(context: SetupTournamentRoundsActivity, count: Int, itemView: FrameLayout, position: Int) {
            val courseSetting = context.courseSettings2[position]
            val entryRoundBinding = PhotoCardBinding3.bind(itemView)
            // Multi-course rows have no club to show. A single-course row requires a club brief
            // for its clubId, and a null one throws here.
            val preCourse = if (TournamentEntryHelper.isMultiCourse(context.tournamentEntry)) null else FeedManager.instance.getClubBrief(courseSetting.clubId)!!
            // The divider flag is true only on the last row.
            entryRoundBinding.dividerView.setGoneOrShow(position == count - 1)
            entryRoundBinding.captionText.text = preCourse?.clubLocalizedName ?: context.getString(StringIds.clubPlaceholder)
            entryRoundBinding.subtitleText.text = preCourse?.getCourseLocalizedName(courseSetting.courseId) ?: context.getString(StringIds.coursePlaceholder)
            // count <= 1 is true only for a lone round, the case in which removing it would leave
            // the list empty.
            entryRoundBinding.deleteIm.setGoneOrShow(count <= 1)
            entryRoundBinding.deleteIm.setDebouncedClick {
                // position is the index captured at this bind. refreshRounds runs right after, so
                // the rows are rebuilt from the shortened list.
                context.courseSettings2.removeAt(position)
                refreshRounds(context)
            }
            entryRoundBinding.changeTv.setGoneOrShow(TournamentEntryHelper.isMultiCourse(context.tournamentEntry))
            entryRoundBinding.changeTv.setDebouncedClick {
                // Marks this row for onActivityResult to overwrite instead of appending.
                context.changingRoundIndex = position
                CourseSearchActivity.startForTournamentResult(context, context.tournamentEntry, "others")
            }
            // Spaces are stripped from the formatted label; for example, a format giving Round 2
            // is shown as Round2.
            entryRoundBinding.indexTv.text = context.getString(StringIds.roundIndexFormat, position + 1).replace(" ", "")
            entryRoundBinding.indexTv.visible = count > 1
            // false only for a known single course of at most nine holes
            val hasTwoNine = !(!TournamentEntryHelper.isMultiCourse(context.tournamentEntry) && preCourse != null && preCourse.getCourse(courseSetting.courseId) != null && preCourse.getCourse(courseSetting.courseId).holeCount <= 9)
            // The all-holes option shows only when hasTwoNine is true. An 18-hole single course
            // and every multi-course row show it, while a 9-hole single course hides it.
            entryRoundBinding.allHols.visible = hasTwoNine
            with(TournamentEntryActivity.Companion) {
                entryRoundBinding.allHols.applyToView(courseSetting.playHole == PlayHole.ALL)
            }
            entryRoundBinding.allHols.setDebouncedClick {
                courseSetting.playHole = PlayHole.ALL
                refreshRounds(context)
            }
            with(TournamentEntryActivity.Companion) {
                entryRoundBinding.nineHoles.applyToView(courseSetting.playHole != PlayHole.ALL)
            }
            // Front 9 or Back 9 is named only for a single course with two nines that is playing
            // one of them. In every other case, including all-holes play, the generic nine-holes
            // label is used.
            entryRoundBinding.nineHoles.setText(when {
                (courseSetting.playHole != PlayHole.ALL && hasTwoNine && !TournamentEntryHelper.isMultiCourse(context.tournamentEntry)) -> if (courseSetting.playHole == PlayHole.FRONT_9) StringIds.front9 else StringIds.back9
                else -> StringIds.nineHoles
            })
            entryRoundBinding.nineHoles.setDebouncedClick {
                // A tap is ignored when the course lacks two nines. Multi-course rows go straight
                // to FRONT_9, and single-course rows first ask for front or back and refresh only
                // once a nine is picked.
                if (hasTwoNine) {
                    if (TournamentEntryHelper.isMultiCourse(context.tournamentEntry)) {
                        courseSetting.playHole = PlayHole.FRONT_9
                        refreshRounds(context)
                    } else {
                        context.showFrontBackDialog(courseSetting) {
                            refreshRounds(context)
                        }
                    }
                }
            }
        }

        fun onPrevClicked(context: SetupTournamentRoundsActivity) {
            context.finish()
        }
        fun onNextClicked(context: SetupTournamentRoundsActivity) {
            context.goToOthersSettings()
        }
        fun onAddRoundClicked(context: SetupTournamentRoundsActivity, view: View) {
            // Does nothing on an empty list. Otherwise it appends deepCopy of the last round, so
            // the new round starts from the previous round's settings.
            if (context.courseSettings2.lastIndex >= 0) {
                context.courseSettings2.add(deepCopy(context.courseSettings2[context.courseSettings2.lastIndex]))
                refreshRounds(context)
                // The scroll is posted so it runs after the new row has been added by the refresh
                // above.
                view.post {
                    context.baseBinding().scrollView.fullScroll(View.FOCUS_DOWN)
                }
            }
        }
        fun dismissDialog(dialog: BottomSheetDialog) {
            dialog.dismiss()
        }
        /**
         * Both nine choices set playHole and dismiss the sheet, and they call callback last, so
         * the refresh sees the new value.
         */
        fun chooseFrontNine(dialog: BottomSheetDialog, courseSetting: TournamentCourseSetting, callback: () -> Unit) {
            dialog.dismiss()
            courseSetting.playHole = PlayHole.FRONT_9
            callback.invoke()
        }
        fun chooseBackNine(courseSetting: TournamentCourseSetting, dialog: BottomSheetDialog, callback: () -> Unit) {
            courseSetting.playHole = PlayHole.BACK_9
            dialog.dismiss()
            callback.invoke()
        }
    }
}
