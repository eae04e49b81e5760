/*
 * Binds the tournament creation settings sections (tees, handicap, auto tiebreaker, skins and
 * auto-disqualify) to the mutable TournamentSetting inside a TournamentEntry. User choices are
 * written straight onto that setting. Each section binder reads the setting into its views and
 * installs listeners that change the setting. Most listeners then call the same binder again, so
 * visibility, labels and tips are recomputed from the new state. bindSettingsSections runs every
 * section binder first and only then disables holders for share mode or locked entries. View tags
 * serve as one-time flags, so a rebind keeps user-adjusted seek bars and built tee rows instead of
 * resetting them.
 */
package com.raldalin.i8birdies.tournament2.create

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.view2.setOnSafeClickListener
import com.raldalin.i8birdies.R.color as ColorRes
import com.selvoza.framework.setInvisibleOrShow
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.tournament.AutoTieBreaker
import com.selvoza.golf.common.bean.domain.tournament.AutoTieBreaker.BreakMethod.FIRST_HOLE_2_LAST
import com.selvoza.golf.common.bean.domain.tournament.AutoTieBreaker.BreakMethod.HARDEST_HOLE_2_EASIEST
import com.selvoza.golf.common.bean.domain.tournament.AutoTieBreaker.BreakMethod.LAST_HOLE_2_FIRST
import com.selvoza.golf.common.bean.domain.tournament.AutoTieBreaker.BreakMethod.USGA
import com.selvoza.golf.common.bean.domain.tournament.StablefordRuleType
import com.selvoza.golf.common.bean.domain.tournament.TournamentCourseSetting
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting.Format
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting.Format.BEST_BALL
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting.Format.INDIVIDUAL
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting.Format.INDIVIDUAL_BEST_BALL
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting.HandicapType
import com.selvoza.golf.common.bean.domain.user.Gender
import com.selvoza.golf.common.bean.domain.user.Gender.FEMALE
import com.selvoza.golf.common.bean.domain.user.Gender.MALE
import com.selvoza.golf.common.bean.request.league2.GetMyManagedLeague2SeasonsRequestData
import com.selvoza.golf.common.bean.request.league2.GetMyManagedLeague2SeasonsResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.leaderboard.sendLeague2SeasonsRequest
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper
import com.raldalin.i8birdies.tournament2.setHolderEnabled
import com.raldalin.i8birdies.tournament2.widget.SelectionBottomSheetDialog
import com.raldalin.i8birdies.util.ToastUtil
import com.raldalin.i8birdies.view.SlideButton
import app.ui.binding.HandicapSettingsBinding
import app.ui.binding.ItemPhotoBinding
import app.ui.binding.RoundedSectionsBinding
import app.ui.binding.RoundedTextBinding
import app.ui.binding.RoundedTextPairBinding4
import app.ui.binding.SettingsSwitchesBinding
import app.ui.binding.SlideActionBinding3
import app.ui.binding.SlideButtonBinding7
import course.CourseHandicapUtil
import com.raldalin.i8birdies.R
import resources.createDialogWithBinding
import app.resources.setTextColorRes
import ui.setCheckedState
import app.view.isVisible
import app.view.setBottomDrawableRes as setBottomDrawable

/**
 * Choices offered by the handicap type picker; the dialog's position indexes back into this list,
 * so labels and values stay aligned. NO_HANDICAP is not offered here, because it is reached only
 * through the on/off switch.
 */
private val HANDICAP_TYPES = listOf(HandicapType.PLAYERS_FULL, HandicapType.PERCENTAGE)

/**
 * Order of the tiebreaker picker; the selected position indexes this same list, so the labels are
 * built from it in the same order.
 */
private val BREAK_METHODS = listOf(USGA, HARDEST_HOLE_2_EASIEST, FIRST_HOLE_2_LAST, LAST_HOLE_2_FIRST)

/**
 * Hidden for SCRAMBLE, and nothing below runs then. A null handicap type is written back as
 * NO_HANDICAP before any view reads it, so the type stays non-null after this point, which the
 * later handicapType!! relies on.
 */
