/*
 * Decides which scoring tools are offered in the scoring panel and on the map, keeps the user's
 * pinned tool set, reads and writes each switcher tool's on/off state, and builds and handles the
 * panel rows. The pinned set is loaded lazily from shared preferences into one cached HashSet.
 * togglePin changes that cached set in place, and savePinnedTools writes it back, so callers must
 * save after toggling for the change to outlive the cache. isAvailable applies the shared round
 * exclusion lists first and then per-tool rules. createToolView wires each row: the pin icon goes
 * to togglePin, the switch to setSwitchState, and the row click to openTool or an intro dialog.
 */
package com.raldalin.i8birdies.scoring.widget.tools

import android.app.Dialog
import com.selvoza.framework.view.ViewHelper
import android.content.Context
import android.content.DialogInterface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.widget.TextViewCompat
import activityresult.isScrambleWithSetting
import activityresult.isScrambleWithoutSetting
import com.raldalin.i8birdies.R.color as ColorRes
import app.dialog2.SingleButtonDialog
import app.dialog2.TextDialog
import app.dialog3.setLayoutParams2
import app.dialog3.setOnDelayedClickListener
import app.dialog3.setTag2
import app.dialog3.toPixels
import app.elevation.DigitalCaddyHelper
import app.event.EventBus2
import app.lifecycle.ActivityTracker
import app.resources.ResourceIds
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import app.round.dialog.LowPowerModeDialog
import app.ui.binding.SlideButtonBinding8
import lazyinit.ResettableLazy
import app.util.ToastUtils
import app.view.getBoolean3
import views.isViewVisible as isVisible
import app.view.putBoolean
import app.widget.SlideButtonUtil
import com.google.common.collect.Lists
import com.google.common.collect.Sets
import com.selvoza.framework.getActivity
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.framework.util.SharedPreferencesManager.PrefKey
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.user.UserData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.digitalcaddy.CaddySettingActivity
import com.raldalin.i8birdies.digitalcaddy.gps.WeatherMapActivity
import com.raldalin.i8birdies.digitalcaddy.gps.view.MapView
import com.raldalin.i8birdies.feed.activity.FeedDetailActivity
import com.raldalin.i8birdies.leaderboard.Leaderboard2Activity
import com.raldalin.i8birdies.manager.SettingManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.play.situation.SituationHelpActivity
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.premium.TipCardManager
import com.raldalin.i8birdies.premium.activity.Green3DTipCardActivity
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.betting.GameListActivity
import com.raldalin.i8birdies.round.scoring.goal.GoalResultDialog
import com.raldalin.i8birdies.round.scoring.goal.GoalSettingActivity
import com.raldalin.i8birdies.round.scoring.goal.getSelfTarget as getSelfTargetWithDefault
import com.raldalin.i8birdies.round.scoring.photo.PhotoPermissionDialog
import com.raldalin.i8birdies.round.summary.NoteListActivity
import com.raldalin.i8birdies.round.summary.SummaryActivity
import com.raldalin.i8birdies.scoring.getRawHoleIndex
import com.raldalin.i8birdies.scoring.getPlayerIndex
import com.raldalin.i8birdies.scoring.isCaddyPlusEnabled
import com.raldalin.i8birdies.scoring.isEditableRound
import com.raldalin.i8birdies.scoring.isHoleScored
import com.raldalin.i8birdies.scoring.isRoundInStore
import com.raldalin.i8birdies.scoring.isShotTrackingRound
import com.raldalin.i8birdies.scoring.isUsgaTournamentMode
import com.raldalin.i8birdies.scoring.green3d.isContextGreen3DHoleEnabled
import com.raldalin.i8birdies.scoring.green3d.isGreen3DEnabled
import com.raldalin.i8birdies.scoring.roundsettings.RoundSettingsV2Activity
import com.raldalin.i8birdies.scoring.score.StatsSettingsSheet
import com.raldalin.i8birdies.scoring.scorecard.GameScorecardActivity
import com.raldalin.i8birdies.scoring.stats.CourseHistoricalStatsActivity
import com.raldalin.i8birdies.scoring.stats.RoundHistoricalStatsActivity
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedUtil
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.view.SlideButton
import com.raldalin.i8birdies.watch.WatchIntroduceActivity
import java.util.ArrayList
import java.util.HashSet

/**
 * Stored list of pinned tools. loadPinnedTools reads it to fill the cache, and savePinnedTools
 * overwrites it with the whole cached set.
 */
private val pinnedToolsPref =
    PrefKey.listOf("userManager.user", "scoring_control_view_pinned_tools", ScoringTool::class.java)
/**
 * This flag and the next two are one-shot markers. Each init*Pin function sets its flag to true
 * before trying to pin, so a pin skipped because the limit was reached is never tried again.
 */
private val green3dPinnedPref = PrefKey.ofBoolean("userManager.user", "green_3d_pined")
private val distanceArcPinnedPref = PrefKey.ofBoolean("userManager.user", "distance_arc_pined")
private val addNotesPinnedPref = PrefKey.ofBoolean("userManager.user", "add_notes_pined")
/**
 * Built on the first read of pinnedTools. togglePin mutates this same set, so a change is seen at
 * once but is stored only when savePinnedTools runs. resetPinnedCache calls reset on it so the set
 * can be loaded from preferences again.
 */
private val pinnedToolsCache: ResettableLazy<HashSet<ScoringTool>> = ResettableLazy.create {
    loadPinnedTools()
}

/**
 * Checked in isAvailable only when a round exists and isEmptyMap is true. A listed tool is then
 * unavailable whatever its per-tool rule says.
 */
private val emptyMapExcludedTools: ArrayList<ScoringTool> = Lists.newArrayList(
    ScoringTool.Tools_Track_Shot,
    ScoringTool.Tools_Blind_Shot,
    ScoringTool.Tools_Live_Weather,
    ScoringTool.Tools_Distance_Arcsy,
    ScoringTool.Settings_Plays_Like_Distance,
    ScoringTool.Settings_Club_Recommendation,
    ScoringTool.Settings_Smart_Tracking_Auto_Club,
    ScoringTool.Settings_Smart_Tracking_Advanced,
)
/**
 * Tools removed when the round is a scramble without setting. The check runs before the per-tool
 * rules, so those rules cannot bring a listed tool back.
 */
