package com.raldalin.i8birdies.school.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.lifecycle.ViewBindingProvider
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.ui.binding.TabPagerBinding2
import app.util.ViewUtils
import app.view.dpToPxInt
import app.view.getStringFromContextDefault as stRes
import com.google.android.material.tabs.TabLayoutMediator
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.BaseFragment
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.practice.PracticeTimelineFragment
import com.raldalin.i8birdies.school.drill.DrillLibraryActivity
import com.raldalin.i8birdies.school.indoor.SimulatorDrillsActivity
import com.selvoza.framework.setPaddingTop
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticePlan
import com.selvoza.golf.common.bean.request.golfschool.practice.GetPracticePlanHomePageRequestData
import com.selvoza.golf.common.bean.request.golfschool.practice.GetPracticePlanHomePageResponseData
import com.selvoza.golf.common.bean.request.golfschool.practice.LogPracticeAssessmentRequestData
import com.selvoza.golf.common.bean.request.golfschool.practice.LogPracticeAssessmentResponseData
import practice.assessment.PracticeAssessmentDialog
import practice.assessment.PracticeDrillDialog
import practice.assessment.PracticeDrillDialog2

/**
 * The school tab's home for players (coaches get CoachTabsFragment): the practice log and the
 * practice tools, as pager tabs. It holds the player's current plan and tier, loaded from the
 * practice plan home page, so a drill handed over from the video player can be logged against it.
 */
class PracticeHomeFragment : BaseFragment(), ViewBindingProvider<TabPagerBinding2> {

    /** The plan the player practises now; null until the home page has loaded. */
    var currentPlan2: PracticePlan? = null
        private set

    private var currentTierLevel = 0

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding =
            TabPagerBinding2.inflate(inflater, parent, false)

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)

        val tabs = listOf<Pair<Int, () -> Fragment>>(
                R.string.practiceLog to { PracticeTimelineFragment.newInstance(UserManager.instance.userId!!) },
                ResourceIds4.proToolsTitle to { PracticeToolsFragment() })

        // Same top inset as the coach tabs: the status bar plus 44dp of title bar.
        requireBinding().root.setPaddingTop(
                ViewUtils.getStatusBarHeight(view.context) + 44.dpToPxInt)
        requireBinding().viewPager.offscreenPageLimit = tabs.size
        requireBinding().viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment = tabs[position].second()

            override fun getItemCount(): Int = tabs.size
        }
        TabLayoutMediator(requireBinding().tabLayout, requireBinding().viewPager) { tab, position ->
            tab.text = tabs[position].first.stRes()
        }.attach()

        loadHomePage()
    }

    private fun loadHomePage() {
        GetPracticePlanHomePageRequestData().sendApiRequestData<GetPracticePlanHomePageResponseData>(
                lifecycle = lifecycle) {
            currentPlan2 = it.currentPlan
            currentTierLevel = it.currentTierLevel
        }
    }

    /**
     * Opens the log sheet for a drill of the current plan: the attempts sheet for an assessment,
     * the practice-time sheet for any other drill. Nothing opens before the plan has loaded.
     */
    fun showDrillOrAssessment(drill: PracticeDrill) {
        val activity = activity as? BaseActivity ?: return
        val plan = currentPlan2 ?: return
        if (drill.type == PracticeDrill.Type.ASSESSMENT) {
            PracticeDrillDialog(activity, plan to currentTierLevel, drill) { loggedDrill, successList, attempts ->
                logAssessment(activity, plan, loggedDrill, successList, attempts)
            }.show()
        } else {
            PracticeDrillDialog2(activity, plan, currentTierLevel, drill) { _, _, _ -> loadHomePage() }.show()
        }
    }

    private fun logAssessment(activity: BaseActivity, plan: PracticePlan, drill: PracticeDrill,
                              successList: List<Int>, attempts: Int) {
        LogPracticeAssessmentRequestData(plan.id, currentTierLevel, drill.id).run {
            setAttempts(successList, attempts)
            timestamp = System.currentTimeMillis()
            sendApiRequestData<LogPracticeAssessmentResponseData>(lifecycle = activity.lifecycle) {
                PracticeAssessmentDialog(activity, it).show()
                loadHomePage()
            }
        }
    }

    companion object {

        fun newInstance() = PracticeHomeFragment()

        /** The practice tools, in the order the tools list shows them; each opens its own screen. */
        enum class Tab(
                val iconResId: Int,
                val titleResId: Int,
                val descResId: Int,
                val clickListener: (BaseActivity) -> Unit,
        ) {
            PRACTICE_PLAN(R.drawable.ic_practice_plan, ResourceIds4.planNamePrefix, R.string.practicePlanToolDesc,
                    { PracticePlanSummaryActivity.start(it) }),
            PRACTICE_LOG(R.drawable.ic_practice_log, ResourceIds4.practiceLogHistory, R.string.practiceLogToolDesc,
                    { PracticeLogHistoryActivity.start(it) }),
            DRILL_LIBRARY(R.drawable.ic_drill_library, ResourceIds.drillLibrary, R.string.drillLibraryToolDesc,
                    { DrillLibraryActivity.launch(it) }),
            SIMULATOR_DRILLS(R.drawable.ic_simulator_drills, ResourceIds4.indoorDrillLabel, R.string.simulatorDrillsToolDesc,
                    { SimulatorDrillsActivity.start(it) }),
        }
    }
}
