/*
 * Shows one round's scorecard: a scores page and a stats page behind two tabs, a header with the
 * date, club and course, tee, rating/slope and gross/net totals, and a button row whose actions
 * depend on whether the round is being edited, confirmed by the viewer, shared or still pending.
 * readSavedState inflates the binding, wires the click listeners, adds both pages and subscribes
 * to round updates, which onRoundUpdated pushes into the ScoringContext through updateContext.
 * onContextReady does its one-time setup behind the initialized flag, then redraws the header and
 * buttons on every call. The companion launchers store every option as an intent extra, and the
 * lazy fields read these back.
 */
package com.raldalin.i8birdies.scoring.scorecard

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.activityresult.getRoundDurationText
import activityresult.isRoundPlayerHidden
import activityresult.isScrambleWithSetting
import course.CourseHandicapUtil
import course.CourseHandicapUtil.TeeInfo
import app.dialog3.showConfirmDialog
import app.dialog3.toPixels
import localization.getClubLocalizedName
import app.golf.localization.getCourseLocalizedName
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R
import app.resources.appendColoredSpan
import app.resources.appendFormattedColoredResource
import app.resources.appendLightSizedText
import app.resources.configValueH
import app.resources.postDelayedBlock
import app.resources.setDebouncedClickListener
import app.resources.setTextColorRes
import app.resources.setTextSizeSp
import app.round.ScoringCardHelper
import app.ui.binding.FrameAvatarBinding
import app.util.ThreadUtils
import app.view.dpToPxInt
import app.view.getDimensionPixelSize
import app.view.removeTrailingZero
import app.view.setFormattedText
import app.view.setGone
import app.view.setRightDrawableWithPadding
import app.view.setVisible
import app.view.setVisibleOrGone
import com.selvoza.framework.isAlive
import com.selvoza.framework.setBoldText
import com.selvoza.framework.setPaddingRect
import com.selvoza.framework.setSize
import app.view.setVisibleOrGone as setViewVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.play.PlayUtil
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.round.RoundId
import com.selvoza.golf.common.bean.domain.user.Gender
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.misc.FeedbackTag
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.activity.setting.FeedbackActivity
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.BaseRoundActivity
import com.raldalin.i8birdies.round.IconBottomSheetDialog
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.addfriends.searchsummary.AddPlayerNewActivity
import com.raldalin.i8birdies.scoring.getSelectedPlayerIndex
import com.raldalin.i8birdies.round.summary.RoundEventHandler
import com.raldalin.i8birdies.round.summary.SummaryActivity
import com.raldalin.i8birdies.scoring.ScoringActivity
import com.raldalin.i8birdies.scoring.buildRoundBrief
import com.raldalin.i8birdies.scoring.finishRoundWithSharing
import com.raldalin.i8birdies.scoring.getCurrentPlayerIndex
import com.raldalin.i8birdies.scoring.getGreenNameForPlayer
import com.raldalin.i8birdies.scoring.getTeeGender
import com.raldalin.i8birdies.scoring.getTeeName
import com.raldalin.i8birdies.scoring.isEditableRound
import com.raldalin.i8birdies.scoring.isPendingBrief
import com.raldalin.i8birdies.scoring.lscorecard.LandscapeScorecardActivity
import com.raldalin.i8birdies.scoring.roundsettings.RoundSettingsV2Activity
import com.raldalin.i8birdies.scoring.roundsettings.TeeSelectDialog
import com.raldalin.i8birdies.scoring.score.ScoreEntryDialog
import com.raldalin.i8birdies.scoring.scramble.ScrambleRoundGroupActivity
import com.raldalin.i8birdies.scoring.setAvatar
import com.raldalin.i8birdies.scoring.showDeleteRoundDialog
import com.raldalin.i8birdies.scoring.showManualTotalDialog
import com.raldalin.i8birdies.share.ShareActivity
import com.raldalin.i8birdies.share.model.ShareScorecard
import com.raldalin.i8birdies.share.model.ShareScrambleRound
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DateUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.video.ScreenOrientationHelper
import java.util.Locale