private val liveRoundExcludedTools: ArrayList<ScoringTool> = Lists.newArrayList(
    ScoringTool.Settings_Smart_Tracking_Auto_Club,
    ScoringTool.Settings_Smart_Tracking_Advanced,
    ScoringTool.Tools_Hole_Insights,
    ScoringTool.Settings_Tee_Shot_Planner,
    ScoringTool.Tools_Track_Shot,
)
/**
 * Tools removed when the round is a scramble with setting.
 */
private val restrictedRoundTools: ArrayList<ScoringTool> = Lists.newArrayList(
    ScoringTool.Tools_Targets,
    ScoringTool.Settings_Smart_Tracking_Auto_Club,
    ScoringTool.Settings_Smart_Tracking_Advanced,
)
/**
 * Tools removed from finished rounds, ahead of the per-tool checks.
 */
private val finishedRoundExcludedTools: ArrayList<ScoringTool> = Lists.newArrayList(
    ScoringTool.Settings_Plays_Like_Distance,
    ScoringTool.Settings_Wind,
    ScoringTool.Settings_Club_Recommendation,
)
/**
 * Allow-list used when the context has no round. Only these tools can be available then, and Green
 * 3D also needs the hole checks in isAvailable.
 */
private val defaultNoRoundTools: ArrayList<ScoringTool> = Lists.newArrayList(
    ScoringTool.Tools_Add_Notes,
    ScoringTool.Tools_GREEN_3D,
    ScoringTool.Tools_Distance_Arcsy,
    ScoringTool.Tools_Blind_Shot,
    ScoringTool.Tools_Hole_Insights,
    ScoringTool.Tools_Live_Weather,
    ScoringTool.Settings_GPS_Preferences,
    ScoringTool.Settings_Plays_Like_Distance,
    ScoringTool.Settings_Wind,
    ScoringTool.Settings_Club_Recommendation,
    ScoringTool.Settings_Tee_Shot_Planner,
    ScoringTool.Settings_Auto_Zoom,
)

/**
 * Round local ids for which pinFeedChatOnRoundOpen has already run. Nothing in this file removes
 * entries.
 */
private val feedChatShownRounds: HashSet<LocalRoundId> = Sets.newHashSet()

/**
 * In shared round, only show Results tools
 */
fun getVisibleTools(
    isEmptyMap: Boolean,
    scoringContext: ScoringContext,
    holeIndex: Int,
): List<ScoringTool> {
    // Filters only the results tools, in enum order. A tool must pass the pin or shared-mode test,
    // then isAvailable, then the Leaderboards rule. Example: in a normal round with
    // Results_Leaderboards pinned and available but no tournament, the tool is dropped.
    return resultsTools.filter { tool ->
        var visible = scoringContext.isSharedMode || tool.isPinnedAndVisible()
        visible = visible && tool.isAvailable(isEmptyMap, scoringContext, holeIndex)

        if (visible && tool === ScoringTool.Results_Games) {
            // the player count is read but does not affect visibility
            scoringContext.round.playerCount
        }
        // Leaderboards need a tournament with a non-null id. Otherwise the tool is hidden even
        // when pinned and available.
        if (visible && tool === ScoringTool.Results_Leaderboards) {
            val tournament = scoringContext.tournament
            val tournamentId = tournament?.id
            visible = tournamentId != null
        }
        visible
    }
}


/**
 * Built again on every read by scanning all enum values for names that contain "Results".
 */
val resultsTools: List<ScoringTool>
    get() = ScoringTool.values().filter {
        it.isResultsTool()
    }.toList()


/**
 * Checks run in a fixed order: no context, no round, shared mode, the finished/scramble/empty-map
 * exclusion lists, and then the per-tool when. An earlier false ends the check, so a later rule
 * can never re-enable a tool.
 */
