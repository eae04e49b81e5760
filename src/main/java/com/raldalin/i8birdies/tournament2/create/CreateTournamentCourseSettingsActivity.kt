/*
 * Lets the user edit the list of rounds for a tournament being created, where each round is a
 * course setting holding a club, a course and which holes are played. The settings are taken from
 * the tournament entry into a working list. Every add, delete or hole choice changes that list or
 * one of its settings and then calls refreshList, which rebuilds all rows. Course picks come back
 * through onActivityResult with request code 100, and editIndex decides whether the pick adds a
 * round or replaces one. Next writes the list back into the tournament setting and opens the next
 * creation step.
 */
package com.raldalin.i8birdies.tournament2.create

import android.app.Activity
import android.content.Intent
import android.view.View
import com.google.common.collect.Lists
import com.selvoza.framework.bindItems
import app.view.setGone
import com.selvoza.framework.setVisibleOrGone
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.view.RoundedLinearLayout
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.play.PlayHole
import com.selvoza.golf.common.bean.domain.tournament.TournamentCourseSetting
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.ClubManager
import com.raldalin.i8birdies.onSingleClick
import com.raldalin.i8birdies.play.CourseSearchActivity
import app.resources.showBottomSheetPair
import com.raldalin.i8birdies.tournament2.TournamentHelper
import app.ui.binding.ActivityCreateTournamentCourseSettingsBinding
import app.ui.binding.DialogSelectNineHolesBinding
import app.ui.binding.ItemTournamentCourseSettingBinding
import app.util.AppUtils as SerializableUtils

class CreateTournamentCourseSettingsActivity : BaseCreateTournamentActivity() {

    private val binding by lazy {
        ActivityCreateTournamentCourseSettingsBinding.inflate(layoutInflater)
    }

    /**
     * A new ArrayList, so adding or removing rounds leaves the entry's own list alone until Next,
     * while the elements are still the entry's setting objects; a null list becomes empty.
     */
    private val courseSettings: ArrayList<TournamentCourseSetting> by lazy {
        val settings = getTournamentEntry().tournament.tournamentSetting.courseSettings
        Lists.newArrayList(settings ?: Lists.newArrayList())
    }

    /**
     * -1 means the next course result appends a round; any other value is the row whose club and
     * course get replaced.
     */
    private var editIndex = -1

    override fun initViews() {
        getBaseBinding().run {
            headerIm.setImageResource(R.drawable.tournament_course_settings_header)
            bottomLayout.setVisibleOrGone(true)
            bottomShadowView.setVisibleOrGone(true)

            prevIm.onSingleClick {
                finish()
            }

            nextTv.onSingleClick {
                onNextClicked()
            }

            // A deep copy is needed because a shared object would make a hole change on the new
            // round also change the previous one.
            binding.addRoundTv.onSingleClick {
                // A new round starts as a copy of the last one
                courseSettings.add(SerializableUtils.deepCopy(courseSettings[courseSettings.lastIndex]))
                refreshList()

                // Posted so the scroll runs after the rebuilt rows are laid out, bringing the new
                // round into view.
                it.post {
                    getBaseBinding().scrollView.fullScroll(View.FOCUS_DOWN)
                }
            }
        }

        // With no rounds yet, a tournament without a course gets one round with null club and
        // course playing all holes; otherwise course search opens at once, and cancelling it
        // closes this screen through the empty check after the result.
        if (courseSettings.sizeOrZero() <= 0) {
            if (TournamentHelper.isWithoutCourse(getTournamentEntry())) {
                courseSettings.add(
                    TournamentCourseSetting(null, null, PlayHole.ALL)
                )
            } else {
                CourseSearchActivity.startForTournament(this, getTournamentEntry(), "others")
            }
        }

        refreshList()
    }

    override fun createContentView() : RoundedLinearLayout {
        return binding.root
    }

    private fun onNextClicked() {
        // Only here do additions and removals reach the tournament setting.
        getTournamentSetting().setCourseSettings(courseSettings)
        CreateTournamentOthersSettingActivity.start(this, getTournamentEntry(), false)
    }

