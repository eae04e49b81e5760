/*
 * Lists scoring-goal options, each labelled either as "no goal" or with its stroke count. The row
 * matching the current target is drawn highlighted with a badge, and every other row is drawn
 * plain. A row counts as matching when both it and the target have no goal, or when both have
 * goals with equal strokes; a null target leaves every row plain.
 */
package com.raldalin.i8birdies.round.scoring.goal

import android.content.Context
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.raldalin.i8birdies.R
import app.view.setTextColorRes
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.golf.common.bean.domain.user.UserTarget
import com.raldalin.i8birdies.util.AppUtil
import app.ui.binding.RoundedTextBinding2
import com.raldalin.i8birdies.R.color as AppColor
import ui.setBottomDrawableDefault

class UserTargetAdapter(context: Context) : BindingAdapter<UserTarget>(context) {
    /**
     * Assigning this does not rebind rows, so the list must be refreshed to move the highlight.
     */
    var target: UserTarget? = null

    override fun onBindItemAt(viewBinding: ViewBinding, item: UserTarget, position: Int) {
        (viewBinding as? RoundedTextBinding2)?.apply {
            root.text =
                if (item.isNoGoal) AppUtil.getString(R.string.no_scoring_goal) else AppUtil.getFormattedString(
                    R.string.your_scoring_goal_formatted,
                    item.getStroke()
                )

            // Highlight the option that matches the current target
            if (item.isNoGoal && target != null && item.isNoGoal == target!!.isNoGoal ||
                !item.isNoGoal && target != null && !target!!.isNoGoal && item.getStroke() == target!!.getStroke()
            ) {
                // For example, a target of 85 strokes highlights the 85 row, while the "no goal"
                // row stays plain.
                root.setTextColorRes(AppColor.WHITE)
                root.setBottomDrawableDefault(R.drawable.ic_badge)
                root.setBackgroundResource(R.drawable.shape_round_rectangle_primary)
            } else {
                // Non-matching rows get dark text, the unselected badge and a light grey
                // background.
                root.setTextColorRes(AppColor.MONOCHROME_DARK)
                root.setBottomDrawableDefault(R.drawable.ic_badge_unselected)
                root.setBackgroundColor(AppUtil.getColor(AppColor.LIGHTEST_GREY))
            }
        }
    }

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding =
        RoundedTextBinding2.inflate(inflater, parent, false)
}