private fun HandicapSettingsBinding.bindHandicapSection(parent: BaseActivity, entry: TournamentEntry) {
    val setting = entry.tournament.tournamentSetting
    root.setVisible(setting.format != Format.SCRAMBLE)
    if (root.isVisible) {
        if (setting.handicapType == null) {
            setting.handicapType = HandicapType.NO_HANDICAP
        }
        val handicapType = setting.handicapType

        // Checked means any type other than NO_HANDICAP, so both PLAYERS_FULL and PERCENTAGE show
        // as on.
        slideButtonTwo.setCheckedState(handicapType != HandicapType.NO_HANDICAP)
        slideButtonTwo.setOnCheckedStateChangeListener {
            setting.handicapType = when {
                // Turning the switch on always picks PLAYERS_FULL. An off-then-on toggle therefore
                // replaces an earlier PERCENTAGE choice.
                it -> HandicapType.PLAYERS_FULL
                else -> HandicapType.NO_HANDICAP
            }
            // The rebind shows or hides contentLayout for the new type and reinstalls every
            // listener.
            bindHandicapSection(parent, entry)
        }

        contentLayout.setVisible(handicapType != HandicapType.NO_HANDICAP)
        if (contentLayout.isVisible) {
            handicapTypTv.setText(handicapType!!.labelResId)
            handicapTypTv.setOnSafeClickListener {
                SelectionBottomSheetDialog.showListDialog(parent, HANDICAP_TYPES
                    .map { parent.getString(it.labelResId) }) { dialog, position ->
                    val newType = HANDICAP_TYPES[position]
                    // The new type is stored before the rebind, so the rebind shows the percentage
                    // layout only when PERCENTAGE was chosen.
                    setting.handicapType = newType
                    dialog.dismiss()
                    bindHandicapSection(parent, entry)
                }
            }

            percentageLayout.setVisible(handicapType == HandicapType.PERCENTAGE)
            // The tag marks the seek bars as already initialised.
            if (percentageLayout.isVisible && percentageLayout.tag == null) {
                percentageLayout.tag = true
                // Men's and women's percentages go to the two bars respectively. This runs only on
                // the first visible bind, so later rebinds never push setting values over bars the
                // user has moved.
                setting.apply {
                    seekbar.setProgress(handicapPercentageForMen)
                    seekbarTwo.setProgress(handicapPercentageForWomen)
                }
            }

            // The switch is the inverse of isDisableCourseHandicap: checked means the course
            // handicap applies, and the tip below is shown only then.
            slideButton.setCheckedState(!setting.isDisableCourseHandicap)
            slideButton.setOnCheckedStateChangeListener {
                setting.isDisableCourseHandicap = !it
                bindHandicapSection(parent, entry)
            }
            applyCourseHandicapTipTv.setVisible(!setting.isDisableCourseHandicap)
        }
    }
}

/**
 * Shown only for single-course entries. Mix tee and assigned tees act as two exclusive options.
 * When isFinishing is true, only the currently selected option stays visible and it is drawn as
 * not editable. For example, isFinishing true with isMixTee false hides mixTeeTv and shows a
 * locked assignTeeTv.
 */
private fun RoundedTextPairBinding4.bindTeeSection(
        parent: BaseActivity, entry: TournamentEntry, isFinishing: Boolean) {
    val setting = entry.tournament.tournamentSetting
    root.setVisible(TournamentEntryHelper.isSingleCourse(entry))
    if (TournamentEntryHelper.isSingleCourse(entry)) {
        mixTeeTv.setVisible(!isFinishing || setting.isMixTee)
        if (mixTeeTv.isVisible) {
            TournamentEntryActivity.applyToView(
                    mixTeeTv, setting.isMixTee, !isFinishing)
            mixTeeTv.setOnSafeClickListener {
                // The tap only records the choice; the rebind restyles both options and hides the
                // per-course tee rows.
                setting.isMixTee = true
                bindTeeSection(parent, entry, isFinishing)
            }
        }

        assignTeeTv.setVisible(!isFinishing || !setting.isMixTee)
        if (assignTeeTv.isVisible) {
            TournamentEntryActivity.applyToView(
                    assignTeeTv, !setting.isMixTee, !isFinishing)
            assignTeeTv.setOnSafeClickListener {
                setting.isMixTee = false
                bindTeeSection(parent, entry, isFinishing)
            }
        }

        // The per-course rows are relevant only for assigned tees, so they hide while mix tee is
        // selected.
        courseTeeContentLayout.setVisible(!setting.isMixTee)
        // The rows are built only once; the tag marks the layout as filled.
        if (courseTeeContentLayout.tag == null) {
            // If mix tee is selected on the first bind, the tag stays null and the rows are built
            // later, when assigned tees is first chosen. Because the rows are built once, a later
            // call with a different isFinishing does not rebuild them.
            if (courseTeeContentLayout.isVisible) {
                courseTeeContentLayout.tag = true
                courseTeeContentLayout.removeAllViewsInLayout()
                // Assigned tees require courseSettings to be non-null here; each entry becomes one
                // row in list order.
                val courseSettings = setting.courseSettings!!
                courseSettings.forEachIndexed { index, courseSetting ->
                    courseTeeContentLayout.addView(
                            createCourseTeeRow(courseSetting, courseSettings, isFinishing, parent, index),
                            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT))
                }
            }
        }
    }
}