class ScorecardActivity : BaseRoundActivity() {
    /**
     * True only when the caller asked for edit mode in launchForEdit. It turns the left button
     * into Cancel and hides Finish and the game-result logic does not depend on it.
     */
    private val edit: Boolean by lazy {
        intent.getBooleanExtra("is_edit", false)
    }
    /**
     * Passed to ScorecardView2. It is false when the extra is absent, as with launchForEdit and
     * launchForSharer.
     */
    private val importRound: Boolean by lazy {
        getSerializableExtra("IS_IMPORT_ROUND") as Boolean? ?: false
    }
    /**
     * Hole marker to highlight and scroll to. Int.MAX_VALUE is the default when the extra is
     * missing; it means no hole and turns off the scrolling in showTab.
     */
    private val highHoleIndex: Int by lazy {
        getSerializableExtra("HIGH_HOLE_INDEX") as Int? ?: Int.MAX_VALUE
    }
    private val binding: FrameAvatarBinding by lazy {
        createBinding()
    }
    /**
     * Comes from ViewModelProvider, so the same instance survives configuration changes of this
     * activity. Only the stats page receives it.
     */
    private val viewModel: ScorecardViewModel by lazy {
        createViewModel()
    }
    /**
     * Both pages are created on first access, which readSavedState triggers when it adds them to
     * the frame layout.
     */
    private val scoresView: ScorecardView2 by lazy {
        createScoresView()
    }
    private val statsView: ScorecardPageView by lazy {
        createStatsView()
    }
    /**
     * Player whose stats are shown and whose avatar is in the header. It is -1 until
     * onContextReady reads it from the context, and the player picker changes it afterwards.
     */
    private var selectedPlayerIndex = -1
    /**
     * Set on the first onContextReady, so later calls skip the tracking, tab selection, delayed
     * dialogs and orientation setup, and only refresh the header and buttons.
     */
    private var initialized = false
    /**
     * Assigned in onContextReady. The callback given to LandscapeScorecardActivity uses it when
     * that screen asks for a hole edit.
     */
    private lateinit var screenOrientationHelper: ScreenOrientationHelper

    /**
     * Opens the score editor after a 500 ms delay. It does nothing when no hole was requested
     * (Int.MAX_VALUE) or isEditableRound rejects the context. openEditHole checks isAlive again
     * because the activity may be finishing when the post runs.
     */
    private fun scheduleEditHole(editHoleIndex: Int, playerIndex: Int) {
        if (editHoleIndex == Int.MAX_VALUE || !isEditableRound(scoringContext)) {
            return
        }
        ThreadUtils.postDelayed({ openEditHole(editHoleIndex, playerIndex) }, 500)
    }

    /**
     * Switches pages by toggling the visibility, bold state and colors of both tabs. The player
     * selector is hidden on scores and shown on stats only with more than one round count. Each
     * switch is tracked, and the first time each page is shown it is scrolled to the highlighted
     * hole.
     */
    private fun showTab(scorecardType: ScorecardType) {
        // Without a context there is no round to draw, so nothing changes, not even tab styling.
        if (scoringContext == null) {
            return
        }

        scoresView.setVisibleOrGone(scorecardType == ScorecardType.SCORES)
        statsView.setVisibleOrGone(scorecardType == ScorecardType.STATS)

        binding.scoresTab.setBoldText(scorecardType == ScorecardType.SCORES)
        binding.statsTab.setBoldText(scorecardType == ScorecardType.STATS)

        if (scorecardType == ScorecardType.SCORES) {
            binding.scoresTab.setTextColorRes(ColorRes.primary)
            binding.scoresTab.setBackgroundColor(Color.WHITE)
            binding.statsTab.setTextColor(Color.BLACK)
            binding.statsTab.setBackgroundColor(Color.TRANSPARENT)
            binding.playerLayout.setGone()
        } else {
            binding.scoresTab.setTextColor(Color.BLACK)
            binding.scoresTab.setBackgroundColor(Color.TRANSPARENT)
            binding.statsTab.setTextColorRes(ColorRes.primary)
            binding.statsTab.setBackgroundColor(Color.WHITE)
            // For example, a count of 1 hides the selector and a count of 3 shows it. The stats
            // view and the header avatar are then synced to selectedPlayerIndex.
            binding.playerLayout.setVisibleOrGone(ScoringCardHelper.getRoundCount(scoringContext) > 1)

            statsView.selectPlayer(selectedPlayerIndex)
            updateCurrentPlayer()
        }

        StatisticsUtil.trackScorecardClick(scorecardType)

        // The page index is the marker's position in the hole-marker list. For example, marker 7
        // in markers 1 to 18 gives index 6. A marker that is absent gives -1 from indexOf, which
        // is passed on as is.
        if (highHoleIndex != Int.MAX_VALUE) {
            val holeIndex = ScoringCardHelper.getHoleMarkers(scoringContext).indexOf(highHoleIndex)
            // The view's tag records that the one-time scroll is already scheduled, so switching
            // tabs back and forth does not scroll again. Scores waits 500 ms and stats 300 ms.
            if (scorecardType == ScorecardType.SCORES && scoresView.tag == null) {
                postDelayedBlock(500L) { scoresView.scrollToIndex(holeIndex) }
                scoresView.tag = true
            } else if (scorecardType == ScorecardType.STATS && statsView.tag == null) {
                postDelayedBlock(300L) { statsView.scrollToIndex(holeIndex) }
                statsView.tag = true
            }
        }
    }

