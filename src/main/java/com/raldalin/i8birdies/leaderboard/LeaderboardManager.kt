/*
 * Helpers for the friends, tournament and league leaderboards: they read ranking entries and
 * titles out of the home-page response, format scores, filters and handicaps for display, and open
 * bottom sheets that edit scores, handicaps, starting points and entries. Each editing sheet
 * collects input through its binding and small Ref holders, builds a request bean, sends it with
 * sendApiRequestData through the activity's mainPresenter, and passes the returned leaderboard
 * page to the caller's listener. The object holds shared state: the persisted selectedType, cached
 * share links per tournament and per league season, and round start times that live filter titles
 * depend on. recordRoundStartTime must therefore run for a round before its live filter is titled.
 * The value 9999 stands for a missing score both when entries are read and when they are sent.
 */
package com.raldalin.i8birdies.leaderboard

import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import app.league.ui.LeagueActions as LeaderboardActions
import app.view2.setOnSafeClickListener
import app.ui.binding.EditFieldBinding
import app.ui.binding.EditScoreSheetBinding
import app.ui.binding.FormBinding3
import app.ui.binding.LeaguePointsDetailBinding
import app.ui.binding.RoundedTextBinding
import app.ui.binding.ScoreItemBinding
import app.ui.binding.SearchBoxBinding
import app.view.dpToPx
import app.round.ScoringCardHelper
import app.view.formatFloatOrDash
import app.view.getAppString
import app.view.getStringFromContext
import app.view.isVisible
import app.view.removeTrailingZero
import com.raldalin.i8birdies.R as ThemeR
import com.raldalin.i8birdies.R
import ui.withBoldStyle as applyBoldTypefaceSized
import app.resources.applyLightTypeface as applyLightTypefaceSized
import app.resources.applySizedSpan
import app.resources.applyStyles
import app.resources.buildAndShowBottomSheetDialog
import app.resources.showBottomSheetPair as showBottomSheetDialog
import app.util.AppUtils
import app.util.ThreadUtils
import app.util.trimmedText

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.common.collect.Lists
import com.google.common.collect.Maps
import com.selvoza.framework.addOrUpdateChildViewsWithBing
import com.selvoza.framework.isAlive
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.framework.view.applyDefaultTypeface as applyNumberTypeface
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2Filter
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2FilterType
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2RankingEntry
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2Type
import com.selvoza.golf.common.bean.domain.league2.League2PointsDetail
import com.selvoza.golf.common.bean.domain.league2.League2SeasonId
import com.selvoza.golf.common.bean.domain.misc.DateInfo
import com.selvoza.golf.common.bean.domain.misc.MediaType
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.round.RoundId
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.domain.tournament.TournamentId
import com.selvoza.golf.common.bean.domain.tournament.TournamentPlayer
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting
import com.selvoza.golf.common.bean.domain.tournament.TournamentTeam
import com.selvoza.golf.common.bean.domain.tournament.TournamentTeamId
import com.selvoza.golf.common.bean.domain.user.Gender
import com.selvoza.golf.common.bean.domain.user.LocalPlayer
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.Player
import com.raldalin.i8birdies.profile.PlayerProfileActivity
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.leaderboard2.AddOrUpdateLeaderboard2RankingEntryRequestData
import com.selvoza.golf.common.bean.request.leaderboard2.GetLeaderboard2HomePageResponseData
import com.selvoza.golf.common.bean.request.league2.GetLeague2PointsDetailRequestData
import com.selvoza.golf.common.bean.request.league2.GetLeague2PointsDetailResponseData
import com.selvoza.golf.common.bean.request.league2.UpdateLeague2StartingPointsRequestData
import com.selvoza.golf.common.bean.request.league2.UpdateLeague2StartingPointsResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.ErrorCodeHandler
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.scoring.setupDialogWindow
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.AppsFlyerUtil.Campain
import com.raldalin.i8birdies.util.AppsFlyerUtil.Channel
import com.raldalin.i8birdies.util.AppsFlyerUtil.Feature
import com.raldalin.i8birdies.util.AppsFlyerUtil.ShareLinkBuilder
import com.raldalin.i8birdies.util.DateUtil
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil
import com.raldalin.i8birdies.view.HandicapInputDialog
import com.raldalin.i8birdies.view.MyRecyclerView

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import java.util.Calendar
import java.util.TimeZone

import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import com.selvoza.golf.common.bean.request.leaderboard2.AddOrUpdateLeaderboard2RankingEntryResponseData

object LeaderboardManager {

    /**
     * Read once, when the object is first used; it is returned as the live-today filter title and
     * is also passed twice to the span below.
     */
    private val liveTodayString: String = AppUtil.getString(R.string.live_today)
    /**
     * Style that getFilterDisplay puts on the live-today title; it is built from the same string
     * that getFilterTitle returns in that case.
     */
    private val liveTodayStyle =
        GradientTextSpan(
            liveTodayString,
            liveTodayString,
            -14518273,
            -6383617
        )

    /**
     * Preference key for the chosen friends leaderboard type; the stored value is read back as a
     * Leaderboard2Type, and the key's name comes from the constant at the bottom of the object.
     */
    private val selectedTypeKey = SharedPreferencesManager.Key.create(
        "userManager.user",
        SelectedFriendsLeaderboardTypeKey,
        Leaderboard2Type::class.java
    )

    /**
     * Starts from the stored type, or GROSS when nothing is stored.
     */
    var selectedType: Leaderboard2Type =
        SharedPreferencesManager.instance.get(selectedTypeKey) as Leaderboard2Type? ?: Leaderboard2Type.GROSS
        set(value) {
            // Only a changed type that is neither a tournament type nor LEAGUE2 is kept and
            // persisted; setting TOURNAMENT_BEST_BALL_GROSS or LEAGUE2, for example, leaves both
            // the field and the stored preference as they were.
            if (field != value && !value.isTournamentLeaderboard && value != Leaderboard2Type.LEAGUE2) {
                field = value
                SharedPreferencesManager.instance.put(selectedTypeKey, value)
            }
        }

    /**
     * Filled only by recordRoundStartTime and read with !! by getFilterTitle and isLiveToday, so
     * those calls throw for a live filter whose round was never recorded.
     */
    private val roundStartTimes = Maps.newHashMap<RoundId, Long>()

    fun resetSelectedType() {
        selectedType = Leaderboard2Type.GROSS
        // The setter skips its write when the field already equals GROSS, so this explicit put
        // makes sure the preference holds GROSS in that case too.
        SharedPreferencesManager.instance.put(selectedTypeKey, selectedType)
    }

    /**
     * False for team types, scramble tournaments and tournaments without handicaps; the add-entry
     * sheet uses it both to show the handicap row and to decide whether onAddEntryClick sends a
     * handicap.
     */
    fun canEditHandicap(
        tournamentEntry: TournamentEntry,
        type: Leaderboard2Type
    ) = !type.isTournamentTeamType &&
            tournamentEntry.tournament.tournamentSetting.format != TournamentSetting.Format.SCRAMBLE &&
            tournamentEntry.tournament.tournamentSetting.handicapType != TournamentSetting.HandicapType.NO_HANDICAP

    /**
     * first throws NoSuchElementException when the page has no leaderboard of that type, so
     * callers may only ask for types the response contains.
     */
    fun GetLeaderboard2HomePageResponseData.getLeaderboard(type: Leaderboard2Type): Leaderboard2 =
        leaderboards.first { it.type == type }