fun ScoringTool.isAvailable(
    isEmptyMap: Boolean,
    scoringContext: ScoringContext?,
    holeIndex: Int,
): Boolean {
    // With no context, every tool except the fixed ones (results tools, round settings, low
    // battery mode) counts as available.
    if (scoringContext == null) {
        return !isFixedTool()
    }

    val round = scoringContext.round
    if (round == null) {
        // An empty map with no round makes every tool unavailable.
        if (isEmptyMap) {
            return false
        }

        // Outside a round, Green 3D also needs Green 3D enabled for the context and for this hole.
        // The display hole index is first mapped to the raw index.
        if (this == ScoringTool.Tools_GREEN_3D) {
            return if (!defaultNoRoundTools.contains(this)) {
                false
            } else {
                scoringContext.isGreen3DEnabled &&
                    scoringContext.isContextGreen3DHoleEnabled(
                        scoringContext.getRawHoleIndex(
                            holeIndex,
                        ),
                    )
            }
        }
        // Any other tool outside a round is available only when it is in defaultNoRoundTools.
        return defaultNoRoundTools.contains(this)
    }

    // In shared mode only results tools pass, and Games also needs at least one betting game.
    if (scoringContext.isSharedMode) {
        if (this === ScoringTool.Results_Games) {
            return scoringContext.hasBettingGames()
        }
        return isResultsTool()
    }

    // Example: Settings_Wind in a finished round returns false here, before its own rule is
    // reached.
    if (scoringContext.round.isFinished && finishedRoundExcludedTools.contains(this)) {
        return false
    }

    if (scoringContext.round.isScrambleWithoutSetting && liveRoundExcludedTools.contains(this)) {
        return false
    }

    if (scoringContext.round.isScrambleWithSetting && restrictedRoundTools.contains(this)) {
        return false
    }

    // This runs after the scramble checks, so a tool can be cut by more than one list. The first
    // match decides.
    if (isEmptyMap && emptyMapExcludedTools.contains(this)) {
        return false
    }

    when (this) {
        ScoringTool.Results_Games ->
            return scoringContext.hasBettingGames()

        // Green 3D in a round also needs an unfinished round, no USGA tournament mode, and the
        // hole enabled for Green 3D at its raw index.
        ScoringTool.Tools_GREEN_3D ->
            return !scoringContext.round.isFinished &&
                !scoringContext.isUsgaTournamentMode &&
                scoringContext.isGreen3DEnabled &&
                scoringContext.isContextGreen3DHoleEnabled(
                    scoringContext.getRawHoleIndex(
                        holeIndex,
                    ),
                )

        // Targets are offered only in shot-tracking rounds.
        ScoringTool.Tools_Targets ->
            return scoringContext.isShotTrackingRound

        // Hole insights need a round id.
        ScoringTool.Tools_Hole_Insights ->
            return scoringContext.round.id != null

        // Distance arcs need an unfinished round that is in the store, with caddy plus enabled and
        // this hole not yet scored.
        ScoringTool.Tools_Distance_Arcsy ->
            return (
                !scoringContext.round.isFinished &&
                    scoringContext.isRoundInStore &&
                    scoringContext.isCaddyPlusEnabled &&
                    !scoringContext.isHoleScored(holeIndex)
                )

        ScoringTool.Tools_Live_Coach ->
            return !scoringContext.round.isFinished

        ScoringTool.Tools_Blind_Shot ->
            return !scoringContext.round.isFinished

        ScoringTool.Tools_Live_Weather ->
            return !scoringContext.round.isFinished

        // The tee shot planner needs both a round id and an unfinished round.
        ScoringTool.Settings_Tee_Shot_Planner ->
            return scoringContext.round.id != null &&
                !scoringContext.round.isFinished

        ScoringTool.Settings_Club_Recommendation ->
            return !scoringContext.round.isFinished &&
                scoringContext.isRoundInStore &&
                scoringContext.isCaddyPlusEnabled

        // Plays-like distance and wind use the club recommendation rules, and are also hidden in
        // USGA tournament mode.
        ScoringTool.Settings_Plays_Like_Distance,
        ScoringTool.Settings_Wind,
        ->
            return !scoringContext.round.isFinished &&
                scoringContext.isRoundInStore &&
                scoringContext.isCaddyPlusEnabled &&
                !scoringContext.isUsgaTournamentMode

        ScoringTool.Settings_Android_Watch ->
            return !scoringContext.round.isFinished

        ScoringTool.Settings_Low_Battery_Mode ->
            return !scoringContext.round.isFinished

        ScoringTool.Settings_Track_Shot_Recomendations ->
            return !scoringContext.round.isFinished

        ScoringTool.Settings_Auto_Zoom ->
            return !scoringContext.round.isFinished

        // The two smart tracking settings exist only in strokes gained mode, while Track Shot
        // (next branch) exists only outside it. No round context offers both.
        ScoringTool.Settings_Smart_Tracking_Auto_Club,
        ScoringTool.Settings_Smart_Tracking_Advanced,
        ->
            return with(StrokeGainedUtil) { scoringContext.isStrokeGainMode() }

        // Any tool not named in this when, such as Results_Scorecard, is available once it has
        // passed the checks above.
        ScoringTool.Tools_Track_Shot -> return !with(StrokeGainedUtil) { scoringContext.isStrokeGainMode() }

        else -> return true
    }
}

/**
 * Unlike getVisibleTools, this has no shared-mode bypass. Only pinned tools-category tools that
 * pass isAvailable are returned. isPinnedAndVisible gets no context here, so the strokes-gained
 * exclusion of Track Shot comes from isAvailable's Track_Shot rule.
 */
fun getAvailableTools(
    isEmptyMap: Boolean,
    scoringContext: ScoringContext,
    holeIndex: Int,
): List<ScoringTool> {
    return toolsTools.filter { tool ->
        tool.isPinnedAndVisible() &&
            tool.isAvailable(isEmptyMap, scoringContext, holeIndex)
    }
}

private fun loadPinnedTools(): HashSet<ScoringTool> {
    // Falls back to Track Shot and Green 3D only when nothing is stored. A stored empty list is
    // not null, so it yields only the three results tools added below.
    val tools = Lists.newArrayList(
        SharedPreferencesManager.instance.get(
            pinnedToolsPref,
        ) ?: listOf(ScoringTool.Tools_Track_Shot, ScoringTool.Tools_GREEN_3D),
    )
    // The three results tools are always added, so they are always in the pinned set. Whether they
    // are visible then depends only on isEnabledPinToMap.
    tools.add(ScoringTool.Results_Leaderboards)
    tools.add(ScoringTool.Results_Scorecard)
    tools.add(ScoringTool.Results_Games)
    // The set drops duplicates and filterNotNull drops null entries. Example: stored
    // [Tools_Add_Notes] gives {Tools_Add_Notes, Results_Leaderboards, Results_Scorecard,
    // Results_Games}.
    return Sets.newHashSet(tools.filterNotNull())
}

/**
 * Runs at most once per stored flag. It pins Add Notes only when fewer than 8 tools-category tools
 * are pinned, which is the same limit togglePin enforces, and then saves. With 8 already pinned
 * the flag is still set and the pin is never retried.
 */
fun initAddNotesPin() {
    if (!addNotesPinnedPref.getBoolean3()) {
        addNotesPinnedPref.putBoolean(true)
        if (!ScoringTool.Tools_Add_Notes.isPinnedAndVisible()) {
            // if add notes to tools not exceed the max size, add control tools
            val tools = pinnedTools.filter { it.isToolsTool() }
            if (tools.size < 8) {
                ScoringTool.Tools_Add_Notes.togglePin()
                savePinnedTools()
            }
        }
    }
}

/**
 * The same one-shot pattern as initAddNotesPin, for distance arcs.
 */