    /**
     * Picks the left button by priority. Edit mode gives Cancel; a round the viewer has confirmed,
     * or shared mode, gives Share. Otherwise a pending round gives Back to GPS, with the left
     * button in primary colors and the right button light, and any other round gives Dismiss with
     * those colors swapped. Finish is shown only when not editing, not confirmed and not shared.
     * More follows the same rule without the edit check.
     */
    private fun updateButtons() {
        // When the context has a sharer, that user's confirmation is checked instead of the
        // signed-in user's.
        val me = scoringContext.sharerId ?: UserManager.instance.userId
        val roundConfirmed = scoringContext.round.isPlayerConfirmed(me)
        if (edit) {
            binding.leftButton.setText(R.string.Cancel)
            binding.leftButton.setDebouncedClickListener {
                closeFromButton(it)
            }
        } else if (roundConfirmed || scoringContext.isSharedMode()) {
            binding.leftButton.setText(R.string.round_share)
            binding.leftButton.setDebouncedClickListener {
                shareFromButton(it)
            }
        } else {
            val round = scoringContext.round
            // Pending is decided from a brief built from the current round, so the choice can
            // change after each round update reaches onContextReady.
            if (isPendingBrief(round.buildRoundBrief())) {
                binding.rightButton.setBackgroundColor(
                        ColorRes.onPrimary.getDimensionPixelSize())
                binding.rightButton.setTextColorRes(ColorRes.primary)
                binding.leftButton.setBackgroundColor(
                    ColorRes.primary.getDimensionPixelSize())
                binding.leftButton.setTextColorRes(ColorRes.onPrimary)
                binding.leftButton.setText(R.string.back_to_gps)
                binding.leftButton.setDebouncedClickListener {
                    backToGps(it)
                }
            } else {
                binding.rightButton.setBackgroundColor(
                    ColorRes.primary.getDimensionPixelSize())
                binding.rightButton.setTextColorRes(ColorRes.onPrimary)
                binding.leftButton.setBackgroundColor(
                    ColorRes.onPrimary.getDimensionPixelSize())
                binding.leftButton.setTextColorRes(ColorRes.primary)
                binding.leftButton.setText(R.string.scorecard_dismiss_button)
                binding.leftButton.setDebouncedClickListener {
                    exitRound(it)
                }
            }
        }
        binding.rightButton.setVisibleOrGone(!edit && !roundConfirmed && !scoringContext.isSharedMode())
        binding.rightButton.setDebouncedClickListener {
            finishRound(it)
        }
        binding.horizontalButton.setDebouncedClickListener {
            openHorizontalScorecard()
        }
        binding.more.setVisibleOrGone(!roundConfirmed && !scoringContext.isSharedMode())
        // Game results are offered only when the round has at least one betting game and RoundUtil
        // does not hide its results. A null game list counts as zero through sizeOrZero.
        if (scoringContext.round.bettingGames.sizeOrZero() > 0
                && !RoundUtil.isGameResultHidden(scoringContext.round)) {
            binding.gameResult.setVisible()
        } else {
            binding.gameResult.setGone()
        }
    }

    /**
     * Logs the click and a finish event tagged "scorecard", then hands over to the context's
     * finishRoundWithSharing flow with false as its flag.
     */
    private fun finishRound(it: View) {
        trackButtonClick("Finish Round")
        StatisticsUtil.trackFinishRound("scorecard", scoringContext)
        scoringContext.finishRoundWithSharing(this, false)
    }

    private fun exitRound(it: View) {
        trackButtonClick("Exit")
        finish()
    }

    /**
     * Reopens the GPS scoring screen for this round's local id, marked as coming from the
     * scorecard.
     */
    private fun backToGps(it: View) {
        trackButtonClick("Back to GPS")
        ScoringActivity.Companion.launchWithOptions(this, scoringContext.round.localId, fromScorecard = true)
    }

    private fun shareFromButton(it: View) {
        trackButtonClick("Share Scorecard")
        openScorecard()
    }

    /**
     * Both helpers log one analytics event with a single "context" string. They differ only in the
     * event name: the button row versus the More menu items.
     */
    private fun trackButtonClick(context: String) {
        val bundle = Bundle()
        bundle.putString("context", context)
        StatisticsUtil.logEvent("click_button_in_scorecard", bundle)
    }

    private fun trackMoreMenuItem(context: String) {
        val bundle = Bundle()
        bundle.putString("context", context)
        StatisticsUtil.logEvent("click_item_in_scorecard_more", bundle)
    }

    private fun closeFromButton(it: View) {
        finish()
    }