    fun GetLeaderboard2HomePageResponseData.getRankingEntries(
        type: Leaderboard2Type,
        play9Holes: Boolean
    ): MutableList<Leaderboard2RankingEntry> {
        val leaderboard = getLeaderboard(type)
        // The 9-hole list is used only when the round is 9 holes and the type supports a 9-hole
        // board; every other case uses the full list, and a null list becomes a new empty one.
        return (if (play9Holes && Leaderboard2Type.isSupport9HoleLeaderboard(type)) {
            leaderboard.rankingEntriesOf9Holes
        } else {
            leaderboard.rankingEntries
        }) ?: Lists.newArrayList()
    }

    /**
     * Same 9-hole rule as getRankingEntries, applied to the user's own entry, which may be null.
     */
    fun Leaderboard2.getMyRankingEntry(play9Holes: Boolean): Leaderboard2RankingEntry? =
        if (play9Holes && Leaderboard2Type.isSupport9HoleLeaderboard(type)) {
            myEntryOf9Holes
        } else {
            myEntry
        }

    /**
     * Bounds used to clamp score input: skins types 0..18, stableford types that are not skins
     * 0-360 below to 360 above (that is, -360..360), and every other type 1..180. Only the
     * stableford range has a negative minimum, and that switches the dialogs to signed input.
     */
    private fun Leaderboard2Type.getRangeFor(): Pair<Int, Int> {
        return when {
            isTournamentSkinsType -> 0 to 18
            isTournamentStablefordType -> -360 to 360
            else -> 1 to 180
        }
    }

    fun Leaderboard2Type.getTypeTitle(): String {
        // Non-tournament types have no title here; callers get an empty string.
        if (!isTournamentLeaderboard) return ""
        val isGross = isTournamentGrossType
        val resId = when {
            // Skins is checked before stableford, so a type that is both gets the skins wording;
            // gross or net then picks one string of each pair.
            isTournamentSkinsType -> {
                if (isGross) {
                    R.string.score_type_tournament_skin_gross
                } else {
                    R.string.score_type_tournament_skin_net
                }
            }

            isTournamentStablefordType -> {
                if (isGross) {
                    R.string.score_type_tournament_stableford_gross
                } else {
                    R.string.score_type_tournament_stableford_net
                }
            }

            else -> {
                if (isGross) {
                    R.string.score_type_gross
                } else {
                    R.string.score_type_net
                }
            }
        }
        return resId.getStringFromContext()
    }

    fun Leaderboard2Type.getLeaderboardTypeLabel(): String {
        // Empty for non-tournament types; showEditScoreDialog keeps an empty label empty instead
        // of capitalising it.
        if (!isTournamentLeaderboard) return ""
        val resId = when {
            // The same precedence as getTypeTitle: a skins type is labelled as skins even if it is
            // also stableford.
            isTournamentSkinsType -> R.string.big_skin
            isTournamentStablefordType -> R.string.big_stableford
            else -> R.string.stroke_play_big
        }
        return resId.getStringFromContext()
    }

    fun Leaderboard2Type.getLeaderboardTitle(): String {
        // Maps each listed type to its title; any type not listed throws with the type's name, so
        // a new enum constant needs a branch here before it can be shown.
        return when (this) {
            Leaderboard2Type.GROSS -> AppUtil.getString(R.string.score_type_gross)
            Leaderboard2Type.PAR_OR_BETTER_COUNT -> AppUtil.getString(R.string.leaderboard_par_or_better)
            Leaderboard2Type.HANDICAP -> AppUtil.getString(R.string.leaderboard_handicap)
            Leaderboard2Type.FAIRWAY_HIT_RATIO -> AppUtil.getString(R.string.leaderboard_fairway_hit)
            Leaderboard2Type.GIR_RATIO -> AppUtil.getString(R.string.leaderboard_gir)
            Leaderboard2Type.PUTTS -> AppUtil.getString(R.string.leaderboard_putts)
            Leaderboard2Type.TOURNAMENT_INDIVIDUAL_STROKE_GROSS ->
                AppUtil.getString(R.string.tournament_individual_stroke_gross)
            Leaderboard2Type.TOURNAMENT_INDIVIDUAL_STROKE_NET ->
                AppUtil.getString(R.string.tournament_individual_stroke_net)
            Leaderboard2Type.TOURNAMENT_INDIVIDUAL_STROKE_SKINS_GROSS ->
                AppUtil.getString(R.string.tournament_individual_stroke_skins_gross)
            Leaderboard2Type.TOURNAMENT_INDIVIDUAL_STROKE_SKINS_NET ->
                AppUtil.getString(R.string.tournament_individual_stroke_skins_net)
            Leaderboard2Type.TOURNAMENT_BEST_BALL_GROSS -> AppUtil.getString(R.string.tournament_best_ball_gross)
            Leaderboard2Type.TOURNAMENT_BEST_BALL_NET -> AppUtil.getString(R.string.tournament_best_ball_net)
            Leaderboard2Type.TOURNAMENT_BEST_BALL_SKINS_GROSS ->
                AppUtil.getString(R.string.tournament_best_ball_skins_gross)
            Leaderboard2Type.TOURNAMENT_BEST_BALL_SKINS_NET ->
                AppUtil.getString(R.string.tournament_best_ball_skins_net)
            Leaderboard2Type.TOURNAMENT_SCRAMBLE_GROSS -> AppUtil.getString(R.string.tournament_scramble_gross)
            Leaderboard2Type.TOURNAMENT_SCRAMBLE_SKINS_GROSS ->
                AppUtil.getString(R.string.tournament_scramble_skins_gross)
            Leaderboard2Type.TOURNAMENT_STABLEFORD_GROSS -> AppUtil.getString(R.string.tournament_stableford_gross)
            Leaderboard2Type.TOURNAMENT_STABLEFORD_NET -> AppUtil.getString(R.string.tournament_stableford_net)
            Leaderboard2Type.TOURNAMENT_STABLEFORD_SKINS_GROSS ->
                AppUtil.getString(R.string.tournament_stableford_skins_gross)
            Leaderboard2Type.TOURNAMENT_STABLEFORD_SKINS_NET ->
                AppUtil.getString(R.string.tournament_stableford_skins_net)
            Leaderboard2Type.TOURNAMENT_SCRAMBLE_NET -> AppUtil.getString(R.string.tournament_scramble_net)
            Leaderboard2Type.TOURNAMENT_SCRAMBLE_SKINS_NET ->
                AppUtil.getString(R.string.tournament_scramble_skins_net)
            Leaderboard2Type.LEAGUE2 -> AppUtil.getString(R.string.leaderboard_league)
            else -> throw RuntimeException("Leaderboard2Type.getTitle() \uff1a" + name)
        }
    }