/**
 * Builds one course row holding a men's and a women's tee button. The round label appears only
 * when there is more than one course setting, and it is numbered from one (index 0 shows as course
 * 1).
 */
private fun createCourseTeeRow(setting: TournamentCourseSetting,
        settingList: List<TournamentCourseSetting>,
        isFinishing: Boolean, parent: BaseActivity, index: Int): View {
    val club: Club2 = FeedManager.instance.getClub(setting.clubId)
    val binding = ItemPhotoBinding.inflate(parent.layoutInflater)
    binding.roundIndexTv.setVisible(settingList.sizeOrZero() > 1)
    binding.roundIndexTv.setText(parent.getString(R.string.course_number, index + 1))

    // Reads the gender's stored tee name and turns it into display text through the course's
    // TeeInfo. It then applies locked or editable styling and installs a picker that writes the
    // chosen name back onto the course setting.
    fun bindTeeButton(gender: Gender, viewGroup: ViewGroup, textView: TextView,
            arrowView: ImageView) {
        val isFemale = gender == FEMALE
        val teeName = if (isFemale) setting.ladiesTeeName else setting.menTeeName
        val greenNames = club.getGreenNames(setting.courseId)

        val firstGreen = greenNames.firstOrNull()
        val courseInfo = CourseHandicapUtil.getCourseInfo(club, setting.courseId)

        val teeInfo = CourseHandicapUtil.TeeInfo.create(
                club, courseInfo, gender, firstGreen)
        // With no tee name stored, the message depends on state: "not set" when finishing, the
        // course instruction when the club has no tees, and otherwise the "no tee to choose" text.
        // With a name stored, the label is taken from selections at the name's index in teeNames.
        // An unknown name gives indexOf −1, which maxOf turns into 0, so the first selection is
        // shown. For example, teeNames [Blue, White] with a stored name Red shows selections[0].
        val text = when {
            teeName.isNullOrEmpty() -> parent.getString(when {
                isFinishing -> R.string.tee_not_set
                club.tees.sizeOrZero() == 0 -> R.string.create_tom_overscore_course_inst
                else -> R.string.course_is_not_designed_with_tees_no_choose_text
            })
            else -> {
                val selections = teeInfo?.selections
                when {
                    selections.isNullOrEmpty() -> teeName
                    else -> selections.getOrNull(maxOf(0, teeInfo!!.teeNames.indexOf(teeName)))
                }
            }
        }
        textView.text = text
        // Editability shows only through colour and the arrow here; the click handler below
        // repeats the isFinishing check.
        textView.setTextColorRes(if (isFinishing) ColorRes.lockedText else ColorRes.editableText)
        arrowView.setInvisibleOrShow(isFinishing)

        // The handler does nothing when finishing. A club with no tees, or a course without tee
        // names, gets the instruction toast. Otherwise the picker lists selections and stores the
        // name at the same position in teeNames, because the two lists are treated as parallel.
        viewGroup.setOnSafeClickListener {
            when {
                isFinishing -> return@setOnSafeClickListener
                club.tees.sizeOrZero() != 0 -> {
                    when {
                        (teeInfo == null || teeInfo.teeNames.isNullOrEmpty()) -> ToastUtil.showStyledToastText(parent.getString(R.string.create_tom_overscore_course_inst))
                        else -> {
                            SelectionBottomSheetDialog.showListDialog(parent,
                                    teeInfo.selections.toList()) { dialog, position ->
                                when {
                                    isFemale -> setting.ladiesTeeName = teeInfo.teeNames[position]
                                    else -> setting.menTeeName = teeInfo.teeNames[position]
                                }
                                // Only this label is updated; the row is not rebuilt, because rows
                                // are created once.
                                textView.text = teeInfo.selections[position]
                                dialog.dismiss()
                            }
                        }
                    }
                }
                else -> ToastUtil.showStyledToastText(parent.getString(R.string.create_tom_overscore_course_inst))
            }
        }
    }

    binding.apply {
        bindTeeButton(MALE, menTeeLayout, menTeeTv, menArrowIm)
        bindTeeButton(FEMALE, womanTeeLayout, womanTeeTv, womanArrowIm)
    }
    return binding.root
}