    /**
     * Can run many times. Only the first run does setup, and every run ends by refreshing the
     * header and buttons from the given context.
     */
    override fun onContextReady(scoringContext: ScoringContext) {
        if (!initialized) {
            initialized = true
            StatisticsUtil.trackViewScorecard(false, "SCORES".lowercase(Locale.getDefault()),
                    scoringContext.round.localId)
            selectedPlayerIndex = scoringContext.getSelectedPlayerIndex()
            showTab(ScorecardType.SCORES)

            // Hole and player come from launchForEdit. A negative player index falls back to the
            // current player, so -1 becomes getCurrentPlayerIndex().
            val editHoleIndex = intent.getIntExtra(
                "EDIT_HOLE_INDEX", Int.MAX_VALUE)
            val playerIndex = intent.getIntExtra(
                "PLAYER_INDEX", -1)
            scheduleEditHole(editHoleIndex,
                if (playerIndex >= 0)
                    playerIndex
                else
                    scoringContext.getCurrentPlayerIndex())
            // The add-player screen and the exclude sync each run only when their intent flag is
            // set.
            openAddPlayerIfRequested()
            syncExcludeRoundStatusIfRequested()

            // Keeps this screen in portrait and opens the landscape scorecard when the device
            // turns to either landscape side. These calls pass rotateManually false, while the
            // button and menu paths use the default true.
            screenOrientationHelper = ScreenOrientationHelper(this,
                    ScreenOrientationHelper.OrientationMode.PORTRAIT,
                    object : ScreenOrientationHelper.OrientationCallback {
                override fun onOrientationModeChanged(orientationMode: ScreenOrientationHelper.OrientationMode) {
                    when (orientationMode) {
                        ScreenOrientationHelper.OrientationMode.LANDSCAPE ->
                            openHorizontalScorecard(ScreenOrientationHelper.OrientationMode.LANDSCAPE, false)
                        ScreenOrientationHelper.OrientationMode.REVERSE_LANDSCAPE ->
                            openHorizontalScorecard(ScreenOrientationHelper.OrientationMode.REVERSE_LANDSCAPE, false)
                        else -> {}
                    }
                }
            })
        }
        updateScorecardHeader()
        updateButtons()
    }

    /** Sends the round's excluded state chosen before the scorecard opened (the exclude dialog after an import). */
    private fun syncExcludeRoundStatusIfRequested() {
        if (!intent.getBooleanExtra("SYNC_EXCLUDE_ROUND_STATUS", false)) {
            return
        }
        // The server result is reported through a SaveCallback, which replays the returned mutator
        // onto this activity's round.
        RoundManager.instance.setExcluded(scoringContext.round.localId,
            intent.getBooleanExtra("IS_EXCLUDE_ROUND", false), SaveCallback(this))
    }

    private fun openAddPlayerIfRequested() {
        if (!intent.getBooleanExtra("SHOW_ADD_PLAYER", false)) {
            return
        }
        // Same 500 ms delay as the hole editor.
        ThreadUtils.postDelayed({ openAddPlayer() }, 500)
    }

    private fun openAddPlayer() {
        AddPlayerNewActivity.start(this, scoringContext.round.localId)
    }

    /**
     * Builds the screen before any context callback. The round id comes from
     * EXTRA_NAME_LOCAL_ROUND_ID, which launchForSharer sets, or from an existing scoring context.
     * With neither, the activity finishes before any listener, page or subscription is set up.
     */
    override fun readSavedState(savedInstanceState: Bundle?) {
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setToolbarItems(R.menu.scorecard_edit)
        setContentView(binding.root)

        var id = getSerializableExtra("EXTRA_NAME_LOCAL_ROUND_ID") as LocalRoundId?
        if (id == null) {
            id = scoringContext?.round?.localId ?: run {
                finish()
                return
            }
        }

        binding.scoresTab.setDebouncedClickListener {
            onScoresTabClick(it)
        }
        binding.statsTab.setDebouncedClickListener {
            onStatsTabClick(it)
        }
        binding.gameResult.setDebouncedClickListener {
            onGameResultClick(it)
        }
        binding.more.setDebouncedClickListener {
            onMoreClick(it)
        }
        binding.playerLayout.setDebouncedClickListener {
            onPlayerLayoutClick(it)
        }
        binding.close.setDebouncedClickListener {
            onCloseClick(it)
        }
        binding.frameLayout.addView(scoresView)
        binding.frameLayout.addView(statsView)

        // Subscribes to changes of this round. Each new Round goes to onRoundUpdated.
        RoundEventHandler(this, id, {
            onRoundUpdated(it)
        })
    }

    /**
     * Updates that arrive before a context exists are dropped. Otherwise the round is merged into
     * the same context, together with the context's own tournament, and updateContext takes it
     * from there.
     */
    override fun onRoundUpdated(round: Round) {
        val ctx = scoringContext ?: return
        ScoringCardHelper.setRoundData(ctx, round, null, ctx.tournament)
        updateContext(ctx)
    }