fun initDistanceArcPin() {
    if (!distanceArcPinnedPref.getBoolean3()) {
        distanceArcPinnedPref.putBoolean(true)
        if (!ScoringTool.Tools_Distance_Arcsy.isPinnedAndVisible()) {
            // if distance arcs to tools not exceed the max size, add control tools
            val tools = pinnedTools.filter { it.isToolsTool() }
            if (tools.size < 8) {
                ScoringTool.Tools_Distance_Arcsy.togglePin()
                savePinnedTools()
            }
        }
    }
}

/**
 * No limit check is made here, but togglePin still refuses tools-category pins at 8 and shows a
 * toast. savePinnedTools then writes the unchanged set.
 */
fun initGreen3dPin() {
    if (!green3dPinnedPref.getBoolean3()) {
        green3dPinnedPref.putBoolean(true)
        val tool = ScoringTool.Tools_GREEN_3D
        if (!tool.isPinnedAndVisible()) {
            tool.togglePin()
            savePinnedTools()
        }
    }
}

/**
 * Only clears the cache. Unsaved changes made through togglePin are lost if the set is loaded
 * again.
 */
fun resetPinnedCache() {
    pinnedToolsCache.reset()
}

/**
 * Fixed tools are the ones isAvailable rejects when there is no scoring context.
 */
fun ScoringTool.isFixedTool() =
    isResultsTool() || this === ScoringTool.Settings_Round_Settings || this === ScoringTool.Settings_Low_Battery_Mode

fun ScoringTool.isPinnedToMap() = isPinnedAndVisible()

/**
 * Track Shot is hidden in strokes gained mode only when a context is passed. Callers that pass
 * none get only the isEnabledPinToMap and membership test.
 */
fun ScoringTool.isPinnedAndVisible(
    scoringContext: ScoringContext? = null,
): Boolean {
    if (this == ScoringTool.Tools_Track_Shot &&
        scoringContext != null &&
        with(StrokeGainedUtil) { scoringContext.isStrokeGainMode() }
    ) {
        return false
    }
    return isEnabledPinToMap && pinnedTools.contains(this)
}

val pinnedTools: HashSet<ScoringTool>
    get() = pinnedToolsCache.value

/**
 * The category comes from a substring of the enum name. A null tool belongs to no category, and a
 * name holding two of the words would match both.
 */
fun ScoringTool?.isResultsTool(): Boolean {
    return this != null && name.contains("Results")
}

fun ScoringTool?.isSettingsTool(): Boolean {
    return this != null && name.contains("Settings")
}

fun ScoringTool?.isToolsTool(): Boolean {
    return this != null && name.contains("Tools")
}

/**
 * The property passes no context, so Low Battery Mode reads false through it and Track Shot
 * Recommendations skips its strokes-gained check.
 */
val ScoringTool.isSwitchOn: Boolean
    get() = isSwitchOn()

/** The tool's switch, for callers that pass the tool as an argument. */
@JvmName("isToolSwitchOn")
fun isSwitchOn(tool: ScoringTool, scoringContext: ScoringContext? = null): Boolean = tool.isSwitchOn(scoringContext)

/**
 * Most switches are stored as disable flags and inverted on read. Smart tracking advanced is the
 * one stored as an enable flag. Tools that are not switcher items return false. A switcher item
 * with no branch below throws.
 */
fun ScoringTool.isSwitchOn(scoringContext: ScoringContext? = null): Boolean {
    if (!isSwitcherItem) {
        return false
    }
    when (this) {
        ScoringTool.Settings_Tee_Shot_Planner -> {
            return !UserManager.instance.getBooleanUserData(
                "disableTeeShotPlanner",
            )
        }

        ScoringTool.Settings_Club_Recommendation -> {
            return !UserManager.instance.getBooleanUserData(
                "disableClubRecommendation",
            )
        }

        ScoringTool.Settings_Plays_Like_Distance -> {
            return !UserManager.instance.getBooleanUserData(
                "disablePlaysLikeDistance",
            )
        }

        // Wind uses the stored value when there is one. Otherwise it follows premium status.
        // Example: with nothing stored, a premium user sees it on and a free user sees it off.
        ScoringTool.Settings_Wind -> {
            val value = UserManager.instance.getUserData(
                "hideGpsWind",
            )
            if (value != null) {
                return !UserData.toBoolean(value)
            }
            return IabManager.instance.isPremium
        }

        ScoringTool.Settings_Low_Battery_Mode -> {
            // Low power mode is kept per round local id, so with no round it reads as off.
            if (scoringContext?.round == null) {
                return false
            }
            return DigitalCaddyHelper.isLowPowerMode(scoringContext.round.localId)
        }

        ScoringTool.Settings_Track_Shot_Recomendations -> {
            // Off in strokes gained mode whatever the stored flag holds. With no context only the
            // flag counts.
            return (scoringContext == null || !with(StrokeGainedUtil) { scoringContext.isStrokeGainMode() }) &&
                !UserManager.instance.getBooleanUserData("disableTrackShotRecommendation")
        }

        ScoringTool.Settings_Auto_Zoom -> {
            return SettingManager.getInstance().isGpsAutoZoom2
        }

        ScoringTool.Settings_Smart_Tracking_Auto_Club -> {
            return !UserManager.instance.getBooleanUserData("disableSmartTrackingAutoClubAssignment")
        }

        ScoringTool.Settings_Smart_Tracking_Advanced -> {
            return UserManager.instance.getBooleanUserData("enableSmartTrackingAdvancedMode")
        }

        ScoringTool.Settings_Show_Score -> {
            return !UserManager.instance.getBooleanUserData(
                "hideGpsScore",
            )
        }

        ScoringTool.Settings_Track_Miss_Detail -> {
            return !UserManager.instance.getBooleanUserData(
                "disableTrackMissDetails",
            )
        }

        ScoringTool.Settings_Stats_Automation -> {
            return !UserManager.instance.getBooleanUserData(
                "disableStatsAutomation",
            )
        }

        else -> throw RuntimeException("ScoringToolEntry.isSwitchOn  " + name)
    }
}