    private fun onAddEntryClick(
        playerRef: Ref.ObjectRef<TournamentPlayer?>,
        tournamentId: TournamentId,
        type: Leaderboard2Type,
        teamRef: Ref.ObjectRef<TournamentTeam?>,
        activity: OverlayTrackingActivity,
        binding: FormBinding3,
        tournamentEntry: TournamentEntry,
        handicapRef: Ref.ObjectRef<String?>,
        callback: ((GetLeaderboard2HomePageResponseData?) -> Unit)?,
        dialog: BottomSheetDialog,
        it: View
    ) {
        // Handles the Add button of the add-entry sheet: it builds one ranking-entry request from
        // what the sheet has collected, sends it, and on the response passes the new page to the
        // callback, closes the sheet and reports the error code.
        StatisticsUtil.trackEditTournamentLeaderboardAction("add_entry")
        // A player picked in the search comes before a team, and a team before the typed name;
        // only when both refs are null is an entry created from the input field's text.
        val bean = playerRef.element?.let {
            AddOrUpdateLeaderboard2RankingEntryRequestData(tournamentId, type, it.playerId)
        } ?: teamRef.element?.let {
            AddOrUpdateLeaderboard2RankingEntryRequestData(tournamentId, type, it.id)
        } ?: run {
            AddOrUpdateLeaderboard2RankingEntryRequestData(tournamentId, type).apply {
                name = binding.inputField.trimmedText
            }
        }
        // The handicap is sent only when canEditHandicap allows it; an empty or unset handicap
        // goes as "-".
        if (canEditHandicap(tournamentEntry, type)) {
            bean.handicap = handicapRef.element.takeIf { !it.isNullOrEmpty() } ?: "-"
        }
        // The score field is parsed as an integer and then widened: "72" becomes 72.0, while empty
        // text, a decimal such as "7.5" or any non-number becomes 9999, the no-score marker.
        bean.setEditedValueForClient(
            binding.handicapInput.trimmedText.takeIf { it?.isNotEmpty() == true }?.toIntOrNull()
                ?.toFloat() ?: 9999f)
        // The callback gets the page before the sheet closes, and the error handler is then called
        // on every response with whatever code came back.
        sendApiRequestData(bean, activity.mainPresenter) { it: AddOrUpdateLeaderboard2RankingEntryResponseData ->
            callback?.invoke(it.leaderboardHomePage)
            dialog.dismiss()
            ErrorCodeHandler.showAddOrUpdateLeaderboard2RankingEntryError(it.errorCode)
        }
    }

    private fun onEditNameClick(
        activity: OverlayTrackingActivity,
        handicapRef: Ref.ObjectRef<String?>,
        binding: FormBinding3,
        it: View
    ) {
        // Opens the handicap input for the add-entry sheet; the entered value is kept in
        // handicapRef for onAddEntryClick and shown in handicapTv. The formatter here is fixed to
        // the FEMALE one rather than chosen per player.
        HandicapInputDialog(activity).apply {
            setTitle(R.string.edit_name)
            setHintRes(R.string.handicap)
            value = handicapRef.element
            setFormatter(ScoringCardHelper.getHandicapFormatter(Gender.FEMALE))
            setOnValueEntered { value ->
                handicapRef.element = value
                binding.handicapTv.text = AppUtil.getDisplayedHandicap(value)
            }
        }.show()
    }

    private fun onConfirmStartingPointsClick(
        binding: SearchBoxBinding,
        seasonId: League2SeasonId,
        playerId: PlayerId,
        activity: OverlayTrackingActivity,
        callback: ((GetLeaderboard2HomePageResponseData?) -> Unit)?,
        dialog: BottomSheetDialog,
        it: View
    ) {
        // Sends the league starting points typed in the sheet; empty text is sent as 0.
        val value = binding.inputField.trimmedText
        UpdateLeague2StartingPointsRequestData(seasonId, playerId).apply {
            startingPoints = value?.takeIf { it.isNotEmpty() }?.toInt() ?: 0
            sendApiRequestData(this, activity.mainPresenter) { it: UpdateLeague2StartingPointsResponseData ->
                if (it.errorCode == null || it.errorCode == UpdateLeague2StartingPointsResponseData.ErrorCode.SUCCESS) {
                    callback?.invoke(null)
                } else {
                    ErrorCodeHandler.showUpdateLeague2StartingPointsError(it.errorCode)
                }
                dialog.dismiss()
            }
        }
    }

    private fun onEditHandicapFieldClick(
        activity: OverlayTrackingActivity,
        tournamentPlayer: TournamentPlayer,
        handicapRef: Ref.ObjectRef<String?>,
        binding: RoundedTextBinding,
        it: View
    ) {
        // Reopens the handicap input from the edit-handicap sheet, seeded with the value entered
        // so far; the hint and the formatter follow the player's gender, with FEMALE getting the
        // handicap wording and every other gender the handicap-index wording.
        HandicapInputDialog(activity).apply {
            setTitle(R.string.edit_name)
            setHintRes(
                if (tournamentPlayer.gender == Gender.FEMALE) {
                    R.string.handicap
                } else {
                    R.string.handicap_index
                }
            )
            value = handicapRef.element
            val gender = tournamentPlayer.gender
            setFormatter(ScoringCardHelper.getHandicapFormatter(gender))
            setOnValueEntered { newValue ->
                handicapRef.element = newValue
                binding.lastText.text = AppUtil.getDisplayedHandicap(newValue)
            }
        }.show()
    }

    private fun onEditHandicapConfirmClick(
        tournamentId: TournamentId,
        type: Leaderboard2Type,
        tournamentPlayer: TournamentPlayer,
        activity: OverlayTrackingActivity,
        handicapRef: Ref.ObjectRef<String?>,
        callback: ((GetLeaderboard2HomePageResponseData) -> Unit)?,
        dialog: BottomSheetDialog,
        it: View
    ) {
        // Sends the handicap held in handicapRef for this player, empty going as "-". playerId
        // must be non-null, or the !! throws before anything is sent; the sheet closes after the
        // callback has run.
        StatisticsUtil.trackEditTournamentLeaderboardAction("edit_handicap")
        val bean = AddOrUpdateLeaderboard2RankingEntryRequestData(
            tournamentId,
            type,
            tournamentPlayer.playerId!!
        ).apply {
            handicap = handicapRef.element.takeIf { it.isNullOrEmpty() == false } ?: "-"
        }
        sendApiRequestData(bean, activity.mainPresenter) { it: AddOrUpdateLeaderboard2RankingEntryResponseData ->
            callback?.invoke(it.leaderboardHomePage)
            dialog.dismiss()
        }
    }

    private fun onEditHandicapFieldClickText(
        handicapRef: Ref.ObjectRef<String?>,
        binding: RoundedTextBinding,
        value: String?
    ) {
        // Stores the value and shows it in the sheet's last text; showEditHandicapDialog uses this
        // to seed each newly opened sheet with the value just entered.
        handicapRef.element = value
        binding.lastText.text = AppUtil.getDisplayedHandicap(value)
    }

