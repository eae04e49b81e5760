/*
 * Binds the giving-stroke switch and its settings row for a betting game, and opens
 * GivingStrokeDialog from them. It also supplies localized names for calculation modes. Every
 * state change ends by calling updateGivingStrokeSwitch again, so the views redraw from the stored
 * enabled flag. Such changes include turning the switch off, closing a too-few-players alert and
 * closing the dialog.
 */
@file:JvmName("GivingStrokeViewKt")

package app.round.givingstroke

import android.view.View
import com.selvoza.framework.StringIds
import com.selvoza.framework.ViewIds
import app.resources.setClickListener
import app.view.isVisible
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.game.GameSetting
import com.selvoza.golf.common.bean.domain.game.GivingStrokeSetting2.CalculationMode
import com.selvoza.golf.common.bean.domain.play.Game
import com.raldalin.i8birdies.round.GameResources
import com.raldalin.i8birdies.round.OverlayTrackingActivity as MyBaseActivity
import com.raldalin.i8birdies.round.betting.BettingGameHelper
import com.raldalin.i8birdies.round.betting.setting.SettingContext
import com.raldalin.i8birdies.scoring.canEditBetting
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.view.SlideButton

fun CalculationMode.getModeName(): String = loadModeName()

private fun CalculationMode.loadModeName(): String {
    val resId = when (this) {
        CalculationMode.PLAYER_HANDICAP -> StringIds.giving_stroke_player_handicap
        CalculationMode.RELATIVE_HANDICAP -> StringIds.giving_stroke_relative_handicap
        else -> StringIds.giving_stroke_manual
    }
    return AppUtil.getString(resId)
}

fun View.updateGivingStrokeSwitch(
    settingContext: SettingContext
) {
    val game = settingContext.bettingInfo.bettingGame
    // Hidden for ROLLING_STROKE and for games GameResources does not support; the rest runs only
    // when shown.
    setVisible(game.game !== Game.ROLLING_STROKE
            && GameResources.supportsGivingStroke(game.game))
    if (isVisible) {
        val enableGivingStroke = game.bettingGameSetting.isEnableGivingStroke
        val canEdit = if (!settingContext.isCreateMode) {
            canEditBetting(settingContext.scoringContext, settingContext.bettingInfo.bettingGame)
        } else {
            true
        }
        // giving strokes need at least two players
        if (settingContext.isCreateMode
            && enableGivingStroke
            && sizeOrZero(game.bettingGameSetting.playerIndexes) < 2
        ) {
            // Once the flag reads false, the recursive call skips this branch and binds normally.
            game.bettingGameSetting.setGivingStrokeEnabled(GameSetting.GivingStrokeEnabled.FALSE)
            updateGivingStrokeSwitch(settingContext)
            return
        }
        // The host context must be the tracking activity, or the cast throws.
        val activity = context as MyBaseActivity
        findViewById<SlideButton>(ViewIds.giving_stroke_switch)?.run {
            // The old listener is dropped before the state is set, and a new one is attached only
            // when editable.
            setOnCheckedStateChangeListener(null)
            setChecked(enableGivingStroke)
            isEnabled = canEdit
            if (canEdit) {
                setOnCheckedStateChangeListener {
                    // enableGivingStroke is the flag read at bind time, so each branch acts only
                    // on a change from the stored state.
                    if (it && !enableGivingStroke) {
                        if (sizeOrZero(
                                game.bettingGameSetting.playerIndexes
                            ) >= 2
                        ) {
                            openDialog(activity, settingContext, this@updateGivingStrokeSwitch)
                        } else {
                            // The flag stays off, so rebinding on dismissal turns the switch back
                            // off.
                            DialogUtil.alert(activity, StringIds.giving_stroke_min_players)
                                ?.setOnDismissListener {
                                    this@updateGivingStrokeSwitch.updateGivingStrokeSwitch(settingContext)
                                }
                        }
                    } else if (!it && enableGivingStroke) {
                        game.bettingGameSetting.setGivingStrokeEnabled(
                            GameSetting.GivingStrokeEnabled.FALSE
                        )
                        if (!settingContext.isCreateMode) {
                            BettingGameHelper.saveBettingInfo(settingContext.bettingInfo)
                        }
                        // Rebinding hides the settings row now that the flag is FALSE.
                        this@updateGivingStrokeSwitch.updateGivingStrokeSwitch(settingContext)
                    }
                }
            }
        }
        findViewById<View>(ViewIds.giving_stroke_setting)?.run {
            setVisible(enableGivingStroke)
            // Opens the dialog with no edit check; the dialog applies its own canEdit.
            setClickListener {
                openDialog(activity, settingContext, this@updateGivingStrokeSwitch)
            }
        }
    }
}

private fun openDialog(
    activity: MyBaseActivity,
    settingContext: SettingContext,
    view: View
) {
    GivingStrokeDialog(activity, settingContext).apply {
        show()
        // The dialog is listed in overlayTags only while it is open.
        activity.overlayTags.add(this)
        setOnDismissListener {
            activity.overlayTags.remove(this)
            // Rebinding shows what was saved: a dialog closed without saving leaves the flag off,
            // so a switch just turned on returns to off.
            view.updateGivingStrokeSwitch(settingContext)
        }
    }
}