/**
 * Pins Feed Chat in the cached set only when fewer than 8 tools-category tools are pinned. It does
 * not save, so the pin is lost unless something later calls savePinnedTools.
 */
fun ScoringContext.pinFeedChatIfRoom() {
    if (ScoringTool.Tools_Feed_Chat.isPinnedAndVisible()) return
    val toolCount =
        pinnedTools.filter { it.isToolsTool() }.size
    if (toolCount < 8) {
        ScoringTool.Tools_Feed_Chat.togglePin(this)
    }
}

/**
 * This runs once per round localId while the process lives, because the set is memory only. It
 * pins Feed Chat as pinFeedChatIfRoom does. The change is not saved here.
 */
fun ScoringContext.pinFeedChatOnRoundOpen() {
    val localId = round.localId
    if (feedChatShownRounds.contains(localId)) return
    // The id is recorded before the pin attempt, so a round whose pin was refused for lack of room
    // is not tried again in this process.
    feedChatShownRounds.add(localId)

    pinFeedChatIfRoom()
}

fun savePinnedTools() {
    // Writes the whole cached set, including the three always-added results tools. The order comes
    // from HashSet iteration.
    val tools = Lists.newArrayList(pinnedTools)
    SharedPreferencesManager.instance.put(pinnedToolsPref, tools.filterNotNull())
}


/** [setSwitchState] for callers that name the tool as the first argument. */
@JvmName("setSwitchStateOf")
fun setSwitchState(tool: ScoringTool, scoringContext: ScoringContext?, isOn: Boolean) = tool.setSwitchState(scoringContext, isOn)

/**
 * Writes the same keys isSwitchOn reads, inverting the value for the disable-style keys. Tools
 * that are not switcher items are ignored, and a switcher item with no branch throws.
 */
fun ScoringTool.setSwitchState(scoringContext: ScoringContext? = null, isOn: Boolean) {
    if (!isSwitcherItem) {
        return
    }

    when (this) {
        ScoringTool.Settings_Tee_Shot_Planner -> {
            UserManager.instance.putBooleanUserData(
                "disableTeeShotPlanner",
                !isOn,
            )
        }

        ScoringTool.Settings_Club_Recommendation -> {
            UserManager.instance.putBooleanUserData(
                "disableClubRecommendation",
                !isOn,
            )
        }

        ScoringTool.Settings_Plays_Like_Distance -> {
            UserManager.instance.putBooleanUserData(
                "disablePlaysLikeDistance",
                !isOn,
            )
        }

        // Once written, this stored value takes precedence over the premium default in isSwitchOn.
        ScoringTool.Settings_Wind -> {
            UserManager.instance.putBooleanUserData(
                "hideGpsWind",
                !isOn,
            )
        }

        ScoringTool.Settings_Low_Battery_Mode -> {
            // With no context, nothing is written and no event is posted.
            if (scoringContext != null) {
                DigitalCaddyHelper.setLowPowerMode(scoringContext.round.localId, isOn)
                EventBus2.roundEventBus.post("EVENT_LOW_POWER_MODE_CHANGED")
            }
        }

        ScoringTool.Settings_Track_Shot_Recomendations -> {
            UserManager.instance.putBooleanUserData(
                "disableTrackShotRecommendation",
                !isOn,
            )
            // Posted after the flag is written, so listeners that read isSwitchOn see the new
            // value.
            EventBus2.roundEventBus.post("EVENT_TRACK_SHOT_REC_CHANGED")
        }

        ScoringTool.Settings_Auto_Zoom -> {
            SettingManager.getInstance().isGpsAutoZoom2 = isOn
        }

        ScoringTool.Settings_Smart_Tracking_Auto_Club -> {
            UserManager.instance.putBooleanUserData(
                "disableSmartTrackingAutoClubAssignment",
                !isOn,
            )
        }

        ScoringTool.Settings_Smart_Tracking_Advanced -> {
            UserManager.instance.putBooleanUserData(
                "enableSmartTrackingAdvancedMode",
                isOn,
            )
        }

        ScoringTool.Settings_Show_Score -> {
            UserManager.instance.putBooleanUserData(
                "hideGpsScore",
                !isOn,
            )
        }

        ScoringTool.Settings_Track_Miss_Detail -> {
            UserManager.instance.putBooleanUserData(
                "disableTrackMissDetails",
                !isOn,
            )
            // Each stats setting also calls its StatsSettingsSheet tracker with the new state
            // after it is stored.
            StatsSettingsSheet.trackMissDetails(isOn)
        }

        ScoringTool.Settings_Stats_Automation -> {
            UserManager.instance.putBooleanUserData(
                "disableStatsAutomation",
                !isOn,
            )
            StatsSettingsSheet.trackAutomation(isOn)
        }

        else -> throw RuntimeException("ScoringToolEntry.setSwitchState  " + name)
    }
}


/**
 * Pin or unpin tool to digital caddy panel
 */