    fun OverlayTrackingActivity.showEditScoreDialog(
        tournamentEntry: TournamentEntry,
        roundIndex: Int,
        type: Leaderboard2Type,
        tournamentTeamId: TournamentTeamId?,
        playerId: PlayerId?,
        rankingEntry: Leaderboard2RankingEntry,
        listener: ((response: GetLeaderboard2HomePageResponseData?, newScore: Float) -> Unit)?
    ) {
        // Opens a sheet for one round's score of a ranking entry, with input kept inside the
        // type's range. Both the confirm button and the hint text go to submitRankingEntryScore,
        // which calls listener with the new page and the submitted score. Nothing is shown once
        // isAlive is false.
        if (!isAlive) return
        val (min, max) = type.getRangeFor()
        val (bottomSheetDialog, binding) = EditFieldBinding.inflate(layoutInflater).showBottomSheetDialog()
        // A touch outside does not cancel the sheet.
        bottomSheetDialog.setCanceledOnTouchOutside(false)
        // Round text is added only for multi-round tournaments; roundIndex is zero-based, so index
        // 0 is shown as round 1.
        val roundInfo = if (tournamentEntry.tournament.tournamentSetting.numberOfRounds <= 1)
            "" else " " + R.string.tournament_round_info.getAppString(roundIndex + 1)
        binding.counterText.text =
            "${getString(R.string.tournament_editing)} ${type.getTypeTitle()}$roundInfo"
        binding.errorText.text =
            getString(R.string.please_enter_score_number, type.getTypeTitle())

        var score = rankingEntry.getRoundScoreValue(roundIndex)
        // When this round has no manual entry, a tournament with exactly one round falls back to
        // the entry's own result: extraValue for types with an extra value, value otherwise.
        // Multi-round tournaments keep 9999 and show no score.
        if (score == 9999f && tournamentEntry.tournament.tournamentSetting.numberOfRounds == 1) {
            score = if (type.isWithExtraValue) rankingEntry.extraValue else rankingEntry.value
        }
        // The current score is rounded to one decimal: 71.46 gives 714.6, which rounds to 715 and
        // then becomes 71.5.
        binding.labelText.text = SpannableStringBuilder(
            getString(
                R.string.enter_player_score,
                type.getTypeTitle()
            )
        ).append(
            (if (score == 9999f) getString(R.string.no_score) else ((10 * score).roundToInt() / 10f).toString().removeTrailingZero()).applyLightTypefaceSized()
        )
        var text = type.getLeaderboardTypeLabel()
        // Only the first letter is capitalised; an empty label, as for non-tournament types, stays
        // empty.
        text =
            if (text.isEmpty()) text else "${Character.toUpperCase(text[0])}${text.substring(1)}"
        binding.hintText.text = R.string.tournament_edit_score_hint.getAppString(
            text
        )

        val editText = binding.editText
        // Per getRangeFor only the stableford range goes below zero, so only that range needs the
        // signed flag; the other ranges keep the layout's input type.
        if (min < 0) editText.inputType = InputType.TYPE_CLASS_NUMBER or
                InputType.TYPE_NUMBER_FLAG_SIGNED
        // fromInput is false, so a 9999 score fills the field with nothing rather than with the
        // clamped maximum.
        editText.setText(
            score.formatScoreInput(
                minScore = min,
                maxScore = max,
                fromInput = false
            )
        )
        editText.setSelection(editText.trimmedText.length)
        editText.requestFocus()
        AppUtil.showKeyboardDelayed(this, editText)
        // The watcher is added after setText, so the prefilled value does not pass through it.
        editText.addTextChangedListener(ScoreRangeWatcher(min, editText, max))

        binding.confirmTv.setOnSafeClickListener {
            // The tracking event is sent only for tournaments with at most one round.
            if (tournamentEntry.tournament.tournamentSetting.numberOfRounds <= 1) {
                StatisticsUtil.trackEditTournamentLeaderboard(
                    "edit_score",
                    tournamentEntry.tournament.tournamentSetting.numberOfRounds
                )
            }
            // Empty or unparsable text gives null, which submitRankingEntryScore stores as 9999.
            val scoreValue =
                if (editText.text.isNullOrEmpty()) null else editText.text.toString().toFloatOrNull()
            submitRankingEntryScore(
                rankingEntry,
                tournamentTeamId,
                tournamentEntry,
                type,
                playerId,
                this,
                roundIndex,
                bottomSheetDialog,
                listener,
                scoreValue
            )
        }
        binding.hintText.setOnClickListener {
            // Tapping the hint submits without a score, so this round is saved as 9999.
            submitRankingEntryScore(
                rankingEntry,
                tournamentTeamId,
                tournamentEntry,
                type,
                playerId,
                this,
                roundIndex,
                bottomSheetDialog,
                listener
            )
        }
    }

    // Saves the score of one round; a missing input is stored as 9999 (no score)
    private fun submitRankingEntryScore(
        rankingEntry: Leaderboard2RankingEntry,
        teamId: TournamentTeamId?,
        tournamentEntry: TournamentEntry,
        type: Leaderboard2Type,
        playerId: PlayerId?,
        activity: OverlayTrackingActivity,
        roundIndex: Int,
        bottomSheetDialog: BottomSheetDialog,
        callback: ((response: GetLeaderboard2HomePageResponseData?, newScore: Float) -> Unit)?,
        inputScore: Float? = null
    ) {
        val newScore = inputScore ?: 9999f
        // toMutableList copies the list but not its entries, so changing an existing round's value
        // below also changes the entry held by rankingEntry before the server replies.
        val manualValueEntries =
            rankingEntry.manualValueEntries?.toMutableList() ?: ArrayList()

        // Rounds are matched by roundIndex; a round that is not present yet is appended with the
        // new value.
        val roundEntry = manualValueEntries.find { it.roundIndex == roundIndex }
        val scoreValue = inputScore ?: 9999f
        if (roundEntry == null) {
            manualValueEntries.add(
                Leaderboard2RankingEntry.ManualValueEntry(roundIndex).apply {
                    value = scoreValue
                }
            )
        } else {
            roundEntry.value = scoreValue
        }

        // A team id comes before a player id; with neither, playerId!! throws before anything is
        // sent.
        val bean = teamId?.let {
            AddOrUpdateLeaderboard2RankingEntryRequestData(tournamentEntry.tournament.id, type, it)
        } ?: AddOrUpdateLeaderboard2RankingEntryRequestData(
            tournamentEntry.tournament.id,
            type,
            playerId!!
        )
        bean.setManualValueEntriesForClient(manualValueEntries)
        // On the response the code closes the sheet, hides the keyboard, gives the caller the page
        // and the submitted score, and then reports the error code.
        sendApiRequestData(bean, activity.mainPresenter) { response: AddOrUpdateLeaderboard2RankingEntryResponseData ->
            bottomSheetDialog.dismiss()
            AppUtil.hideKeyboard(activity)
            callback?.invoke(response.leaderboardHomePage, newScore)
            ErrorCodeHandler.showAddOrUpdateLeaderboard2RankingEntryError(response.errorCode)
        }
    }

    /**
     * Share links already generated, keyed by tournament; a later share of the same tournament
     * reuses the link and skips the upload. The map lives as long as the process does.
     */
    private val tournamentShareUrls: MutableMap<TournamentId, String> = Maps.newHashMap()

    fun BaseActivity.shareTournamentLeaderboard(
        tournamentId: TournamentId,
        imagePath: String,
        onSuccess: (String) -> Unit,
        onFailed: (() -> Unit)? = null,
        campaign: Campain = Campain.LEADERBOARD,
        feature: Feature = Feature.SHARE_TOURNAMENT_LEADERBOARD_LINK,
        channel: Channel = Channel.CHANNEL_SYSTEM_SELECTION_BOX
    ) {
        // Uploads the leaderboard image and builds a share link, returning it through onSuccess. A
        // cached link is returned at once, before any loading indicator appears and on the calling
        // thread.
        val existingUrl = tournamentShareUrls[tournamentId]
        if (existingUrl != null) {
            onSuccess.invoke(existingUrl)
            return
        }
        val activity = this
        fun finishOnUi(url: String) {
            activity.mainPresenter.hideLoading()
            onSuccess.invoke(url)
        }
        // Each failure, whether from the upload or from link generation, ends here; it is moved to
        // the main thread before the loading indicator is hidden and onFailed is called.
        fun fallback() {
            ThreadUtils.runOnMainThread {
                activity.mainPresenter.hideLoading()
                ToastUtil.showToastResource(R.string.branch_share_toast)
                onFailed?.invoke()
            }
        }
        activity.mainPresenter.showLoading()
        // The upload runs on the io executor. A null media id or a null medium URL ends in
        // fallback without building a link.
        AppUtils.ioExecutor.execute {
            val mediaId = LeaderboardActions.uploadLocalMedia(imagePath, MediaType.IMG, "None")
            val imageUrl = mediaId?.let { MediaUtil.getMediumImageUrl(it) }
            if (imageUrl == null) {
                fallback()
                return@execute
            }
            // The link callback caches the link first and then moves to the main thread, because
            // finishOnUi does no thread switch of its own.
            ShareLinkBuilder(
                activity,
                { branchUrl, _, _ ->
                    tournamentShareUrls[tournamentId] = branchUrl
                    ThreadUtils.runOnMainThread { finishOnUi(branchUrl) }
                }
            )
                .setOnErrorCallback { fallback() }
                .setCampaign(campaign)
                .setFeature(feature)
                .setDeeplinkPath(tournamentId.buildTournamentDeepLink())
                .setChannel(channel)
                .setCustomBaseId(tournamentId)
                .setShareImageUrl(imageUrl)
                .setShareTitle(AppUtil.getString(R.string.branch_share_title))
                .generateLink()
        }
    }