/**
 * A missing tiebreaker is replaced with a new one using USGA and stored on the setting, so after
 * any bind the setting always holds a tiebreaker. An enabled tiebreaker with no method is given
 * USGA.
 */
private fun SlideActionBinding3.bindTiebreakerSection(
        parent: BaseActivity,
        entry: TournamentEntry
) {
    val tieBreaker = entry.tournament.tournamentSetting.autoTieBreaker
            ?: AutoTieBreaker(USGA)
    if (tieBreaker.isEnabled && tieBreaker.breakMethod == null) {
        tieBreaker.breakMethod = USGA
    }
    val breakMethod = tieBreaker.breakMethod

    entry.tournament.tournamentSetting.autoTieBreaker = tieBreaker

    slider.setCheckedState(tieBreaker.isEnabled)
    slider.setOnCheckedStateChangeListener {
        tieBreaker.isEnabled = it
        // The rebind shows or hides the tips and the method row to match the switch.
        bindTiebreakerSection(parent, entry)
    }
    autoTiebreakerTipTv.setVisible(tieBreaker.isEnabled)
    autoTiebreakerMethodTipTv.setVisible(tieBreaker.isEnabled)
    sliderBinding.root.setVisible(tieBreaker.isEnabled)
    if (tieBreaker.isEnabled) {
        // LAST_HOLE_2_FIRST and any other method not listed fall to the last-hole tip.
        autoTiebreakerMethodTipTv.setText(when {
            breakMethod == USGA -> R.string.tiebreaker_usga_tip
            breakMethod == HARDEST_HOLE_2_EASIEST ->
                R.string.mytournaments_tieBreaker_hardestHoles2easiestHoles
            breakMethod == FIRST_HOLE_2_LAST -> R.string.tiebreaker_first_hole_to_last_tip
            else -> R.string.tiebreaker_last_hole_to_first_tip
        })
        // Inside this branch the method is non-null because of the USGA default above.
        sliderBinding.subtitleView.setText(getBreakMethodLabelRes(breakMethod))

        sliderBinding.valueTv.setBottomDrawable(R.drawable.icon_drop_down_36px)
        sliderBinding.root.setOnSafeClickListener {
            SelectionBottomSheetDialog.showListDialog(parent,
                    BREAK_METHODS.map { parent.getString(getBreakMethodLabelRes(it)) }) { dialog, position ->
                dialog.dismiss()
                // The method is stored after the dialog closes, and the rebind refreshes both the
                // tip and the subtitle.
                tieBreaker.breakMethod = BREAK_METHODS[position]
                bindTiebreakerSection(parent, entry)
            }
        }
    }
}

/**
 * For INDIVIDUAL_BEST_BALL, the main switch carries the individual best-ball label and keeps its
 * carry-over flag under INDIVIDUAL. A second group then covers best-ball skins, with its
 * carry-over keyed by BEST_BALL. Every other format uses only the main group, keyed by its own
 * format.
 */