fun ScoringTool.togglePin(scoringContext: ScoringContext? = null) {
    // Tools that cannot be pinned to the map are ignored, with no tracking and no event.
    if (!isEnabledPinToMap) {
        return
    }

    // Blocks pinning Track Shot in strokes gained mode but still lets it be unpinned.
    // isPinnedAndVisible is called without a context, so its own strokes-gained exclusion does not
    // apply to this check.
    if (this === ScoringTool.Tools_Track_Shot &&
        with(StrokeGainedUtil) { scoringContext.isStrokeGainMode() } &&
        !isPinnedAndVisible()
    ) {
        val toast =
            ActivityTracker.getCurrentActivity()
        if (toast != null) {
            ToastUtils.showToast(toast, ResourceIds4.track_shot_unavailable_in_strokes_gained)
        }
        return
    }

    // Unpinning Track Shot also turns Track Shot Recommendations off and stores that change. Its
    // event is posted before the caddy-changed event below.
    if (isPinnedAndVisible()) {
        pinnedTools.remove(this)

        if (this === ScoringTool.Tools_Track_Shot) {
            ScoringTool.Settings_Track_Shot_Recomendations.setSwitchState(isOn = false)
        }
    } else if (isToolsTool()) {
        // if pinned tools reach the max size, show toast message
        val toolCount = pinnedTools.filter { it.isToolsTool() }.size

        if (toolCount >= 8) {
            val toast =
                ActivityTracker.getCurrentActivity()
            if (toast != null) {
                ToastUtils.showToast(toast, ResourceIds4.pinned_tools_limit_reached)
            }
        } else {
            pinnedTools.add(this)
        }
    } else {
        pinnedTools.add(this)
    }

    // Tracking and the caddy-changed event run even when the pin was refused. Nothing is saved
    // here, and callers such as the init*Pin functions call savePinnedTools themselves.
    StatisticsUtil.trackEditPinToMap(this)

    EventBus2.roundEventBus.post("EVENT_DIGITAL_CADDY_CHANGED")
}

/**
 * Prompts the user about this switcher tool while it is off: shows the tool's intro dialog on the
 * current screen. Returns true when the prompt was shown, false when the switch is already on or
 * no screen can show it.
 */
fun ScoringTool.promptTool(scoringContext: ScoringContext): Boolean {
    // A tool that is not a switcher item reads as off, so its dialog is shown whenever the current
    // activity is a BaseActivity.
    if (isSwitchOn(scoringContext)) {
        return false
    }
    val activity = ActivityTracker.getCurrentActivity() as? BaseActivity ?: return false
    ScoringToolIntroDialog(activity, this).show()
    return true
}

fun getSettingsTools() = ScoringTool.values().filter { it.isSettingsTool() }.toList()


/**
 * True when any betting game lists the current player's index. A null or empty list gives false
 * through sizeOrZero.
 */
fun ScoringContext.hasBettingGameForPlayer(): Boolean {
    val playerIndex: Int = getPlayerIndex()
    val bettingGames = round.bettingGames
    if (bettingGames.sizeOrZero() > 0) {
        for (game in bettingGames) {
            if (game.bettingGameSetting.playerIndexes.contains(playerIndex)) {
                return true
            }
        }
    }
    return false
}

fun ScoringContext.hasBettingGames(): Boolean {
    return round.bettingGames.sizeOrZero() > 0
}

/**
 * Built again on every read from the enum values whose names contain "Tools".
 */
val toolsTools: List<ScoringTool>
    get() = ScoringTool.values().filter {
        it.isToolsTool()
    }.toList()

/**
 * Creates the row view of a tool in the scoring panel
 */
fun ScoringTool.createToolView(
    activity: OverlayTrackingActivity,
    dialog: Dialog,
    scoringContext: ScoringContext?,
    holeIndex: Int,
    onSlideButtonClick: (() -> Unit)?,
): SlideButtonBinding8 {
    // The row is tagged with its tool, and its height is 80 passed through toPixels.
    val tool = this
    val binding = SlideButtonBinding8.inflate(
        activity.
            layoutInflater,
    )
    binding.setTag2(tool)
    binding.setLayoutParams2(
        ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            80.toPixels(),
        ),
    )
    binding.leftIcon.setImageResource(tool.iconResId)
    binding.bottomText.setText(tool.titleResId)
    binding.topText.setText(tool.sbuTitleResId)
    // The top text auto-sizes uniformly between 1 and 14 dip in steps of 1.
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(binding.topText, 1, 14, 1, TypedValue.COMPLEX_UNIT_DIP)

    val rightIcon = binding.rightIcon
    // The pin icon is shown only for pinnable tools, and only with no context or in an editable
    // round. Its click handler is attached whenever the tool is pinnable.
    rightIcon.setVisible(
        tool.isEnabledPinToMap &&
            (scoringContext == null || scoringContext.isEditableRound),
    )
    if (tool.isEnabledPinToMap) {
        updatePinIcon(tool, rightIcon)
        rightIcon.setOnClickListener { v ->
            onPinClick(tool, scoringContext, rightIcon, v)
        }
    }

    val lock = tool.needPremium && !IabManager.instance.isPremium
    // A locked switcher tool shows the lock icon instead of a switch. A click on its row then
    // reaches openTool, which shows the intro dialog.
    val showSwitcher = tool.isSwitcherItem && !lock

    val slideButton = binding.slideButton
    slideButton.setVisible(showSwitcher)
    if (slideButton.isVisible()) {
        // The initial state is set before the listener is attached, so this cannot reach
        // onSwitchChanged.
        SlideButtonUtil.setChecked(slideButton, tool.isSwitchOn(scoringContext))

        val listener = SlideButton.OnCheckedStateChangeListener {
            onSwitchChanged(
                tool,
                scoringContext,
                binding,
                activity,
                onSlideButtonClick,
                holeIndex,
                slideButton,
                it,
            )
        }
        slideButton.setOnCheckedStateChangeListener(listener)
    }

    val rightIconIm = binding.rightIconIm
    rightIconIm.setVisible(!showSwitcher)
    // The arrow or lock icon appears only when there is no switch.
    binding.rightIconIm.setImageResource(if (!lock) ResourceIds.ic_tool_arrow else ResourceIds.ic_tool_locked)


    binding.setOnDelayedClickListener(
        listener = { v ->
            onRowClick(
                showSwitcher,
                binding,
                scoringContext,
                tool,
                activity,
                holeIndex,
                dialog,
                v,
            )
        },
    )

    return binding
}

/**
 * Update the Pin icon based on PinToMapStatus
 */
private fun updatePinIcon(tool: ScoringTool, rightIcon: ImageView) {
    val isPinnedToMap = tool.isPinnedAndVisible()
    rightIcon.setImageResource(
        if (isPinnedToMap) {
            ResourceIds.ic_pin_on
        } else ResourceIds.ic_pin_off,
    )
    rightIcon.setBackgroundResource(if (isPinnedToMap) ColorRes.pin_on_background else ColorRes.pin_off_background)
}