    private fun onScoresTabClick(it: View) {
        showTab(ScorecardType.SCORES)
    }

    private fun onStatsTabClick(it: View) {
        showTab(ScorecardType.STATS)
    }

    private fun onGameResultClick(it: View) {
        trackButtonClick("View Game Results")
        GameScorecardActivity.start(this, scoringContext)
    }

    private fun onMoreClick(it: View) {
        trackButtonClick("More")
        showMoreMenu()
    }

    private fun onPlayerLayoutClick(it: View) {
        // The chosen index becomes the stats page's player and the header avatar's player.
        val dialog = PlayerPickerDialog(this, R.string.Players, scoringContext, { m ->
            selectedPlayerIndex = m
            updateCurrentPlayer()
            statsView.selectPlayer(m)
        })
        dialog.show()
    }

    /**
     * Players that isRoundPlayerHidden reports as hidden get a null avatar rather than their own.
     */
    private fun updateCurrentPlayer() {
        val playerId = scoringContext.round.getPlayerId(selectedPlayerIndex)
        if (scoringContext.round.isRoundPlayerHidden(selectedPlayerIndex, playerId)) {
            binding.currentPlayer.setAvatar(null)
        } else {
            binding.currentPlayer.setAvatar(playerId)
        }
    }

    /**
     * Opens the landscape scorecard. When that screen asks for a hole edit, this screen is forced
     * back to portrait and the editor goes through scheduleEditHole, so Int.MAX_VALUE still means
     * no edit. The More-menu item label is tracked for every caller.
     */
    private fun openHorizontalScorecard(
        orientationMode: ScreenOrientationHelper.OrientationMode = ScreenOrientationHelper.OrientationMode.LANDSCAPE,
        rotateManually: Boolean = true
    ) {
        trackMoreMenuItem("Horizontal Scorecard")
        LandscapeScorecardActivity.start(this,
                scoringContext, orientationMode, rotateManually, { editHoleIndex, playerIndex ->
            screenOrientationHelper.setOrientationMode(ScreenOrientationHelper.OrientationMode.PORTRAIT, true)
            scheduleEditHole(editHoleIndex, playerIndex)
        })
    }

    private fun onCloseClick(it: View) {
        onBackPressed()
    }

    private fun createViewModel(): ScorecardViewModel {
        return ViewModelProvider(this).get(ScorecardViewModel::class.java)
    }

    private fun createBinding(): FrameAvatarBinding {
        return FrameAvatarBinding.inflate(layoutInflater)
    }

    /**
     * Both pages get highHoleIndex; only the scores page gets importRound, and only the stats page
     * gets the view model.
     */
    private fun createScoresView(): ScorecardView2 {
        return ScorecardView2(this, highHoleIndex, importRound)
    }

    private fun createStatsView(): ScorecardPageView {
        return ScorecardPageView(this, highHoleIndex, viewModel)
    }

    /**
     * Builds men's and women's tee info for the round's course, then shows TeeSelectDialog with
     * the player's tee gender and the round's tee name preselected. When the tournament has tee
     * names for this round index, tee info is looked up by those names; otherwise it is looked up
     * by gender alone.
     */
    private fun openTeeEditor(playerIndex: Int) {
        val hasInternationalTeeName = TournamentEntryHelper.hasTeeNames(
            scoringContext.tournament, scoringContext.round.tournamentRoundIndex)
        val info = CourseHandicapUtil.getCourseIndex(scoringContext.club2,
            scoringContext.round.courseId)
        val menTeeInfo = if (hasInternationalTeeName)
            TeeInfo.forTeeName(scoringContext.club2, info,
                scoringContext.tournament.getMenTeeName(
                    scoringContext.round.tournamentRoundIndex),
                    Gender.MALE, scoringContext.getGreenNameForPlayer()) else
            TeeInfo.forGender(scoringContext.club2,
                    info, Gender.MALE, scoringContext.getGreenNameForPlayer())
        val womenTeeInfo = if (hasInternationalTeeName)
            TeeInfo.forTeeName(scoringContext.club2, info,
                scoringContext.tournament.getLadiesTeeName(
                    scoringContext.round.tournamentRoundIndex),
                        Gender.FEMALE, scoringContext.getGreenNameForPlayer()) else
            TeeInfo.forGender(scoringContext.club2,
                    info, Gender.FEMALE, scoringContext.getGreenNameForPlayer())
        val teeGender = getTeeGender(scoringContext, playerIndex)
        val teeName = getTeeName(scoringContext)
        val dialog = TeeSelectDialog(this,
            menTeeInfo,
            womenTeeInfo,
            teeGender,
            teeName,
            club2 = scoringContext.club2)
        dialog.setOnTeeSelectedListener(object : TeeSelectDialog.OnTeeSelectedListener {
            override fun onTeeSelected(teeSetting: UpdateRounds2RequestData.AddPlayerExtraSetting) {
                // The header label shows the new tee at once, whether or not a server request
                // follows.
                binding.teeName.text = teeSetting.teeName
                // The tee change is only sent when the round already had a tee name
                if (teeName.isNullOrEmpty()) {
                    return
                }

                // The tee change is sent for UserManager's player id, and the outcome is handled
                // by a new SaveCallback.
                RoundManager.instance.changeTee(scoringContext.round.localId,
                    UserManager.instance.playerId,
                    teeSetting.teeName, teeSetting.teeGender,
                    SaveCallback(this@ScorecardActivity))
            }
        })
        dialog.show()
        StatisticsUtil.trackEditTeeSettings()
    }