    private val leagueShareUrls: MutableMap<League2SeasonId, String> = Maps.newHashMap()
    /**
     * Same flow as shareTournamentLeaderboard, with its own cache keyed by league season, the
     * league deep link and the league share feature by default.
     */
    fun BaseActivity.shareLeagueLeaderboard(
        seasonId: League2SeasonId,
        imagePath: String,
        onSuccess: (String) -> Unit,
        onFailed: (() -> Unit)? = null,
        campaign: Campain = Campain.LEADERBOARD,
        feature: Feature = Feature.SHARE_LEAGUE_LEADERBOARD_LINK,
        channel: Channel = Channel.CHANNEL_SYSTEM_SELECTION_BOX
    ) {
        // A cached link for the season skips both the upload and the loading indicator.
        val existingUrl = leagueShareUrls[seasonId]
        if (existingUrl != null) {
            onSuccess.invoke(existingUrl)
            return
        }
        val activity = this
        fun finishOnUi(url: String) {
            activity.mainPresenter.hideLoading()
            onSuccess.invoke(url)
        }
        fun fallback() {
            ThreadUtils.runOnMainThread {
                activity.mainPresenter.hideLoading()
                ToastUtil.showToastResource(R.string.branch_share_toast)
                onFailed?.invoke()
            }
        }
        activity.mainPresenter.showLoading()
        // Upload and link generation run off the main thread; results and failures come back
        // through runOnMainThread.
        AppUtils.ioExecutor.execute {
            val mediaId = LeaderboardActions.uploadLocalMedia(imagePath, MediaType.IMG, "None")
            val imageUrl = mediaId?.let { MediaUtil.getMediumImageUrl(it) }
            if (imageUrl == null) {
                fallback()
                return@execute
            }
            ShareLinkBuilder(
                activity,
                { branchUrl, _, _ ->
                    leagueShareUrls[seasonId] = branchUrl
                    ThreadUtils.runOnMainThread { finishOnUi(branchUrl) }
                }
            )
                .setOnErrorCallback { fallback() }
                .setCampaign(campaign)
                .setFeature(feature)
                .setDeeplinkPath(seasonId.buildLeagueDeepLink())
                .setChannel(channel)
                .setCustomBaseId(seasonId)
                .setShareImageUrl(imageUrl)
                .setShareTitle(AppUtil.getString(R.string.branch_share_title))
                .generateLink()
        }
    }

    /**
     * Deep link carrying the season id and the current user's id as authorId; with no current
     * user, string concatenation writes the text null in its place.
     */
    private fun League2SeasonId.buildLeagueDeepLink(): String =
        "exampleapp://league2/leaderboards?league2SeasonId=" + id + "&authorId=" +
                UserManager.instance.currentUser?.id

    /**
     * Tournament version of the deep link, with the same authorId rule as the league link.
     */
    private fun TournamentId.buildTournamentDeepLink(): String =
        "exampleapp://tournament/leaderboards?tournamentId=" + id + "&authorId=" +
                UserManager.instance.currentUser?.id

    fun TournamentPlayer.convertTournamentPlayerToPlayer(
        useDisplayName: Boolean = false
    ): Player {
        val tournamentPlayer = this
        val playerId = tournamentPlayer.playerId
        // A LocalPlayerId gives a LocalPlayer carrying the tournament name. Any other id is cast
        // to UserId, so a null id or another PlayerId type throws.
        val player: Player = if (playerId is LocalPlayerId) {
            LocalPlayer(playerId, tournamentPlayer.name)
        } else {
            NameCard(playerId as UserId).apply {
                // useDisplayName chooses displayName over shortDisplayName as the name card's
                // first name.
                firstName =
                    if (useDisplayName)
                        tournamentPlayer.displayName
                    else
                        tournamentPlayer.shortDisplayName
                subscriptionExpireTimestamp = tournamentPlayer.subscriptionExpireTimestamp
                handicap = tournamentPlayer.handicap
            }
        }
        // Photo and gender are copied onto both kinds of player.
        return player.apply {
            photoId = tournamentPlayer.photoId
            gender = tournamentPlayer.gender
        }
    }

    /** convertTournamentPlayerToPlayer under the short name the invite and search screens use. */
    fun TournamentPlayer.toPlayer(useDisplayName: Boolean = false): Player =
        convertTournamentPlayerToPlayer(useDisplayName)

    /**
     * The toPlayer extension above compiles to the same JVM signature (a TournamentPlayer and a
     * boolean), so this overload needs its own JVM name.
     */
    @JvmName("toPlayerOf")
    fun toPlayer(tournamentPlayer: TournamentPlayer, useDisplayName: Boolean = false): Player =
        tournamentPlayer.convertTournamentPlayerToPlayer(useDisplayName)

    fun Leaderboard2Filter.getFilterTitle(leaderboard2Type: Leaderboard2Type): String = when {
        // Branches are tried in order: a live filter is titled before anything else, a tournament
        // filter takes the tournament's name, and the handicap board then ignores the filter
        // value.
        isLiveFilter() -> when {
            // A live round that did not start today is titled with its recorded start time, so
            // roundStartTimes must hold the round or !! throws.
            isLiveToday() -> liveTodayString
            else -> AppUtil.getString(
                R.string.live_from,
                DateUtil.format(roundStartTimes[roundId]!!)
            )
        }
        filterType == Leaderboard2FilterType.TOURNAMENT ->
            tournamentEntry.tournament.name
        leaderboard2Type == Leaderboard2Type.HANDICAP ->
            AppUtil.getString(R.string.latest_recorded_hdcp_only)
        // BY_LAST_ROUNDS only knows the values 1 and 3; any other value, such as 5, falls through
        // to the exception, as does any unlisted filter type.
        Leaderboard2FilterType.BY_LAST_ROUNDS == filterType &&
                filterValue == 1 -> AppUtil.getString(R.string.last_round)
        Leaderboard2FilterType.BY_LAST_ROUNDS == filterType &&
                filterValue == 3 -> AppUtil.getString(R.string.last_3_rounds)
        // A filterValue equal to Calendar's current year gets the current-year wording; in both
        // cases the year is passed in brackets, with a leading space, as the format argument.
        Leaderboard2FilterType.BY_YEAR == filterType -> {
            val resId = if (Calendar.getInstance()
                    .get(Calendar.YEAR) == filterValue
            ) {
                R.string.current_year
            } else {
                R.string.other_year
            }
            AppUtil.getString(resId, " (" + filterValue + ")")
        }
        Leaderboard2FilterType.LEAGUE2 == filterType ->
            league2Entry.league.name
        else -> throw RuntimeException(
            "Leaderboard2Filter.getTitle :" + filterType + "   " + filterValue + " "
        )
    }