private fun onPinClick(
    tool: ScoringTool,
    scoringContext: ScoringContext?,
    rightIcon: ImageView,
    v: View,
) {
    // The icon is refreshed after togglePin, so it shows the real outcome, including a pin refused
    // by the limit or by strokes gained mode.
    tool.togglePin(scoringContext)
    updatePinIcon(tool, rightIcon)
}

private fun onSwitchChanged(
    tool: ScoringTool,
    scoringContext: ScoringContext?,
    binding: SlideButtonBinding8,
    activity: OverlayTrackingActivity,
    onSlideButtonClick: (() -> Unit)?,
    holeIndex: Int,
    slideButton: SlideButton,
    checked: Boolean,
) {
    // Turning Low Battery Mode on opens the dialog instead of writing the state. When the dialog
    // closes, onInfoDialogDismiss sets the switch to whatever isSwitchOn then reports. Turning it
    // off reaches the final branch, because the switch reads on.
    if (tool === ScoringTool.Settings_Low_Battery_Mode &&
        !tool.isSwitchOn(scoringContext) &&
        scoringContext != null
    ) {
        val dialog = LowPowerModeDialog(ActivityTracker.getCurrentActivity(), scoringContext.round.localId)
        dialog.build().apply {
            show()
            setOnDismissListener {
                onInfoDialogDismiss(slideButton, tool, scoringContext, holeIndex, it)
            }
        }
    } else if (tool === ScoringTool.Settings_Track_Shot_Recomendations &&
        with(StrokeGainedUtil) { scoringContext.isStrokeGainMode() }
    ) {
        // In strokes gained mode the switch is put back to the computed state, which is off there,
        // and nothing is stored.
        binding.slideButton.isChecked = tool.isSwitchOn(scoringContext)
        ToastUtils.showToast(activity, ResourceIds4.track_shot_unavailable_in_strokes_gained)
    } else {
        tool.setSwitchState(scoringContext, checked)
    }

    // The callback and tracking run on every branch. Without a round, tracking uses hole 1 instead
    // of a raw hole index.
    onSlideButtonClick?.invoke()

    StatisticsUtil.trackToolClick(
        if (scoringContext?.round == null) 1 else scoringContext.getRawHoleIndex(holeIndex),
        tool,
        scoringContext,
        false,
    )
}

private fun onInfoDialogDismiss(
    slideButton: SlideButton,
    tool: ScoringTool,
    scoringContext: ScoringContext,
    holeIndex: Int,
    di: DialogInterface,
) {
    // The listener is read before setChecked and set again afterwards, so the switch keeps its
    // handler after being set to the actual state.
    val listener = slideButton.listener
    SlideButtonUtil.setChecked(slideButton, tool.isSwitchOn(scoringContext))
    slideButton.setOnCheckedStateChangeListener(listener)
    StatisticsUtil.trackToolClick(
        scoringContext.getRawHoleIndex(holeIndex),
        tool,
        scoringContext,
        false,
    )
}

private fun onRowClick(
    showSwitcher: Boolean,
    binding: SlideButtonBinding8,
    scoringContext: ScoringContext?,
    tool: ScoringTool,
    activity: OverlayTrackingActivity,
    holeIndex: Int,
    dialog: Dialog,
    v: View,
) {
    // A row with a switch toggles it, and the change goes through onSwitchChanged. With no
    // context, only GPS preferences and the watch screen open directly, other tools show the intro
    // dialog, and hole 1 is tracked. With a context, the tool opens and the panel dialog closes.
    if (showSwitcher) {
        binding.slideButton.toggle()
    } else if (scoringContext == null) {
        if (tool === ScoringTool.Settings_GPS_Preferences) {
            CaddySettingActivity.start(activity, null)
        } else if (tool === ScoringTool.Settings_Android_Watch) {
            WatchIntroduceActivity.start(activity, "gps-settings")
        } else {
            ScoringToolIntroDialog(activity, tool, true).show()
        }
        StatisticsUtil.trackToolClick(
            1,
            tool,
            scoringContext,
            false,
        )
    } else {
        tool.openTool(activity, scoringContext, holeIndex)

        if (ScoringTool.Tools_Distance_Arcsy === tool) {
            StatisticsUtil.trackUseDistanceArcs("panel")
        }
        dialog.dismiss()
    }
}

fun ScoringTool.onToolClick(
    activity: BaseActivity,
    scoringContext: ScoringContext,
    holeIndex: Int,
) {
    // Always tracked as a click that did not come from the map.
    openTool(activity, scoringContext, holeIndex, false)
}

/**
 * Opens the tool, or its intro dialog when the tool needs premium
 */
