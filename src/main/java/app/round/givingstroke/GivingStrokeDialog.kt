/*
 * Shows a bottom sheet for choosing how giving strokes are computed and, in manual mode, editing
 * them, then saving the result into the betting game. A GivingStrokeHelper holds the chosen mode
 * and the player-by-hole stroke table. Each mode change or new context goes through refreshViews,
 * which recomputes the table and pushes the scoring context and the helper to the listening views
 * under the root. The title's tag carries the current mode so the mode picker can mark it.
 */
package app.round.givingstroke

import android.view.View
import app.dialog2.ChoiceDialog2
import app.dialog3.createDrawable
import app.resources.ResourceIds
import com.selvoza.framework.StringIds
import app.resources.setClickListener
import app.resources.setupBottomSheet
import app.scoring.ScoringContextListener
import app.setting.RoundSettingsOwner
import com.raldalin.i8birdies.R.style as ThemeIds
import app.ui.binding.RoundedHeaderBinding
import app.view.isVisible
import app.view.setRightDrawableDefault
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.common.collect.Lists
import com.selvoza.framework.flattenViews
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.game.GivingStrokeSetting2
import com.raldalin.i8birdies.activity.BaseActivity as MyBaseActivity
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.betting.setting.SettingContext
import com.raldalin.i8birdies.scoring.canEditBetting
import com.raldalin.i8birdies.scoring.scorecard.GivingStrokeSectionView
import com.raldalin.i8birdies.scoring.scorecard.ScorecardTab

class GivingStrokeDialog(
    private val activity: MyBaseActivity,
    settingContext: SettingContext
)
    : BottomSheetDialog(activity, ThemeIds.dialogStyle), RoundSettingsOwner, ScoringContextListener {

    private val helper = GivingStrokeHelper(settingContext)

    /**
     * Create mode is always editable; otherwise canEditBetting decides. A false value hides the
     * dropdown, shows a close label and makes the button only dismiss.
     */
    private val canEdit = if (!settingContext.isCreateMode) {
        canEditBetting(settingContext.scoringContext, settingContext.bettingInfo.bettingGame)
    } else {
        true
    }
    private val binding = RoundedHeaderBinding.inflate(layoutInflater)

    /** The dialog's content, whose views are told of context and giving-stroke changes. */
    private fun getRootView(): View = binding.root
    /**
     * Declared without an initializer and first assigned in init; onSettingContextUpdated replaces
     * it together with the helper's copy.
     */
    private var settingContext: SettingContext

    init {
        setContentView(binding.root)
        setupBottomSheet(binding.root)
        // Must be assigned before initViews, which reads settingContext for the stored mode.
        this.settingContext = settingContext
        initViews()
    }

    private fun applyCalculationMode(calculationMode: GivingStrokeSetting2.CalculationMode) {
        helper.calculationMode = calculationMode
        binding.footer.run {
            // The footer shows only in editable manual mode; touching it hides it and consumes the
            // touch.
            setVisible(canEdit && calculationMode === GivingStrokeSetting2.CalculationMode.MANUAL)
            if (isVisible) {
                setOnTouchListener { _, _ ->
                    setVisible(false)
                    true
                }
            }
        }
        refreshViews()
    }

    private fun refreshViews() {
        // recompute the strokes of the current mode from the latest context
        helper.calculationMode = helper.calculationMode

        binding.titleTv.run {
            tag = helper.calculationMode
            text = helper.calculationMode.getModeName()
        }

        // Listeners found by flattenViews are notified in three passes: the scoring context, then
        // the helper, then the scoring context again.
        getRootView().flattenViews()
            .filterIsInstance<ScoringContextListener>()
            .forEach { it.onScoringContextChanged(settingContext.scoringContext) }

        getRootView().flattenViews()
            .filterIsInstance<GivingStrokeListener>()
            .forEach {
                it.onGivingStrokeChanged(helper)
            }

        getRootView().flattenViews()
            .filterIsInstance<ScoringContextListener>()
            .forEach { it.onScoringContextChanged(settingContext.scoringContext) }

    }

    private fun initViews() {
        binding.titleTv.run {
            setClickListener { onTitleClick(it) }
            setRightDrawableDefault(if (canEdit) createDrawable(ResourceIds.ic_dropdown) else null)
        }

        binding.title.run {
            setText(if (canEdit) StringIds.save else StringIds.close)
            setClickListener { onSaveClick(it) }
        }
        binding.header.addView(GivingStrokeSectionView(context, ScorecardTab.GivingStroke))

        val setting = settingContext.bettingInfo.bettingGame.bettingGameSetting.givingStrokeSetting
        // A stored giving-stroke setting is required here, since a null one throws; its mode seeds
        // both the helper and the title.
        applyCalculationMode(setting!!.calculationMode)
    }

    private fun onTitleClick(view: View) {
        if (canEdit) {
            val currentMode = view.tag
            // The item order must match this list, because the picked index looks up the mode;
            // choosing the third item gives MANUAL.
            val modes = Lists.newArrayList(
                GivingStrokeSetting2.CalculationMode.PLAYER_HANDICAP,
                GivingStrokeSetting2.CalculationMode.RELATIVE_HANDICAP,
                GivingStrokeSetting2.CalculationMode.MANUAL
            )
            ChoiceDialog2(activity).run {
                setItemList(modes.map {
                    ChoiceDialog2.ChoiceItem(
                        it.getModeName(),
                        isSelected = currentMode === it
                    )
                })
                setOnDialogClickListener { dialog, which ->
                    dialog.dismiss()
                    // The choice recomputes the strokes and redraws the sheet.
                    applyCalculationMode(modes[which])
                }
                setTitleRes(StringIds.giving_stroke_calculation_mode)
            }.build().show()
        }
    }

    private fun onSaveClick(view: View) {
        if (canEdit) {
            // Only editable sheets write the setting; otherwise the button just closes.
            helper.applySetting()
        }
        dismiss()
    }

    override fun onScoringContextChanged(scoringContext: ScoringContext) {
        // The new scoring context is paired with the current betting info and routed through
        // onSettingContextUpdated.
        val updated = SettingContext(scoringContext, settingContext.bettingInfo)
        onSettingContextUpdated(updated)
    }

    override fun onSettingContextUpdated(settingContext: SettingContext) {
        this.settingContext = settingContext
        // The helper gets the same context, so the mode reassignment in refreshViews recomputes
        // strokes from it.
        helper.settingContext = settingContext
        refreshViews()
    }
}