    private fun onTeeNameClick(it: View) {
        openTeeEditor(scoringContext.getCurrentPlayerIndex())
    }

    private fun onRatingClick(it: View) {
        openTeeEditor(scoringContext.getCurrentPlayerIndex())
    }

    /**
     * Caps the tee name at the width that rating/slope leaves free on the course line. For
     * example, 300 px minus 120 px leaves 180 px. It runs from a posted block so that both widths
     * have been measured.
     */
    private fun adjustTeeNameWidth() {
        binding.teeName.maxWidth = binding.secondTextView.width - binding.ratingSlope.width
    }

    private fun adjustGrossNetLayout() {
        binding.grossNetLayout.setSize(70.toPixels(), 70.toPixels())
    }

    /**
     * Fills the header. If there is no club name, only the course is shown. If the course name
     * already contains the club name (say "Pine Ridge North" under "Pine Ridge"), only the course
     * is shown on up to two lines. If the names differ, the club gets its own view and the course
     * gets one line. If there is no course name, the club is shown on up to two lines.
     */
    private fun updateScorecardHeader() {
        val club = scoringContext.club2
        val dateString = DateUtil.formatDateTimeCompact(scoringContext.round.startTimestamp)
        val durationString = scoringContext.round.getRoundDurationText()
        binding.date.setFormattedText(R.string.round_on_date_duration, dateString, durationString)
        val clubName = if (club == null) null else club.getClubLocalizedName()
        val courseName = if (club == null) null
                else club.getCourseLocalizedName(scoringContext.round.courseId)
        if (clubName.isNullOrEmpty()) {
            binding.secondTextView.text = courseName
        } else if (!courseName.isNullOrEmpty() && courseName.contains(clubName)) {
            binding.secondTextView.maxLines = 2
            binding.secondTextView.text = courseName
        } else if (!courseName.isNullOrEmpty()) {
            binding.clubName.setVisible()
            binding.clubName.text = clubName
            binding.secondTextView.maxLines = 1
            binding.secondTextView.text = courseName
        } else {
            binding.secondTextView.maxLines = 2
            binding.secondTextView.text = clubName
        }
        val teeName = getTeeName(scoringContext)
        binding.teeName.text = teeName
        // Without club data, rating/slope is blank. Otherwise it reads " ・ rating/slope" in light
        // text, followed by a small colored "(label)".
        if (club == null) {
            binding.ratingSlope.text = ""
        } else {
            val course = CourseHandicapUtil.getCourse(club, scoringContext.round.courseId)
            val teeGender = scoringContext.round.getTeeGender(
                scoringContext.getCurrentPlayerIndex())
            // Course rating is looked up using the starting hole and the 9-hole flag. Slope rating
            // is looked up using playHole and the owner or creator's slope. Both use the current
            // player's tee gender.
            val courseRating = AppUtil.getFloatValueWithEmpty(PlayUtil.getTeeCourseRating(club, course, teeName,
                teeGender, scoringContext.round.startingHole,
                scoringContext.round.isPlay9Holes))
                .removeTrailingZero()
            val slopeRating = AppUtil.getIntValueWithEmpty(PlayUtil.getTeeSlopeRating(club, course, teeName,
                teeGender, scoringContext.round.playHole,
                scoringContext.round.ownerOrCreatorTeeSlopeRating))
            binding.ratingSlope.text = SpannableStringBuilder()
                    .appendLightSizedText(" ・ $courseRating/$slopeRating", 14)
                    .appendColoredSpan("(", configValueH, 11)
                    .appendFormattedColoredResource(R.string.rating_slope_label, formatArgs = arrayOf(),
                    colorId = ColorRes.secondaryText, textSizeDp = 11)
                    .appendColoredSpan(")", configValueH, 11)
        }
        // Tee and rating open the tee editor only outside shared mode. In shared mode no listener
        // is attached here.
        if (!scoringContext.isSharedMode()) {
            binding.ratingSlope.setRightDrawableWithPadding(R.drawable.ic_icon_qmark, 5.dpToPxInt())
            binding.ratingSlope.setDebouncedClickListener {
                onRatingClick(it)
            }
            binding.teeName.setDebouncedClickListener {
                onTeeNameClick(it)
            }
        }

        binding.ratingSlope.post({ adjustTeeNameWidth() })
        // Totals are for the current player. The text shrinks to 24 sp only when both are three
        // digits: 102/100 shrinks, 102/98 keeps its size.
        val gross = scoringContext.roundResult.getFixedTotalStroke(
            scoringContext.getCurrentPlayerIndex())
        val net = scoringContext.roundResult.getFixedTotalNetStroke(
            scoringContext.getCurrentPlayerIndex())
        binding.grossNet.text = "$gross/$net"
        if (gross >= 100 && net >= 100) {
            binding.grossNet.setTextSizeSp(24)
        }
        // Scramble rounds with a setting show gross only under a Gross label, a fixed 70-unit box,
        // the scramble title and a horizontal button pinned to the parent's end. They also hide
        // the tabs and the player selector, overriding what showTab did.
        if (scoringContext.round.isScrambleWithSetting()) {
            binding.fourthTextView.setText(R.string.Gross)
            binding.grossNet.text = gross.toString()
            binding.grossNetLayout.post({ adjustGrossNetLayout() })
            binding.scrambleRoundTitle.setViewVisible(true)
            val layoutParams = binding.horizontalButton.layoutParams
            val paramsV1 = (layoutParams as? ConstraintLayout.LayoutParams)
            paramsV1?.let {
                it.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                it.endToStart = ConstraintLayout.LayoutParams.UNSET
                binding.horizontalButton.layoutParams = it
            }
            binding.horizontalButton.setPaddingRect(right = 15.toPixels())
            binding.tabLayout.setGone()
            binding.playerLayout.setGone()
        }
    }