fun ScoringTool.openTool(
    activity: BaseActivity,
    scoringContext: ScoringContext,
    holeIndex: Int,
    clickFormMap: Boolean = false,
) {
    val tool = this
    // The click is tracked before the premium check, so locked tools are counted too.
    StatisticsUtil.trackToolClick(
        scoringContext.getRawHoleIndex(holeIndex),
        tool,
        scoringContext,
        clickFormMap,
    )
    val lock = tool.needPremium && !IabManager.instance.isPremium
    // Locked tools show the intro dialog and never reach the when. Switcher tools reach openTool
    // from a row only when locked, so their missing branches are not hit that way.
    if (lock) {
        ScoringToolIntroDialog(activity, tool).show()
        return
    }

    val mapView = activity.findMapView()
    when (tool) {
        ScoringTool.Results_Scorecard -> {
            SummaryActivity.setContextName("tools_in_gps")
            SummaryActivity.startWithScoringContext(activity, scoringContext)
        }

        ScoringTool.Results_Leaderboards -> {
            StatisticsUtil.trackOpenLeaderboardHomepage(
                "scoring",
            )
            // With no tournament id this branch only tracks the leaderboard open.
            val tournamentId = scoringContext.round?.tournamentId
            if (tournamentId != null) {
                Leaderboard2Activity.start(activity, tournamentId, null, scoringContext.sharerId)
            }
        }

        ScoringTool.Results_Games -> {
            // A game that includes the player opens the game scorecard. Shared mode without such a
            // game shows an unavailable dialog. Otherwise the context is put on the activity's
            // intent under SCORING_CONTEXT before the game list opens.
            if (scoringContext.hasBettingGameForPlayer()) {
                GameScorecardActivity.start(activity, scoringContext)
            } else if (scoringContext.isSharedMode) {
                SingleButtonDialog(
                    activity,
                    AppUtil.getString(ResourceIds4.games_unavailable_in_shared_mode),
                ).show()
            } else {
                activity.intent.putExtra(
                    "SCORING_CONTEXT",
                    scoringContext,
                )
                GameListActivity.start(activity)
            }
        }

        ScoringTool.Tools_Add_Notes -> {
            val source = if (clickFormMap) "gps_page" else "gps_setting"
            NoteListActivity.start(
                activity,
                scoringContext,
                holeIndex,
                source = source,
            )
        }

        ScoringTool.Tools_GREEN_3D -> {
            // The tip card is shown when the context has no club, or the club does not have Green
            // 3D. Its scenario depends on whether a round exists.
            val isShowDialog = scoringContext.club2 == null || !scoringContext.club2!!.isGreen3DEnabled2
            if (isShowDialog) {
                val rawHoleIndex = scoringContext.getRawHoleIndex(
                    holeIndex,
                )
                val scenario: TipCardManager.Scenario = if (scoringContext.round == null) {
                    TipCardManager.Scenario.OUTSIDE_ROUND
                } else {
                    TipCardManager.Scenario.IN_ROUND
                }
                Green3DTipCardActivity.launchWithOptions(activity, scenario, rawHoleIndex)
            } else {
                mapView.scoringControl.openGreen3D("scoring_panel")
            }
        }

        ScoringTool.Tools_Distance_Arcsy -> {
            // Distance arcs open only when no shot is in progress. Otherwise a toast explains they
            // are unavailable.
            if (mapView.shotTracker.currentShot() == null) {
                mapView.openDistanceArcsAtCamera(false)
            } else {
                ToastUtils.showToast(
                    activity,
                    ResourceIds4.distance_arcs_unavailable_while_tracking,
                )
            }
        }

        ScoringTool.Tools_Blind_Shot -> {
            if (mapView != null) {
                // When the map cannot show the shot button, an explanation dialog is shown and the
                // method returns before a blind shot starts.
                if (!mapView.canShowShotButton()) {
                    TextDialog(activity).setTextResId(
                        ResourceIds4.blind_shot_unavailable_text,
                    ).setTitle(AppUtil.getString(ResourceIds4.blind_shot_unavailable_title)).build()
                        .show()
                    return
                }
                mapView.startBlindShot()
            }
        }

        ScoringTool.Tools_Hole_Insights -> {
            // Without a round, the course-wide stats for this hole are opened. With a round, the
            // round's stats are opened.
            if (scoringContext.round == null) {
                StatisticsUtil.trackOpenHoleInsight(
                    "others",
                )
                CourseHistoricalStatsActivity.start(
                    activity,
                    scoringContext.club2,
                    scoringContext.courseId,
                    holeIndex,
                )
            } else {
                RoundHistoricalStatsActivity.start(
                    activity,
                    scoringContext,
                    holeIndex,
                )
            }
        }

        ScoringTool.Tools_Targets -> {
            val smallTarget = scoringContext.getSelfTargetWithDefault()
            val isRoundFinished = scoringContext.round.isFinished
            // An existing target or a finished round shows the result dialog. Otherwise the goal
            // setting dialog opens.
            if (smallTarget != null || isRoundFinished) {
                GoalResultDialog(activity, scoringContext, "in_round").show()
            } else {
                GoalSettingActivity.showDialog(activity, "in_round", scoringContext.round)
            }
        }

        ScoringTool.Tools_Feed_Chat -> {
            val id = scoringContext.activityMessageId
            // Without an activity message id there is no feed to open, so only a toast is shown.
            if (id == null) {
                activity.showToastById(
                    ResourceIds4.feed_chat_unavailable,
                )
            } else {
                FeedDetailActivity.start(activity, id)
            }
        }

        ScoringTool.Tools_Add_Photo -> {
            val round = scoringContext.round
            PhotoPermissionDialog.showAddMediaOptions(activity, round, holeIndex)
        }

        ScoringTool.Tools_Live_Weather -> {
            WeatherMapActivity.launch(activity, scoringContext.club2.id)
        }

        ScoringTool.Tools_Live_Coach -> {
            SituationHelpActivity.start(activity)
        }

        ScoringTool.Tools_Track_Shot -> {
            if (with(StrokeGainedUtil) { scoringContext.isStrokeGainMode() }) {
                ToastUtils.showToast(activity, ResourceIds4.track_shot_unavailable_in_strokes_gained)
            } else {
                mapView.scoringControl.startShotTracking()
            }
        }

        ScoringTool.Settings_GPS_Preferences -> {
            CaddySettingActivity.start(activity, scoringContext.round)
        }

        ScoringTool.Settings_Round_Settings -> {
            RoundSettingsV2Activity.launchForScoringContext(activity, scoringContext)
        }

        ScoringTool.Settings_Android_Watch -> {
            WatchIntroduceActivity.start(activity, "gps-settings")
        }

        else -> {
            // Any tool without a branch here throws. That includes the settings switches, which
            // reach this point only if they are unlocked and called directly.
            throw RuntimeException("ScoringToolEntry.handleItemClick  " + tool.name)
        }
    }
}

/**
 * Looks up the map view by id in the context's activity, cast to BaseActivity.
 */
fun Context.findMapView() =
    ViewHelper.findView<MapView>(getActivity() as BaseActivity, ResourceIds2.map_view)
