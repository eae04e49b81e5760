/*
 * Shows a profile setup checklist card. refreshProgress checks six conditions read from
 * GoalManager, BagManager, SessionManager and its hasRound argument, then shows a tip whose click
 * opens the matching screen or dialog. The completed count is kept in progressText's tag, so
 * reportSetupProgress logs whatever the last refresh stored.
 */
package com.raldalin.i8birdies.round.scoring.goal

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import app.view.hide
import com.selvoza.framework.layoutInflater
import com.selvoza.framework.view.RoundedConstraintLayout
import com.selvoza.golf.common.bean.domain.bag.Stick
import com.selvoza.golf.common.bean.domain.user.HandicapMode
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.HomeActivity
import com.raldalin.i8birdies.digitalcaddy.bag.HomeBagActivity
import handicap.HandicapDialog
import com.raldalin.i8birdies.manager.BagManager
import com.raldalin.i8birdies.manager.GoalManager
import com.raldalin.i8birdies.manager.SessionManager
import app.resources.setDebouncedClickListener as onViewClick
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.UserTaskViewBinding
class UserTaskView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RoundedConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: UserTaskViewBinding = UserTaskViewBinding.inflate(layoutInflater, this, true)

    /**
     * True once any non-putter club has a nonzero distance or trueDistance. Putters never count,
     * and an empty bag gives false.
     */
    private fun hasClubDistances(): Boolean {
        BagManager.instance.entries().forEach {
            if (it.stick.type != Stick.Type.PUTTER && (it.stick.distance != 0f || it.stick.trueDistance != 0f)) {
                return true
            }
        }

        return false
    }

    private fun hasHandicap(): Boolean {
        val nameCard = SessionManager.instance.myNameCard
        // In I8BIRDIES mode the handicap comes from i8BirdiesHandicap. Any other mode, or a null
        // mode, uses manualHandicap, and a null name card yields null.
        val handicap = when (nameCard?.handicapMode) {
            HandicapMode.I8BIRDIES -> nameCard.i8BirdiesHandicap
            else -> nameCard?.manualHandicap
        }

        // A null or empty string counts as no handicap.
        return !handicap.isNullOrEmpty()
    }

    private fun showTip(type: ProfileActivityTipsType, clickCallback: () -> Unit) {
        binding.iconImage.setImageResource(type.iconImageRes)
        binding.titleText.setText(type.titleRes)
        binding.subTitleText.setText(type.subTitleRes)
        binding.root.onViewClick {
            clickCallback()
        }
    }

    /**
     * Equals the number of checks counted in refreshProgress. The progress bar divides by it.
     */
    private fun getTotalTaskCount(): Int = 6

    fun reportSetupProgress() {
        val bundle = Bundle()
        bundle.putInt("total_count", getTotalTaskCount())
        // Reads the count stored by refreshProgress. It falls back to 0 if no refresh has run yet.
        bundle.putInt("completed_count", binding.progressText.tag as? Int ?: 0)
        StatisticsUtil.logEvent2("view_profile_setup_progress", bundle)
    }

    /** Counts the finished setup tasks and shows a tip for the first unfinished one, or hides the view. */
    fun refreshProgress(hasRound: Boolean) {
        val bagEmpty = BagManager.instance.entries().isEmpty()

        var completedCount = 0
        // Each check adds one on its own, whatever the order. For example, a goal, a non-empty bag
        // and a handicap with no round give at least 3.
        if (GoalManager.instance.hasGoal()) completedCount++
        if (!bagEmpty) completedCount++
        if (hasRound) completedCount++
        if (hasHandicap()) completedCount++
        if (hasClubDistances()) completedCount++
        if (SessionManager.instance.myNameCard?.currentIdentity != null) completedCount++

        when {
            // Branch order sets tip priority: the first unmet check wins. With no goal and an
            // empty bag, only the Goal tip shows.
            !GoalManager.instance.hasGoal() -> {
                showTip(ProfileActivityTipsType.Goal) {
                    GoalSettingActivity.start(context as BaseActivity, "notification_center")
                }
            }

            bagEmpty -> {
                showTip(ProfileActivityTipsType.Bag) {
                    HomeBagActivity.start(context as BaseActivity, "notification_center")
                }
            }

            !hasRound -> {
                showTip(ProfileActivityTipsType.FirstRound) {
                    HomeActivity.openTab(context as BaseActivity, false, 2)
                }
            }

            !hasHandicap() -> {
                showTip(ProfileActivityTipsType.Handicap) {
                    val dialog = HandicapDialog(context as BaseActivity, SessionManager.instance.myNameCard!!)
                    // Refreshes with hasRound true because this branch is reached only after
                    // hasRound was true.
                    dialog.setOnDismissListener { refreshProgress(true) }
                    dialog.show()
                }
            }

            // Reached only with a non-empty bag. It opens the same bag screen as the Bag tip.
            !hasClubDistances() -> {
                showTip(ProfileActivityTipsType.ClubDistance) {
                    HomeBagActivity.start(context as BaseActivity, "notification_center")
                }
            }

            SessionManager.instance.myNameCard?.currentIdentity == null -> {
                showTip(ProfileActivityTipsType.GolfSchool) {
                    HomeActivity.openTab(context as BaseActivity, false, 3)
                }
            }

            else -> {
                // Every check is met, so the card is hidden. The progress text and bar below still
                // update to 6/6.
                this.hide()
            }
        }

        binding.progressText.text = "$completedCount/${getTotalTaskCount()}"
        binding.progressText.tag = completedCount
        // Multiplying before dividing keeps integer precision: 4 completed gives 400 / 6 = 66.
        binding.progressBar.progress = 100 * completedCount / getTotalTaskCount()
    }
}