private fun SettingsSwitchesBinding.bindSkinsSection(parent: BaseActivity, entry: TournamentEntry) {
    val setting = entry.tournament.tournamentSetting
    val bestBall = setting.format == INDIVIDUAL_BEST_BALL

    fourthLabel.setText(if (bestBall) R.string.skins_individual_best_ball else R.string.game_settings_label_skins)

    skinsSlideButton.setCheckedState(TournamentEntryHelper.isSkinsEnabledForFormat(entry))
    skinsSlideButton.setOnCheckedStateChangeListener {
        TournamentEntryHelper.setSkinsEnabled(entry, it)
        bindSkinsSection(parent, entry)
    }

    skinsSubLayout.setVisible(TournamentEntryHelper.isSkinsEnabledForFormat(entry))
    if (skinsSubLayout.isVisible) {
        // For example, INDIVIDUAL_BEST_BALL maps to INDIVIDUAL, while STROKE-style or BEST_BALL
        // formats keep their own value as the carry-over key.
        val realFormat = when {
            bestBall -> INDIVIDUAL
            else -> setting.format
        }
        // Checked means carry-over is on, which is the inverse of the stored disable flag; the tip
        // follows the same value.
        carryOverSlideButton.setCheckedState(!setting.isDisableCarryoverSkins(realFormat))
        carryOverSlideButton.setOnCheckedStateChangeListener {
            setting.setDisableCarryoverSkins(realFormat, !it)
            bindSkinsSection(parent, entry)
        }
        carryOverTipTv.setVisible(!setting.isDisableCarryoverSkins(realFormat))
    }

    bestBallSkinsLayout.setVisible(bestBall)
    if (bestBall) {
        bestBallSkinsSlideButton.setCheckedState(TournamentEntryHelper.isSkinsBestBallEnabled(entry))
        bestBallSkinsSlideButton.setOnCheckedStateChangeListener {
            TournamentEntryHelper.setSkinsBestBallEnabled(entry, it)
            bindSkinsSection(parent, entry)
        }
        bestBallSkinsSubLayout.setVisible(TournamentEntryHelper.isSkinsBestBallEnabled(entry))
        if (bestBallSkinsSubLayout.isVisible) {
            // Same inverted mapping as above, but the key is always BEST_BALL, so the two
            // carry-over flags are stored independently.
            bestBallCarryOverSlideButton.setCheckedState(!setting.isDisableCarryoverSkins(BEST_BALL))
            bestBallCarryOverSlideButton.setOnCheckedStateChangeListener {
                setting.setDisableCarryoverSkins(BEST_BALL, !it)
                bindSkinsSection(parent, entry)
            }
            bestBallCarryOverTipTv.setVisible(!setting.isDisableCarryoverSkins(BEST_BALL))
        }
    }
}

/**
 * The switch mirrors isAutoDisqualifyPlayers, and the rebind shows the tip only while it is on.
 */
private fun SlideButtonBinding7.bindAutoDisqualifySection(
        parent: BaseActivity,
        entry: TournamentEntry
) {
    val ts = entry.tournament.tournamentSetting
    slideButton.setCheckedState(ts.isAutoDisqualifyPlayers)
    slideButton.setOnCheckedStateChangeListener {
        ts.isAutoDisqualifyPlayers = it
        bindAutoDisqualifySection(parent, entry)
    }
    autoDisqualifyPlayersTipTv.setVisible(ts.isAutoDisqualifyPlayers)
}

/**
 * Binds the league switch. Turning it on loads the managed league seasons and passes them to
 * [callback]; when there are none, a notice is shown, the switch is reset and null is passed.
 * Turning it off passes null.
 */
fun SlideButton.bindLeagueSwitch(
        activity: BaseActivity,
        tournamentEntry: TournamentEntry,
        checked: Boolean,
        callback: (GetMyManagedLeague2SeasonsResponseData?) -> Unit
) {
    setCheckedState(checked)
    // Locked once the entry already has a league2, so the switch cannot detach or replace an
    // existing league link.
    isEnabled = tournamentEntry.league2 == null
    setOnCheckedStateChangeListener {
        if (it) {
            // The request is built from the tournament's visibility, so which seasons come back
            // depends on that value.
            val requestData = GetMyManagedLeague2SeasonsRequestData.fromTournamentVisibility(
                    tournamentEntry.tournament.visibility)
            requestData.sendLeague2SeasonsRequest(activity.requestOwner()) { response: GetMyManagedLeague2SeasonsResponseData ->
                if (response.entries.sizeOrZero() == 0) {
                    val (dialog, dialogBinding) = RoundedTextBinding.inflate(activity.layoutInflater)
                            .createDialogWithBinding()
                    dialogBinding.gotItTv.setOnSafeClickListener { dialog.dismiss() }
                    // Rebinding with checked false also replaces this listener, keeping the same
                    // callback for the next toggle.
                    bindLeagueSwitch(activity, tournamentEntry, false, callback)
                }
                // Null entries count as zero through sizeOrZero, so an empty or missing list
                // reaches the callback as null.
                callback(if (response.entries.sizeOrZero() <= 0) null else response)
            }
        } else {
            callback(null)
        }
    }
}

/**
 * Binds the tournament settings views.
 *
 * @receiver The settings view binding.
 * @param activity    The parent activity.
 * @param entry       The tournament entry.
 * @param isHasRound  Whether the tournament already has a round.
 * @param isShareMode Whether the entry is in sharing mode.
 */
