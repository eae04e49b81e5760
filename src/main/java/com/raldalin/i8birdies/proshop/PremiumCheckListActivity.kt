/*
 * Shows the premium pro shop tutorial checklist: every tutorial type except UNKNOWN, with a
 * progress bar and a count of completed tutorials over the total. The completed list and an
 * animation flag arrive as intent extras written by launch. refreshList turns them into adapter
 * selection, sort order, click handling and progress, and runs both on creation and on each new
 * intent. Tapping a row opens that tutorial and passes whether it is already completed.
 */
package com.raldalin.i8birdies.proshop

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ObserverActivity
import com.selvoza.golf.common.bean.domain.premiumintro.PremiumProShopTutorialType
import com.raldalin.i8birdies.activity.BaseActivity
import app.ui.binding.SectionProgressBinding
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import app.resources.setClickListener
import app.view.setFormattedText
import com.selvoza.framework.extension.show

class PremiumCheckListActivity() : ObserverActivity() {

    companion object {
        /**
         * The list is copied into an ArrayList so it can be stored as a Serializable extra.
         * NEW_TASK with CLEAR_TOP makes a relaunch clear any activities above an existing instance
         * in its task.
         */
        fun launch(activity: BaseActivity, completedList: List<PremiumProShopTutorialType>, showAnim: Boolean = false) {
            val intent = Intent(activity, PremiumCheckListActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("KEY_COMPLETED_LIST", ArrayList(completedList))
            intent.putExtra("KEY_SHOW_ANIM", showAnim)
            activity.startActivityWithAnimation(intent, 0)
        }

        /**
         * Same as launch with showAnim left false.
         */
        fun start(activity: BaseActivity, completedList: List<PremiumProShopTutorialType>) = launch(activity, completedList)
    }

    // Orders tutorials that are not completed yet before the completed ones.
    class CompletedLastComparator(private val completed: ArrayList<PremiumProShopTutorialType>) : Comparator<PremiumProShopTutorialType> {
        /**
         * compareValues puts false before true, so with completed = [A], compare(B, A) is
         * negative. sortedWith is stable, so each group keeps enum order.
         */
        override fun compare(o1: PremiumProShopTutorialType, o2: PremiumProShopTutorialType): Int {
            val arg1Completed = completed.contains(o1)
            val arg2Completed = completed.contains(o2)
            return compareValues(arg1Completed, arg2Completed)
        }
    }

    private val binding by lazy { SectionProgressBinding.inflate(layoutInflater) }
    private val adapter by lazy { ProShopTutorialAdapter(this) }

    /**
     * Dropping UNKNOWN keeps it out of both the rows and the total shown in progressText.
     */
    private val tutorialTypes = PremiumProShopTutorialType.entries
        .filter { it != PremiumProShopTutorialType.UNKNOWN }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setToolbarItems(ResourceIds2.proShopToolbarItems)
        setContentView(binding.contentLayout)
        binding.close.setClickListener(this::onCloseClicked)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        refreshList()
    }

    private fun refreshList() {
        // A missing or mistyped extra falls back to an empty list, which gives zero progress. The
        // same list instance feeds the adapter selection, the sort and the click handler.
        val completedTypes = getSerializableExtra("KEY_COMPLETED_LIST") as? ArrayList<PremiumProShopTutorialType> ?: arrayListOf()
        val showAnim = getSerializableExtra("KEY_SHOW_ANIM") as Boolean? ?: false
        adapter.selectedItems = completedTypes
        adapter.replaceAll(tutorialTypes.sortedWith(CompletedLastComparator(completedTypes)))
        adapter.setOnItemClickListener { item, position -> openTutorial(completedTypes, item, position) }
        // With animation on and at least one completion, the bar starts one step short: 3
        // completed shows 2. post then runs playCompletionAnimation after layout, which animates
        // the bar to 3. With zero completed there is nothing to animate, so the bar is set
        // directly.
        if (showAnim && completedTypes.size > 0)  {
            binding.progressView.setProgressCount(completedTypes.size - 1)
            binding.progressView.post { playCompletionAnimation(completedTypes) }
        } else {
            binding.progressView.setProgressCount(completedTypes.size)
        }
        // Shows completed over total, where the total is the enum entries minus UNKNOWN.
        binding.progressText.setFormattedText(ResourceIds4.checkListProgress, completedTypes.size, tutorialTypes.size)
    }

    private fun openTutorial(completedList: ArrayList<PremiumProShopTutorialType>, item: PremiumProShopTutorialType, position: Int) {
        val completed = completedList.contains(item)
        PremiumTutorialActivity.launch(this@PremiumCheckListActivity, item, completed)
    }

    private fun playCompletionAnimation(list: ArrayList<PremiumProShopTutorialType>) {
        binding.lottieAnimationView.show()
        binding.lottieAnimationView.resumeAnimation()
        binding.progressView.setAnimProgressCount(list.size)
    }

    override fun isTitlebarShown(): Boolean = true

    /**
     * Re-runs refreshList so a relaunch updates the rows, the progress and the animation.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        refreshList()
    }

    private fun onCloseClicked(view: View) {
        finish()
    }
}