    /**
     * Only the live-today title gets the gradient style; every other title comes back as a plain
     * string.
     */
    fun Leaderboard2Filter.getFilterDisplay(leaderboard2Type: Leaderboard2Type): CharSequence {
        return getFilterTitle(leaderboard2Type).let {
            if (isLiveToday()) {
                it.applyStyles(liveTodayStyle)
            } else {
                it
            }
        }
    }

    // 9999 marks a missing score
    private fun Float.formatScoreInput(minScore: Int, maxScore: Int, fromInput: Boolean): String {
        // A stored 9999 shows as an empty field only when stored data is formatted; with fromInput
        // true it is clamped like any other value.
        if (!fromInput && this == 9999f) return ""
        // The float is truncated before clamping: 25.7 in the 0..18 range gives 25 and then 18,
        // and -400 in the stableford range gives -360.
        return min(maxScore, max(minScore, toInt())).toString()
    }

    fun Leaderboard2RankingEntry?.formatRankingValue(
        type: Leaderboard2Type,
        textSize: Int? = 15
    ): CharSequence {
        // A null entry or a 9999 value shows no_score. LEAGUE2 shows whole points, truncated.
        if (this == null || value == 9999f) return AppUtil.getString(R.string.no_score)
        if (type == Leaderboard2Type.LEAGUE2) {
            return value.toInt().toString()
        }
        val percentage = type.isPercentage
        // Percentage ratios are scaled before rounding to one decimal: 0.456 becomes 45.6 and then
        // 456, which rounds to 456 and gives 45.6, shown as 45.6%.
        val rounded = ((if (percentage) value * 100 else value) * 10).roundToInt() / 10f
        // Types with an extra value show the signed value followed by the extra value in brackets.
        // The bracket part is sized by textSize unless textSize is null, and zero uses the zero
        // string instead of a sign.
        return if (type.isWithExtraValue) {
            val sign = when {
                rounded > 0f -> "+$rounded"
                rounded < 0f -> rounded.toString()
                else -> AppUtil.getString(R.string.zero)
            }
            val extraText: CharSequence = if (textSize == null) {
                "(${extraValue.formatFloatOrDash()})"
            } else {
                "(${extraValue.formatFloatOrDash()})".applySizedSpan(textSize)
            }
            SpannableStringBuilder(sign.removeTrailingZero()).append(extraText)
        } else if (type.isWithScore) {
            (if (rounded > 0f) "+$rounded" else rounded.toString()).removeTrailingZero()
        } else if (type == Leaderboard2Type.HANDICAP) {
            // Handicap values go through getDisplayedHandicap after rounding.
            AppUtil.getDisplayedHandicap(rounded.toString()).removeTrailingZero()
        } else {
            rounded.toString().removeTrailingZero() + (if (percentage) "%" else "")
        }
    }

    private fun Leaderboard2RankingEntry.getRoundScoreValue(roundIndex: Int): Float {
        // Returns the manual value recorded for the round, or 9999 when there is no list or no
        // entry with that index; the first match wins.
        manualValueEntries?.forEach {
            if (it.roundIndex == roundIndex) return it.value
        }
        return 9999f
    }

    private fun formatScoreWithExtra(
        extraValue: Int,
        value: Int,
        scoreTextFormatter: (String) -> CharSequence
    ): CharSequence {
        // Builds a per-round label. A value of 9999 shows no_score, an extra of 9999 shows only
        // the value, and otherwise the signed extra is followed by the value in brackets: extra 2
        // with value 74 gives +2(74). Only the first part goes through scoreTextFormatter, so the
        // bracketed value keeps the plain style.
        if (value == 9999) {
            return scoreTextFormatter(R.string.no_score.getStringFromContext())
        }
        if (extraValue == 9999) {
            return scoreTextFormatter(value.toString())
        }
        val text = when {
            extraValue > 0 -> "+$extraValue"
            extraValue < 0 -> extraValue.toString()
            else -> AppUtil.getString(R.string.zero)
        }
        return SpannableStringBuilder(scoreTextFormatter(text)).append("($value)")
    }

    fun recordRoundStartTime(round: Round) {
        // Must be called for a round before a live filter for that round is titled or checked for
        // today; a later call for the same round overwrites the time.
        roundStartTimes[round.id] = round.startTimestamp
    }

    /**
     * A null filter is never live.
     */
    fun Leaderboard2Filter?.isLiveFilter(): Boolean =
        Leaderboard2FilterType.LIVE == this?.filterType

    fun Leaderboard2Filter?.isLiveToday(): Boolean {
        return if (this != null && isLiveFilter()) {
            // A live filter with no round id counts as today. Otherwise the day built from
            // AppUtil.getApiTime() must equal the day of the recorded start time, both taken in
            // the device's default time zone.
            if (roundId != null) {
                DateInfo.fromTimestamp(AppUtil.getApiTime(), TimeZone.getDefault()) ==
                        DateInfo.fromTimestamp(roundStartTimes[roundId]!!, TimeZone.getDefault())
            } else {
                true
            }
        } else {
            false
        }
    }

    /**
     * The watcher is removed while the text is replaced, so its own edit does not re-enter it. The
     * cursor then moves to the end before the watcher is attached again.
     */
    // ---- the same answers for callers that pass the receiver as the first argument ----

    @JvmName("getRankingEntriesOf")
    fun getRankingEntries(
        response: GetLeaderboard2HomePageResponseData,
        type: Leaderboard2Type,
        play9Holes: Boolean
    ): MutableList<Leaderboard2RankingEntry> = response.getRankingEntries(type, play9Holes)

    /**
     * Gives Java and other callers the leaderboard title without the extension syntax; unlisted
     * types throw as in getLeaderboardTitle.
     */
    fun getLeaderboardTypeName(type: Leaderboard2Type): String = type.getLeaderboardTitle()

    @JvmName("myRankingEntryOf")
    fun getMyRankingEntry(leaderboard: Leaderboard2, play9Holes: Boolean): Leaderboard2RankingEntry? =
        leaderboard.getMyRankingEntry(play9Holes)

    /**
     * Uses formatRankingValue's default text size of 15 for the bracketed extra value.
     */
    fun getEntryValueText(entry: Leaderboard2RankingEntry?, type: Leaderboard2Type): CharSequence =
        entry.formatRankingValue(type)

    @JvmName("getFilterTitleOf")
    fun getFilterTitle(filter: Leaderboard2Filter, type: Leaderboard2Type): String = filter.getFilterTitle(type)

    @JvmName("getFilterDisplayOf")
    fun getFilterDisplay(filter: Leaderboard2Filter, type: Leaderboard2Type): CharSequence = filter.getFilterDisplay(type)

    @JvmName("isLiveFilterOf")
    fun isLiveFilter(filter: Leaderboard2Filter?): Boolean = filter.isLiveFilter()

    /**
     * A plain getSelectedType would clash with the property's own getter on the JVM, hence the
     * different JVM name.
     */
    @JvmName("selectedTypeValue")
    fun getSelectedType(): Leaderboard2Type = selectedType

    @JvmName("selectType")
    fun setSelectedType(type: Leaderboard2Type) {
        // Goes through the property setter, so tournament and LEAGUE2 types are ignored here too.
        selectedType = type
    }

    /** The editor is an OverlayTrackingActivity sheet; other hosts get none. */
    @JvmName("showAddEntryDialogFor")
    fun showAddEntryDialog(
        activity: BaseActivity,
        tournamentEntry: TournamentEntry,
        type: Leaderboard2Type,
        listener: ((GetLeaderboard2HomePageResponseData?) -> Unit)?
    ) {
        (activity as? OverlayTrackingActivity)?.showAddEntryDialog(tournamentEntry, type, listener)
    }

