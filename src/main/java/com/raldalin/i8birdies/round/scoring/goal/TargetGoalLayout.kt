/*
 * Lets the user pick a value for each target type under an overall stroke target, then save it or
 * switch to changing that target. Tapping a type card opens a panel with a grid of 1 to 18. A pick
 * writes the value into the shared UserTarget, flags that type as set, refreshes the cards and
 * closes the panel. Save uploads the target and, when the upload calls back, marks the goal edited
 * and calls closeListener; the break row calls changeGoalListener. Both paths log one event whose
 * action comes from the edited flag and the four per-type flags.
 */
package com.raldalin.i8birdies.round.scoring.goal

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setPaddingLtrb
import com.selvoza.golf.common.bean.domain.play.TargetType
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.user.UserTarget
import com.raldalin.i8birdies.util.StatisticsUtil
import app.resources.StringRes
import app.resources.setDebouncedClickListener as setDebouncedClick
import app.ui.binding.GoalLayoutBinding
import com.raldalin.i8birdies.R.color as ColorRes
import app.view.dpToPxInt
import app.view.getDimensionPixelSizeDefault
import app.view.setFormattedText
import app.view.setGone
import app.view.setVisible

@SuppressLint("ViewConstructor")
class TargetGoalLayout(
    context: Context,
    userTarget: UserTarget,
    round: Round?
) : ConstraintLayout(context) {

    private val binding = GoalLayoutBinding.inflate(inflaterOf(), this, true)

    private val holeAdapter = NumberGridAdapter(context, round.countPar3Holes())
    private val typeAdapter = TargetTypeAdapter(context, userTarget)

    /**
     * Each flag turns true once a value is picked for that type and is not cleared here; all four
     * go into every event.
     */
    private var fairwayHitSet: Boolean = false
    private var birdieSet: Boolean = false
    private var parSet: Boolean = false
    private var girSet: Boolean = false

    /**
     * Set only by finishEdit; while it is false, trackGoalClick reports the action as others.
     */
    private var goalEdited: Boolean = false

    /**
     * Either listener may be null, in which case the click only logs its event.
     */
    var changeGoalListener: (() -> Unit)? = null
    var closeListener: (() -> Unit)? = null

    init {
        binding.root.setBackgroundColor(ColorRes.pageBackground.getDimensionPixelSizeDefault())
        binding.subTitle.setFormattedText(
            StringRes.play_well, userTarget.stroke
        )
        val targetTypeList = TargetType.values().filter { it != TargetType.UNKNOWN }
        typeAdapter.replaceAll(targetTypeList)
        typeAdapter.setOnItemClickListener { targetType, position ->
            onTargetTypeSelected(this, userTarget, targetType, position)
        }

        binding.numberLayout.setDebouncedClick { onNumberLayoutClick(this, it) }
        binding.numberRound.setDebouncedClick { onNumberRoundClick(it) }

        binding.secondList.adapter = typeAdapter
        binding.secondList.setLayoutManager(GridLayoutManager(context, 2))
        binding.breakTitle.setFormattedText(
            StringRes.target_playing, userTarget.stroke
        )
        binding.layoutBreak.setDebouncedClick {
            onBreakClick(this, userTarget, it)
        }
        binding.saveGoal.setDebouncedClick { onSaveClick(userTarget, round, this, it) }

        holeAdapter.replaceAll((1..18).toList())
        binding.list.adapter = holeAdapter
        binding.list.setLayoutManager(GridLayoutManager(context, 6))
    }

    /**
     * goalEdited must be set before trackGoalClick runs, so the event reports click_save_goal or
     * click_got_it instead of others.
     */
    private fun finishEdit(layout: TargetGoalLayout, target: UserTarget) {
        layout.goalEdited = true
        layout.trackGoalClick(target)
        layout.closeListener?.invoke()
    }

    /**
     * Bottom padding is the number panel's height minus 100dp; for example, a 420px panel at
     * density 3, where 100dp is 300px, gives 120px.
     */
    private fun adjustSaveGoalPadding(layout: TargetGoalLayout) {
        val numberRound = layout.binding.numberRound
        val paddingBottom = numberRound.height - dpToPxInt(100)
        layout.binding.saveGoal.setPaddingLtrb(bottom = paddingBottom)
    }

    private fun onTargetTypeSelected(
        layout: TargetGoalLayout,
        target: UserTarget,
        targetType: TargetType,
        itemPosition: Int
    ) {
        val listLayout = layout.binding.numberLayout
        listLayout.setVisible()
        // Only fairway hit and GIR resize the save button; posting delays the height read until
        // after the just-shown panel can be laid out.
        if (targetType == TargetType.FAIRWAY_HIT || targetType == TargetType.GIR) {
            layout.binding.numberRound.post { adjustSaveGoalPadding(layout) }
        }
        layout.selectTargetType(target, targetType)
    }

    private fun onNumberLayoutClick(layout: TargetGoalLayout, view: View) {
        layout.collapseNumberPanel()
    }

    private fun onNumberRoundClick(view: View) {
        // Swallows the click.
    }

    private fun onBreakClick(layout: TargetGoalLayout, target: UserTarget, view: View) {
        layout.trackGoalClick(target)
        layout.changeGoalListener?.invoke()
    }

    private fun onSaveClick(
        target: UserTarget,
        round: Round?,
        layout: TargetGoalLayout,
        view: View
    ) {
        // finishEdit runs only from the upload callback, so nothing closes until that callback
        // fires.
        target.uploadUserTarget(round) {
            finishEdit(layout, target)
        }
    }

    /**
     * Example: saving after a birdie pick gives click_save_goal, saving with no pick gives
     * click_got_it, and a break click before any save gives others.
     */
    private fun trackGoalClick(userTarget: UserTarget) {
        if (goalEdited) {
            if (fairwayHitSet || birdieSet || parSet || girSet) {
                sendSaveGoalEvent(userTarget, "click_save_goal")
            } else {
                sendSaveGoalEvent(userTarget, "click_got_it")
            }
        } else {
            sendSaveGoalEvent(userTarget, "others")
        }
    }

    private fun collapseNumberPanel() {
        binding.numberLayout.setGone()
        val padding = dpToPxInt(30)
        binding.saveGoal.setPaddingLtrb(bottom = padding)
    }

    /**
     * Types outside the four preselect nothing. The grid listener is set again on each selection
     * so it captures the current type, and the whole grid redraws with the new selection.
     */
    private fun selectTargetType(target: UserTarget, targetType: TargetType) {
        val number = when (targetType) {
            TargetType.BIRDIE -> target.birdie
            TargetType.PAR -> target.par
            TargetType.GIR -> target.gir
            TargetType.FAIRWAY_HIT -> target.fairwayHit
            else -> null
        }
        holeAdapter.selectedNumber = number
        holeAdapter.targetType = targetType
        holeAdapter.setOnItemClickListener { position, itemId ->
            onTargetValueChanged(targetType, this, target, position, itemId)
        }
        holeAdapter.notifyDataSetChanged()
    }

    /**
     * The clicked position is stored as the type's value and the cards refresh so the adapter
     * rereads the target. The save label then becomes confirm_setting before the panel closes;
     * other types only refresh and collapse.
     */
    private fun onTargetValueChanged(
        targetType: TargetType,
        layout: TargetGoalLayout,
        target: UserTarget,
        position: Int,
        itemId: Int
    ) {
        when (targetType) {
            TargetType.BIRDIE -> {
                layout.birdieSet = true
                target.setBirdie(position)
            }

            TargetType.PAR -> {
                layout.parSet = true
                target.setPar(position)
            }

            TargetType.GIR -> {
                layout.girSet = true
                target.setGir(position)
            }

            TargetType.FAIRWAY_HIT -> {
                layout.fairwayHitSet = true
                target.setFairwayHit(position)
            }

            else -> {
            }
        }
        layout.typeAdapter.notifyDataSetChanged()
        (layout.binding.saveGoal as android.widget.TextView).setText(StringRes.confirm_setting)
        layout.collapseNumberPanel()
    }

    private fun sendSaveGoalEvent(userTarget: UserTarget, action: String) {
        val bundle = Bundle().apply {
            putBoolean("is_fairway_hits_set", fairwayHitSet)
            putBoolean("is_birdies_set", birdieSet)
            putBoolean("is_pars_set", parSet)
            putBoolean("is_gir_set", girSet)
            putString("action", action)
            // For a stroke target of 90 this is break_90.
            putString("type", "break_${userTarget.stroke}")
        }
        StatisticsUtil.logEvent2("save_scoring_goal", bundle)
    }
}
