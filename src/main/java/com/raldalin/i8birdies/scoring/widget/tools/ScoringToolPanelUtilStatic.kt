package com.raldalin.i8birdies.scoring.widget.tools

import android.content.Context
import app.view.getBoolean3
import app.view.putBoolean
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.digitalcaddy.gps.view.MapView
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.widget.tools.getAvailableTools as availableToolsOf
import com.raldalin.i8birdies.scoring.widget.tools.getVisibleTools as visibleToolsOf
import com.raldalin.i8birdies.scoring.widget.tools.initAddNotesPin as initAddNotesPinPref
import com.raldalin.i8birdies.scoring.widget.tools.initDistanceArcPin as initDistanceArcPinPref
import com.raldalin.i8birdies.scoring.widget.tools.initGreen3dPin as initGreen3dPinPref
import com.raldalin.i8birdies.scoring.widget.tools.resetPinnedCache as resetPinnedToolsCache
import com.raldalin.i8birdies.scoring.widget.tools.savePinnedTools as savePinnedToolsPref

/**
 * Static entry points to the scoring tool panel functions of ScoringToolPanelUtil.kt, for callers
 * that name the tool (or context) as the first argument, from Java and Kotlin alike.
 */
object ScoringToolPanelUtil {

    @JvmStatic
    fun getVisibleTools(isEmptyMap: Boolean, scoringContext: ScoringContext, holeIndex: Int): List<ScoringTool> =
        visibleToolsOf(isEmptyMap, scoringContext, holeIndex)

    @JvmStatic
    fun getAvailableTools(isEmptyMap: Boolean, scoringContext: ScoringContext, holeIndex: Int): List<ScoringTool> =
        availableToolsOf(isEmptyMap, scoringContext, holeIndex)

    @JvmStatic
    fun getResultsTools(): List<ScoringTool> = resultsTools

    @JvmStatic
    fun getToolsTools(): List<ScoringTool> = toolsTools

    @JvmStatic
    fun initAddNotesPin() = initAddNotesPinPref()

    @JvmStatic
    fun initDistanceArcPin() = initDistanceArcPinPref()

    @JvmStatic
    fun initGreen3dPin() = initGreen3dPinPref()

    @JvmStatic
    fun resetPinnedCache() = resetPinnedToolsCache()

    @JvmStatic
    fun savePinnedTools() = savePinnedToolsPref()

    @JvmStatic
    fun isFixedTool(tool: ScoringTool): Boolean = tool.isFixedTool()

    @JvmStatic
    fun isPinnedToMap(tool: ScoringTool): Boolean = tool.isPinnedToMap()

    /** Whether the tool is pinned to the map and shown there. */
    @JvmStatic
    fun isToolVisible(tool: ScoringTool): Boolean = tool.isPinnedAndVisible()

    @JvmStatic
    fun isSettingsFeature(tool: ScoringTool?): Boolean = tool.isSettingsTool()

    @JvmStatic
    fun isToolsFeature(tool: ScoringTool?): Boolean = tool.isToolsTool()

    @JvmStatic
    @JvmOverloads
    fun isSwitchOn(tool: ScoringTool, scoringContext: ScoringContext? = null): Boolean = tool.isSwitchOn(scoringContext)

    /** Switch state of the tool; false for tools that have no switch. */
    @JvmStatic
    fun isTurnedOn(tool: ScoringTool, scoringContext: ScoringContext?): Boolean = tool.isSwitchOn(scoringContext)

    @JvmStatic
    fun setSwitchState(tool: ScoringTool, scoringContext: ScoringContext?, isOn: Boolean) =
        tool.setSwitchState(scoringContext, isOn)

    @JvmStatic
    fun togglePin(tool: ScoringTool, scoringContext: ScoringContext?) = tool.togglePin(scoringContext)

    @JvmStatic
    @JvmOverloads
    fun openTool(
        tool: ScoringTool,
        activity: BaseActivity,
        scoringContext: ScoringContext,
        holeIndex: Int,
        clickFormMap: Boolean = false,
    ) = tool.openTool(activity, scoringContext, holeIndex, clickFormMap)

    @JvmStatic
    fun pinFeedChatIfRoom(scoringContext: ScoringContext) = scoringContext.pinFeedChatIfRoom()

    @JvmStatic
    fun pinFeedChatOnRoundOpen(scoringContext: ScoringContext) = scoringContext.pinFeedChatOnRoundOpen()

    @JvmStatic
    fun hasBettingGameForPlayer(scoringContext: ScoringContext): Boolean = scoringContext.hasBettingGameForPlayer()

    @JvmStatic
    fun findMapView(context: Context) = context.findMapView()
}

/** Whether the tool's switch is on (see isSwitchOn); tools without a switch read as off. */
fun ScoringTool.isToolEnabled(): Boolean = isSwitchOn()

@JvmName("isToolEnabledFor")
fun isToolEnabled(tool: ScoringTool): Boolean = tool.isSwitchOn()

private fun usedPref(tool: ScoringTool) =
    com.selvoza.framework.util.SharedPreferencesManager.PrefKey.ofBoolean("userManager.user", "scoring_tool_used_" + tool.name)

/** Whether the tool was opened once already (kept per user). */
fun ScoringTool.isToolUsed(): Boolean = usedPref(this).getBoolean3()

/** Records that the tool was opened once; the context is not needed to store the flag. */
@Suppress("UNUSED_PARAMETER")
fun ScoringTool.markToolUsed(scoringContext: ScoringContext?) {
    usedPref(this).putBoolean(true)
}