    /** The same as [setTextSilently], for callers passing the field. */
    fun setTextWithoutWatcher(editText: EditText, text: CharSequence, textWatcher: TextWatcher) =
        editText.setTextSilently(text, textWatcher)

    /**
     * The value as the range allows it: with [clamp] an out-of-range value is brought to the
     * nearest bound; without, a value outside min..max (such as the no-score marker) shows empty.
     */
    fun formatRangeText(value: Number, min: Int, max: Int, clamp: Boolean): String {
        // The value is truncated first, so 18.9 becomes 18. With min 1 and max 180, 9999 gives an
        // empty string without clamping and 180 with it.
        val intValue = value.toInt()
        if (!clamp && intValue !in min..max) return ""
        return intValue.coerceIn(min, max).toString()
    }

    /** The object itself, for callers that reach it through a field. */
    @JvmField
    val instance: LeaderboardManager = this

    /**
     * Detaches the watcher so setText does not trigger it, moves the cursor past the new text, and
     * then attaches the watcher again. A watcher that was not attached before ends up attached
     * after this call.
     */
    fun EditText.setTextSilently(text: CharSequence, textWatcher: TextWatcher) {
        removeTextChangedListener(textWatcher)
        setText(text)
        setSelection(text.length)
        addTextChangedListener(textWatcher)
    }