    private fun refreshList() {
        // Rounds are capped at seven because the button hides once the list holds 7; the label
        // names the next round, so 3 rounds format with 4.
        binding.addRoundTv.setVisibleOrGone(courseSettings.sizeOrZero() < 7)
        binding.addRoundTv.text = getString(R.string.add_round_format, courseSettings.sizeOrZero() + 1)

        val listCount = courseSettings.sizeOrZero()
        // Each row's listeners capture position and listCount as they were at binding time, which
        // is why every change rebinds the whole list instead of patching one row.
        binding.linearLayout.bindItems(
            listCount,
            { ItemTournamentCourseSettingBinding.inflate(layoutInflater).root },
            { itemView, position ->
                val setting = courseSettings[position]
                val binding = ItemTournamentCourseSettingBinding.bind(itemView)
                val clubBrief =
                    if (TournamentHelper.isWithoutCourse(getTournamentEntry()))
                        null
                    else
                        ClubManager.instance.getClubBrief(setting.clubId)!!
                binding.dividerView.setGone(position == listCount - 1)
                binding.clubNameTv.text =
                        clubBrief?.name ?: getString(R.string.default_club_name)
                binding.courseNameTv.text =
                        clubBrief?.getCourse(setting.courseId)?.name
                                ?: getString(R.string.default_course_name)

                // Delete is hidden on the only round, so deleting can never empty the list.
                binding.deleteIm.setGone(listCount <= 1)
                binding.deleteIm.onSingleClick {
                    courseSettings.removeAt(position)
                    refreshList()
                }

                binding.changeTv.setGone(TournamentHelper.isWithoutCourse(getTournamentEntry()))
                binding.changeTv.onSingleClick {
                    // Remembered so the search result replaces this row instead of adding one.
                    editIndex = position

                    CourseSearchActivity.startForTournament(this, getTournamentEntry(), "others")
                }

                // Spaces are stripped from the formatted round label.
                binding.indexTv.text = getString(R.string.round_index_format, position + 1).replace(" ", "")
                binding.indexTv.setVisibleOrGone(listCount > 1)

                // The all or nine choice shows when there is no course, no brief, or a course with
                // more than 9 holes; for a 9-hole course only the nine-holes button remains, with
                // its generic label.
                val shouldShowChooser = TournamentHelper.isWithoutCourse(getTournamentEntry()) ||
                        clubBrief == null ||
                        clubBrief.getCourse(setting.courseId).holeCount > 9
                binding.allHols.setVisibleOrGone(shouldShowChooser)
                binding.allHols.updateSelectedStyle(setting.playHole == PlayHole.ALL)
                binding.allHols.onSingleClick {
                    setting.playHole = PlayHole.ALL
                    refreshList()
                }

                binding.nineHoles.updateSelectedStyle(setting.playHole != PlayHole.ALL)
                // The label names front or back only when a nine is chosen on a course with the
                // chooser shown; otherwise it reads as plain nine holes.
                binding.nineHoles.setText(
                    if (setting.playHole == PlayHole.ALL || !shouldShowChooser ||
                        TournamentHelper.isWithoutCourse(getTournamentEntry()))
                        R.string.nine_holes
                    else if (setting.playHole == PlayHole.FRONT_9)
                        R.string.front_nine
                    else
                        R.string.back_nine
                )
                // Without a course there is no front or back to tell apart, so a tap sets FRONT_9
                // directly; with a course the dialog asks which nine.
                binding.nineHoles.onSingleClick {
                    if (shouldShowChooser) {
                        if (TournamentHelper.isWithoutCourse(getTournamentEntry())) {
                            setting.playHole = PlayHole.FRONT_9
                            refreshList()
                        } else
                            showPlayHoleDialog(setting) {
                                refreshList()
                            }
                    }
                }
            }
        )
    }

    /**
     * Not now closes without touching the setting or calling back; front and back set playHole and
     * then call function so the caller can redraw.
     */
    private fun showPlayHoleDialog(setting: TournamentCourseSetting,
                                   function: () -> Unit) {
        val (dialog, dialogBinding) = DialogSelectNineHolesBinding.inflate(layoutInflater).showBottomSheetPair()

        dialogBinding.notNowTv.onSingleClick {
            dialog.dismiss()
        }
        dialogBinding.front9Tv.onSingleClick {
            dialog.dismiss()
            setting.playHole = PlayHole.FRONT_9
            function()
        }
        dialogBinding.back9Tv.onSingleClick {
            setting.playHole = PlayHole.BACK_9
            dialog.dismiss()
            function()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        when (requestCode) {
            // Result of the course search
            100 -> {
                if (Activity.RESULT_OK == resultCode && intent != null) {
                    val club = intent.getSerializableExtra("EXTRA_NAME_CLUB2") as Club2
                    val courseId = intent.getSerializableExtra("EXTRA_NAME_COURSE_ID") as CourseId
                    // The default hole choice follows course size: 18 holes gives ALL, 9 gives
                    // FRONT_9.
                    val hasManyHoles = club.getCourseHoles(courseId).sizeOrZero() > 9
                    if (editIndex < 0)
                        courseSettings.add(
                            TournamentCourseSetting(
                                club.id,
                                courseId,
                                if (hasManyHoles) PlayHole.ALL else PlayHole.FRONT_9
                            )
                        )
                    else {
                        val setting = courseSettings[editIndex]
                        setting.clubId = club.id
                        setting.courseId = courseId
                        setting.playHole = if (hasManyHoles) PlayHole.ALL else PlayHole.FRONT_9
                    }
                }
                // Cleared on every result, cancelled ones too, so a later pick does not overwrite
                // an old row.
                editIndex = -1

                // The list is still empty only when the first search returned nothing, so the
                // screen closes.
                if (courseSettings.sizeOrZero() <= 0)
                    finish()
                else
                    refreshList()
            }
        }
    }

    companion object {
        /**
         * Sends the entry under TOURNAMENT_ENTRY and starts this screen for a result with request
         * code 1.
         */
        fun start(activity: BaseActivity, tournamentEntry: TournamentEntry) {
            val intent = Intent(activity, CreateTournamentCourseSettingsActivity::class.java)
            intent.putExtra("TOURNAMENT_ENTRY", tournamentEntry)
            activity.startForResult(intent, 1)
        }
    }
}

/** The hole choice in use is drawn in its selected state. */
private fun View.updateSelectedStyle(selected: Boolean) {
    // Setting isSelected lets selector drawables and text colours switch to their selected state.
    isSelected = selected
}