    /**
     * Bottom sheet of round actions. Each entry logs its own analytics label before acting, and
     * Delete is added as an icon item.
     */
    private fun showMoreMenu() {
        val builder = BottomMenuDialog.Builder(this)
        builder.addItemRes(R.string.round_summary_title, {
            trackMoreMenuItem("Round Summary")
            SummaryActivity.logClick("scorecard_more")
            SummaryActivity.startWithScoringContext(this@ScorecardActivity, scoringContext)
        })
        builder.addItemRes(R.string.horizontal_scorecard, {
            openHorizontalScorecard()
        })
        builder.addItemRes(R.string.details_roundopts_rs, {
            trackMoreMenuItem("Round Settings")
            RoundSettingsV2Activity.launchForScoringContext(
                this,
                scoringContext)
        })
        builder.addItemRes(R.string.menu_player_settings, {
            trackMoreMenuItem("Player Settings")
            val round = scoringContext.round
            // Scramble rounds with a setting go to group settings. Any other round reopens
            // ScoringActivity with the player-settings flag and FLAG_ACTIVITY_CLEAR_TOP, which
            // closes activities above an existing instance in the task.
            if (round != null && round.isScrambleWithSetting()) {
                ScrambleRoundGroupActivity.launch(this,
                    scoringContext, "scorecard")
            } else {
                val intent = Intent(this, ScoringActivity::class.java)
                intent.putExtra("EXTRA_SHOW_PLAYER_SETTING", true)
                intent.putExtra("EXTRA_NAME_SCORING_CONTEXT", scoringContext)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                overrideTransition(1)
                startActivityWithAnimation(intent, 1)
            }
        })
        builder.addItemRes(R.string.scorecard_legend_label, {
            trackMoreMenuItem("Scorecard Legend")
            IconBottomSheetDialog(this).show()
        })
        builder.addItemRes(R.string.round_share, {
            trackMoreMenuItem("Share Scorecard")
            openScorecard()
        })
        builder.addItemRes(R.string.report_a_problem, {
            trackMoreMenuItem("Report a Problem")
            StatisticsUtil.trackOpenProblemReporting("scorecard")
            FeedbackActivity.launch(this, FeedbackTag.COURSE_ERROR)
        })
        builder.addIconItemRes(R.string.DeleteThisRound) {
            trackMoreMenuItem("Delete This Round")
            showDeleteRoundDialog(scoringContext, this)
        }
        builder.show()
    }

    /**
     * Runs from delayed posts, so it first checks that the activity is alive. Hole -1 opens the
     * manual-total dialog, and any index of 0 or more opens score entry for that player. Other
     * negative values do nothing.
     */
    private fun openEditHole(hole: Int, playerIndex: Int) {
        if (!isAlive()) {
            return
        }
        if (hole == -1) {
            showManualTotalDialog(this, scoringContext)
            return
        }
        if (hole >= 0) {
            ScoreEntryDialog.showForHole(this, scoringContext, playerIndex, hole)
        }
    }