    fun OverlayTrackingActivity.showEditScoreSheet(
        tournamentEntry: TournamentEntry,
        type: Leaderboard2Type,
        tournamentTeamId: TournamentTeamId?,
        playerId: PlayerId?,
        rankingEntry: Leaderboard2RankingEntry,
        listener: ((GetLeaderboard2HomePageResponseData?) -> Unit)?
    ) {
        // Opens a full-height sheet that lists each round of the entry. Rounds are edited one at a
        // time through showEditScoreDialog, and the confirm button just closes the sheet and sends
        // the tracking event. Nothing is shown once isAlive is false.
        if (!isAlive) return
        EditScoreSheetBinding.inflate(layoutInflater).buildAndShowBottomSheetDialog { dialog ->
            dialog.dismissWithAnimation = false
            dialog.window?.let { setupDialogWindow(it) }
            // The material sheet container is stretched to the whole window, does not fit to its
            // contents, and cannot be hidden or collapsed, so the round list stays open.
            dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)?.let { view ->
                view.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                view.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                val behavior = BottomSheetBehavior.from(view)
                behavior.setState(3)
                behavior.setFitToContents(false)
                behavior.setHideable(false)
                behavior.setSkipCollapsed(true)
            }
            val typeTitle = type.getTypeTitle()
            titleText.text = R.string.edit_type_score.getAppString(typeTitle)
            subtitleText.text = R.string.edit_type_score_hint.getAppString(typeTitle)
            hintText.text = R.string.please_enter_score_number.getAppString(typeTitle)
            closeIm.setOnSafeClickListener { dialog.dismiss() }
            confirmTv.setOnSafeClickListener {
                dialog.dismiss()
                StatisticsUtil.trackEditTournamentLeaderboard(
                    "edit_score",
                    tournamentEntry.tournament.tournamentSetting.numberOfRounds
                )
            }
            // Runs last, inside the binding's scope, so that the titles and buttons are set before
            // the rows are built.
            bindScoreSheet(
                tournamentEntry,
                this,
                type,
                this@showEditScoreSheet,
                tournamentTeamId,
                playerId,
                listener,
                rankingEntry
            )
        }
    }

    private fun bindScoreSheet(
        tournamentEntry: TournamentEntry,
        binding: EditScoreSheetBinding,
        type: Leaderboard2Type,
        activity: OverlayTrackingActivity,
        tournamentTeamId: TournamentTeamId?,
        playerId: PlayerId?,
        listener: ((GetLeaderboard2HomePageResponseData?) -> Unit)?,
        rankingEntry: Leaderboard2RankingEntry
    ) {
        // fixManulValueEntries runs with the tournament's round count before the rows are built
        // from manualValueEntries.
        rankingEntry.fixManulValueEntries(tournamentEntry.tournament.tournamentSetting.numberOfRounds)
        // The total is formatted with a text size of 28 for its bracketed part.
        binding.totalText.text = rankingEntry.formatRankingValue(type, 28)
        binding.scoreLayout.addOrUpdateChildViewsWithBing(
            rankingEntry.manualValueEntries,
            { _ -> ScoreItemBinding.inflate(activity.layoutInflater) },
            { manualValueEntry, _ ->
                roundText.text = R.string.round_index.getAppString(manualValueEntry.roundIndex + 1)
                // Types without an extra value pass 9999 as the extra, so their rows show the
                // plain value only.
                val extraValue = if (type.isWithExtraValue) manualValueEntry.extraValue else 9999f
                // Both numbers are truncated to whole numbers, so 74.6 is shown as 74.
                scoreText.text = formatScoreWithExtra(extraValue.toInt(), manualValueEntry.value.toInt()) {
                    it.applySizedSpan(28).applyBoldTypefaceSized()
                }
                root.setOnSafeClickListener {
                    activity.showEditScoreDialog(
                        tournamentEntry,
                        manualValueEntry.roundIndex,
                        type,
                        tournamentTeamId,
                        playerId,
                        rankingEntry
                    ) { response, _ ->
                        listener?.invoke(response)
                        // After a save the sheet is rebound with the entry found in the new page,
                        // or with the old entry when the response is null or has no match; the
                        // same binding and layout are reused.
                        bindScoreSheet(
                            tournamentEntry,
                            binding,
                            type,
                            activity,
                            tournamentTeamId,
                            playerId,
                            listener,
                            response?.findRankingEntry(type, playerId, tournamentTeamId) ?: rankingEntry
                        )
                    }
                }
            }
        )
    }

    fun OverlayTrackingActivity.showLeaguePointsDetail(
        league2SeasonId: League2SeasonId,
        player: Player
    ) {
        // Nothing is shown when isNotTablet is true. Otherwise the player's season points are
        // fetched first, and the sheet is built only inside the response.
        if (AppUtil.isNotTablet(this)) return
        sendApiRequestData(
            GetLeague2PointsDetailRequestData(league2SeasonId, player.id),
            mainPresenter
        ) { response: GetLeague2PointsDetailResponseData ->
            val activity = this@showLeaguePointsDetail
            val detail = response.detail
            // A null list becomes empty, which hides the list below.
            val tournamentPoints = detail.tournamentPoints ?: Lists.newArrayList()
            val (bottomSheetDialog, binding) =
                LeaguePointsDetailBinding.inflate(activity.layoutInflater).showBottomSheetDialog()
            val playerClickListener = PlayerClickListener(player, activity)
            binding.avatarView.setPlayer(player)
            binding.avatarView.setOnClickListener(playerClickListener)
            binding.nameText.text = player.shortDisplayName
            binding.nameText.setOnClickListener(playerClickListener)
            binding.totalPointsTv.applyNumberTypeface()
            binding.startPointsTv.applyNumberTypeface()
            binding.totalPointsTv.text = detail.totalPoints.toString()
            // Starting points are shown with a leading plus, so 25 appears as +25.
            binding.startPointsTv.text = "+" + detail.startingPoints
            binding.recyclerView.setVisible(tournamentPoints.sizeOrZero() > 0)
            // The list is set up only while it is visible, that is, when the player has points
            // from at least one tournament.
            if (binding.recyclerView.isVisible()) {
                binding.recyclerView.apply {
                    setHasFixedSize(true)
                    layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
                    addItemDecoration(
                        HorizontalDividerItemDecoration.Builder(context).colorResId(ThemeR.color.divider).size(dpToPx(10).toInt()).build()
                    )
                    adapter = TournamentPointsAdapter(activity, bottomSheetDialog, context)
                    // Items are set through BaseAdapter2, and the unchecked cast assumes the
                    // adapter has that type for tournament points.
                    @Suppress("UNCHECKED_CAST")
                    (adapter as MyRecyclerView.BaseAdapter2<League2PointsDetail.TournamentLeague2Points>)
                        .setItems(tournamentPoints)
                }
            }
        }
    }

    fun OverlayTrackingActivity.showEditStartingPointsDialog(
        league2SeasonId: League2SeasonId,
        playerId: PlayerId,
        rankingEntry: Leaderboard2RankingEntry,
        listener: ((GetLeaderboard2HomePageResponseData?) -> Unit)?
    ) {
        // Edits league starting points, kept to 0..999 by the range watcher and prefilled with the
        // entry's extraValue as a whole number. Nothing is shown when isNotTablet is true.
        if (AppUtil.isNotTablet(this)) return
        val (min, max) = 0 to 999
        val (bottomSheetDialog, binding) = SearchBoxBinding.inflate(layoutInflater).showBottomSheetDialog()
        // The keyboard is hidden on any dismiss, whether from a confirm or from closing the sheet.
        bottomSheetDialog.setOnDismissListener { AppUtil.hideKeyboard(this@showEditStartingPointsDialog) }
        val edittext = binding.inputField.apply {
            setText(rankingEntry.extraValue.toInt().toString())
            setSelection(trimmedText.length)
        }
        edittext.requestFocus()
        AppUtil.showKeyboardDelayed(this, edittext)
        // This watcher takes max before min, unlike the other range watchers in this object, so
        // the argument order matters.
        edittext.addTextChangedListener(EditTextRangeWatcher(edittext, max, min))
        binding.confirmTv.setOnSafeClickListener {
            onConfirmStartingPointsClick(
                binding,
                league2SeasonId,
                playerId,
                this,
                listener,
                bottomSheetDialog,
                it
            )
        }
    }

    fun OverlayTrackingActivity.showEditHandicapDialog(
        tournamentId: TournamentId,
        type: Leaderboard2Type,
        tournamentPlayer: TournamentPlayer,
        listener: ((GetLeaderboard2HomePageResponseData) -> Unit)?
    ) {
        // Asks for the new handicap first. Each value entered opens a confirmation sheet showing
        // the current handicap and the new one, where the value can be changed again or sent.
        if (AppUtil.isNotTablet(this)) return

        HandicapInputDialog(this).apply {
            setTitle(R.string.edit_name)
            setHintRes(
                if (tournamentPlayer.gender == Gender.FEMALE) {
                    R.string.handicap
                } else {
                    R.string.handicap_index
                }
            )
            value = tournamentPlayer.handicap
            setFormatter(ScoringCardHelper.getHandicapFormatter(tournamentPlayer.gender))
            setOnValueEntered { newValue ->
                val (bottomSheetDialog, binding) = RoundedTextBinding
                    .inflate(layoutInflater)
                    .showBottomSheetDialog()
                // Each sheet gets a fresh ref, shared by the value field's input dialog and the
                // confirm button, so confirm sends the most recently entered value.
                val handicapRef = Ref.ObjectRef<String?>()
                onEditHandicapFieldClickText(handicapRef, binding, newValue)
                binding.firstText.text = SpannableStringBuilder(
                    this@showEditHandicapDialog.getString(R.string.current_handicap)
                ).append(
                    AppUtil.getDisplayedHandicap(tournamentPlayer.handicap).applyLightTypefaceSized()
                )
                binding.valueLayout.setOnSafeClickListener {
                    onEditHandicapFieldClick(
                        this@showEditHandicapDialog,
                        tournamentPlayer,
                        handicapRef,
                        binding,
                        it
                    )
                }
                binding.confirmTv.setOnSafeClickListener {
                    onEditHandicapConfirmClick(
                        tournamentId,
                        type,
                        tournamentPlayer,
                        this@showEditHandicapDialog,
                        handicapRef,
                        listener,
                        bottomSheetDialog,
                        it
                    )
                }
            }
        }.show()
    }

    fun OverlayTrackingActivity.showAddEntryDialog(
        tournamentEntry: TournamentEntry,
        type: Leaderboard2Type,
        listener: ((GetLeaderboard2HomePageResponseData?) -> Unit)?
    ) {
        // Builds the add-entry sheet. Three refs start empty and are filled by the search watcher
        // and the handicap dialog; the Add button reads them in onAddEntryClick. Nothing is shown
        // when isNotTablet is true.
        if (AppUtil.isNotTablet(this)) return
        val (bottomSheetDialog, binding) = FormBinding3.inflate(layoutInflater).showBottomSheetDialog()
        val tournamentId = tournamentEntry.tournament.id
        val playerRef = Ref.ObjectRef<TournamentPlayer?>()
        val teamRef = Ref.ObjectRef<TournamentTeam?>()
        val handicapRef = Ref.ObjectRef<String?>()
        val (min, max) = type.getRangeFor()

        binding.cancelTv.setOnSafeClickListener {
            bottomSheetDialog.dismiss()
        }
        binding.addTv.setOnSafeClickListener {
            onAddEntryClick(
                playerRef,
                tournamentId,
                type,
                teamRef,
                this,
                binding,
                tournamentEntry,
                handicapRef,
                listener,
                bottomSheetDialog,
                it
            )
        }
        // The search watcher is the only place in this method that receives playerRef and teamRef,
        // and it gets the binding twice together with the type's range.
        binding.inputField.addTextChangedListener(
            PlayerSearchWatcher(
                binding,
                binding,
                playerRef,
                teamRef,
                handicapRef,
                min,
                max,
                tournamentId,
                type,
                this
            )
        )
        binding.inputField.requestFocus()
        // setText runs after the watcher is attached, so the watcher sees the empty text once as
        // the sheet opens.
        binding.inputField.setText("")
        AppUtil.showKeyboardDelayed(this, binding.inputField)
        // The handicap row, and its click listener, exist only when canEditHandicap allows a
        // handicap for this tournament and type.
        binding.handicapLayout.setVisible(canEditHandicap(tournamentEntry, type))
        if (binding.handicapLayout.isVisible()) {
            binding.handicapTv.setOnSafeClickListener {
                onEditNameClick(
                    this,
                    handicapRef,
                    binding,
                    it
                )
            }
        }
        binding.titleText.text = type.getTypeTitle()
        // Only a range with a negative minimum needs signed input in the score field.
        if (min < 0) binding.handicapInput.inputType = InputType.TYPE_CLASS_NUMBER or
                InputType.TYPE_NUMBER_FLAG_SIGNED
        // Keeps the score field inside the type's range; this watcher takes min, then the field,
        // then max.
        binding.handicapInput.addTextChangedListener(
            IntRangeWatcher(
                min,
                binding.handicapInput,
                max
            )
        )
    }

    /**
     * As a const val it is inlined at compile time, so selectedTypeKey can use it even though it
     * is declared later in the object.
     */
    private const val SelectedFriendsLeaderboardTypeKey =
        "LeaderboardManager.selectedFriendsLeaderboard2Type"

}

/** A tap on the player's avatar or name opens the player's profile. */
private class PlayerClickListener(private val player: Player, private val activity: android.app.Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Each tap opens the profile of the player given at construction, using the stored
        // activity; the tapped view is not used.
        PlayerProfileActivity.start(activity, player)
    }
}