fun RoundedSectionsBinding.bindSettingsSections(
        activity: BaseActivity,
        entry: TournamentEntry,
        isHasRound: Boolean,
        isShareMode: Boolean
) {
    // Share mode, an existing round, or a finished or incompatible entry each lock tee editing,
    // which is passed down to the tee rows.
    val finishingOrIncompatible = isShareMode || isHasRound || entry.isFinishedOrNotCompatible
    teeLayout.bindTeeSection(activity, entry, finishingOrIncompatible)
    handicapLayout.bindHandicapSection(activity, entry)
    tiebreakerLayout.bindTiebreakerSection(activity, entry)
    skinsLayout.bindSkinsSection(activity, entry)
    autoDisqualifyPlayersLayout.bindAutoDisqualifySection(activity, entry)

    // Share mode disables the whole settings holder and skips the finer rules below. Holders are
    // disabled only after the binders have run.
    if (isShareMode) {
        this@bindSettingsSections.setHolderEnabled(false)
        return
    }

    // Tee and handicap lock in every locked case, while auto-disqualify locks only when the entry
    // is finished or expired. Tiebreaker and skins stay enabled outside share mode.
    if (finishingOrIncompatible) {
        teeLayout.setHolderEnabled(false)
        handicapLayout.setHolderEnabled(false)
        if (entry.isFinishedOrExpired) {
            autoDisqualifyPlayersLayout.setHolderEnabled(false)
        }
    }
}

/**
 * Public access to the private StablefordRuleType label mapping.
 */
fun getStablefordRuleLabelRes(type: StablefordRuleType): Int {
    return type.labelResId
}

/**
 * LAST_HOLE_2_FIRST and any unlisted method fall back to the generic tiebreaker rule text.
 */
private fun getBreakMethodLabelRes(breakMethod: AutoTieBreaker.BreakMethod): Int {
    return when (breakMethod) {
        AutoTieBreaker.BreakMethod.FIRST_HOLE_2_LAST -> R.string.tiebreaker_first_hole_to_last
        AutoTieBreaker.BreakMethod.HARDEST_HOLE_2_EASIEST -> R.string.mytournaments_tieBreaker_hardestHoles
        AutoTieBreaker.BreakMethod.USGA -> R.string.mytournaments_tieBreaker_toPlea
        else -> R.string.createTournament_tiebreakerRule_text
    }
}

/**
 * Types without an entry of their own, including any added later, get the general stableford
 * label.
 */
private val StablefordRuleType.labelResId: Int
    get() {
        return when (this) {
            StablefordRuleType.DOUBLE_BOGEY_OR_WORSE -> R.string.stableford_double_bogey_or_worse
            StablefordRuleType.EGALE -> R.string.stableford_eagle
            StablefordRuleType.BIRDIES -> R.string.birdies
            StablefordRuleType.BOGEY -> R.string.stableford_scoring_bogey
            StablefordRuleType.DOUBLE_EAGLE_OR_BETTER ->
                R.string.stableford_double_eagle_or_better
            else -> R.string.mytournaments_stablefordScoringLabel
        }
    }

/**
 * NO_HANDICAP and any other unlisted type are labelled as off.
 */
private val HandicapType.labelResId: Int
    get() {
        return when (this) {
            HandicapType.PERCENTAGE -> R.string.set_custom_percentage
            HandicapType.PLAYERS_FULL -> R.string.handicap_full
            else -> R.string.off
        }
    }

/** The section binders for callers that name the file's functions through it. */
object TournamentSettingsBindings {

    /**
     * Forwards to the extension function, with the binding passed as an argument instead of as the
     * receiver.
     */
    fun bindSettingsSections(
        binding: RoundedSectionsBinding,
        activity: BaseActivity,
        entry: TournamentEntry,
        isHasRound: Boolean,
        isShareMode: Boolean
    ) = binding.bindSettingsSections(activity, entry, isHasRound, isShareMode)

    /**
     * Forwards to bindLeagueSwitch unchanged, under a league2-specific name.
     */
    fun bindLeague2Toggle(
        button: SlideButton,
        activity: BaseActivity,
        tournamentEntry: TournamentEntry,
        checked: Boolean,
        callback: (GetMyManagedLeague2SeasonsResponseData?) -> Unit
    ) = button.bindLeagueSwitch(activity, tournamentEntry, checked, callback)
}