    /**
     * The ScoringContext-based launchers pass the whole context as an extra. launchForSharer
     * passes only the local round id and SHARER_ID, which readSavedState uses to find the round.
     */
    companion object {
        fun launchForEdit(activity: BaseActivity, scoringContext: ScoringContext, editHoleIndex: Int = Int.MAX_VALUE, playerIndex: Int = -1, isEdit: Boolean = false) {
            val intent = Intent(activity, ScorecardActivity::class.java)
            intent.putExtra("EXTRA_NAME_SCORING_CONTEXT", scoringContext)
            intent.putExtra("EDIT_HOLE_INDEX", editHoleIndex)
            intent.putExtra("PLAYER_INDEX", playerIndex)
            intent.putExtra("is_edit", isEdit)
            activity.startActivityWithAnimation(intent, 1)
        }

        @JvmStatic
        fun start(activity: BaseActivity, scoringContext: ScoringContext) = launch(activity, scoringContext)

        @JvmStatic
        fun start(activity: BaseActivity, localRoundId: LocalRoundId) = launchForSharer(activity, localRoundId, null)

        @JvmStatic
        fun startForSharee(activity: BaseActivity, localRoundId: LocalRoundId, shareeId: UserId?) {
            launchForSharer(activity, localRoundId, shareeId)
        }

        @JvmStatic
        fun launch(activity: BaseActivity, scoringContext: ScoringContext) {
            launchWithOptions(activity, scoringContext)
        }

        /**
         * Each option becomes an intent extra read back by the lazy fields or by onContextReady.
         * The defaults mean no highlighted hole, no import, no add-player screen and no exclude
         * sync.
         */
        fun launchWithOptions(activity: BaseActivity, scoringContext: ScoringContext, highHoleIndex: Int = Int.MAX_VALUE, isImportRound: Boolean = false, showAddPlayer: Boolean = false, clearTop: Boolean = false, isSyncOlfExcludeRoundStatus: Boolean = false, isExcludeRound: Boolean = false) {
            val intent = Intent(activity, ScorecardActivity::class.java)
            intent.putExtra("EXTRA_NAME_SCORING_CONTEXT", scoringContext)
            intent.putExtra("SYNC_EXCLUDE_ROUND_STATUS", isSyncOlfExcludeRoundStatus)
            intent.putExtra("IS_EXCLUDE_ROUND", isExcludeRound)
            intent.putExtra("IS_IMPORT_ROUND", isImportRound)
            intent.putExtra("SHOW_ADD_PLAYER", showAddPlayer)
            intent.putExtra("HIGH_HOLE_INDEX", highHoleIndex)
            if (clearTop) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            activity.startActivityWithAnimation(intent, 1)
        }

        @JvmStatic
        fun launchForSharer(activity: BaseActivity, localRoundId: LocalRoundId, sharerId: UserId? = null) {
            val intent = Intent(activity, ScorecardActivity::class.java)
            intent.putExtra("EXTRA_NAME_LOCAL_ROUND_ID", localRoundId)
            intent.putExtra("SHARER_ID", sharerId)
            activity.startActivityWithAnimation(intent, 1)
        }

        /**
         * Requires a context whose round has a server id; otherwise it shows a connection toast.
         * Scramble rounds are shared as ShareScrambleRound. Other rounds are shared as
         * ShareScorecard, first asking for confirmation when the signed-in player is in the round
         * and it contains invisible players.
         */
        fun shareRound(baseActivity: BaseActivity, ctx: ScoringContext?) {
            val roundId: RoundId? = ctx?.round?.id
            if (ctx == null || roundId == null) {
                baseActivity.showToastById(R.string.ErrorConnectionNoSettingsNoCache)
                return
            }
            if (ctx.round.isScrambleWithSetting()) {
                ShareActivity.Companion.launch(baseActivity, ShareScrambleRound(ctx))
            } else {
                val share = ShareScorecard(ctx, false)
                val userManager = UserManager.instance
                if (ctx.round.playerIds.indexOf(userManager.playerId) >= 0
                        && ctx.round.containInvisiblePlayer(userManager.userId)) {
                    baseActivity.showConfirmDialog(R.string.round_share_confirm_title,
                            R.string.round_share_confirm_message, buttonTextRes = R.string.SHARE) {
                        shareScorecard(baseActivity, share)
                    }
                } else {
                    ShareActivity.Companion.launch(baseActivity, share)
                }
            }
        }

        private fun shareScorecard(baseActivity: BaseActivity, share: ShareScorecard) {
            ShareActivity.Companion.launch(baseActivity, share)
        }
    }
}
