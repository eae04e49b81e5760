/*
 * Shows the user's swing improvement plans as a list of image cards and opens a plan's practice
 * video when a card is tapped. A boolean intent extra picks the mode: history mode asks the view
 * model for history plans and closes the screen if that list comes back empty, while all-plans
 * mode asks for every plan. Each load result or error reaches the screen only through view-model
 * observers, and each observer clears the in-progress flag set by loadPlans. The mode also decides
 * whether the current plan is marked on its card and passed on as settable.
 */
package com.raldalin.i8birdies.improve.aicoach.swinglibrary

import androidx.viewbinding.ViewBinding
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.selvoza.framework.StringIds
import com.selvoza.framework.adapter.BindingAdapter
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.practice2.SwingImprovementPlan
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.improve.aicoach.camera.CameraVideoUtils
import com.raldalin.i8birdies.improve.aicoach.main.AiCoachPracticeManager
import com.raldalin.i8birdies.improve.aicoach.viewmodel.ImprovePlanViewModel
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.util.AppUtil
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.raldalin.i8birdies.R.color as ColorRes
import app.ui.binding.RecyclerPageBinding
import app.ui.binding.RoundedCardBinding
import titlebar.TitlebarItem
import app.dialog3.applyGradientBackground
import feed.util.loadImageInto

class ImprovementPlanHistoryActivity : OverlayTrackingActivity() {

    private val binding by lazy { RecyclerPageBinding.inflate(layoutInflater) }
    private lateinit var viewModel: ImprovePlanViewModel
    /**
     * Read once from the intent. It chooses which view-model load runs, and the adapter uses it to
     * hide the current-plan badge and to block setting a current plan in all-plans mode.
     */
    private var viewAllPlans = false
    /**
     * Set by loadPlans and cleared by every observer, so a retry tapped while a request is still
     * running is ignored.
     */
    private var loadInProgress = false

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setTitlebarWithButtons(AppUtil.getString(StringIds.improvement_history), TitlebarItem.DEFAULT)
        setContentView(binding.root)

        // The key must match the one written by launch. A missing intent or extra falls back to
        // history mode.
        viewAllPlans = intent?.getBooleanExtra("ImprovementPlanHistoryActivity:View_ALL_PLANS", false) ?: false
        viewModel = ViewModelProvider(this)[ImprovePlanViewModel::class.java]
        // Retry goes through the loadPlans guard. The errors observer clears the flag before the
        // retry view can be tapped, so a retry after an error does run.
        binding.defaultView.setRetryHandler { loadPlans() }
        binding.recyclerView.applyGradientBackground(GradientDrawable.Orientation.TOP_BOTTOM)

        loadPlans()

        viewModel.historyPlans.observe(this) { plans ->
            loadInProgress = false
            // In history mode a null or empty result closes the screen instead of showing an empty
            // state.
            if (!plans.isNullOrEmpty()) {
                showPlans(plans)
            } else {
                finish()
            }
        }

        viewModel.plans.observe(this) { plans ->
            loadInProgress = false
            // In all-plans mode an empty result reaches showPlans, which ignores it, so the
            // default view stays as it was.
            showPlans(plans)
        }

        viewModel.errors.observe(this) {
            loadInProgress = false
            binding.defaultView.setVisible(true)
            binding.defaultView.showError()
        }

    }

    private fun loadPlans() {
        if (loadInProgress) {
            return
        }
        loadInProgress = true
        if (viewAllPlans) {
            viewModel.loadPlans()
        } else {
            viewModel.loadHistoryPlans()
        }
    }

    /**
     * Only a non-empty list changes the screen. Each call builds a new adapter from the list it is
     * given, which replaces the rows shown before.
     */
    private fun showPlans(plans: List<SwingImprovementPlan>?) {
        if (!plans.isNullOrEmpty()) {
            binding.defaultView.setVisible(false)
            with(binding.recyclerView) {
                val padding = AppUtil.dpToPx(15f)
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                setHasFixedSize(true)
                overScrollMode = View.OVER_SCROLL_NEVER
                isVerticalScrollBarEnabled = false
                isHorizontalScrollBarEnabled = false
                // The divider is 15dp thick, the same height as the adapter's header and footer
                // spacers.
                addItemDecoration(HorizontalDividerItemDecoration.Builder(context).colorResId(ColorRes.divider).size(padding).build())
                adapter = ImprovementPlanAdapter(context, plans, viewAllPlans)
            }
        }
    }

    /**
     * Wraps the plans in a card list with a 15dp blank spacer above the first card and below the
     * last one.
     */
    private class ImprovementPlanAdapter(context: Context, plans: List<SwingImprovementPlan>, private val showAllPlans: Boolean): BindingAdapter<SwingImprovementPlan>(context) {

        private val padding = AppUtil.dpToPx(15f)

        init {
            replaceAll(plans)
            headerView = Space(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, padding)
            }
            footerView = Space(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, padding)
            }
            // A plan may be made current from the video screen only in history mode.
            setOnItemClickListener { plan, _ ->
                CameraVideoUtils.openPracticeVideo(context, plan, fromHistory = true, canSetCurrent = !showAllPlans)
            }
        }

        override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding = RoundedCardBinding.inflate(inflater)

        override fun onBindItemAt(viewBinding: ViewBinding, item: SwingImprovementPlan, position: Int) {
            if (viewBinding is RoundedCardBinding) {
                viewBinding.bgIm.loadImageInto(item.coverImageId)
                viewBinding.caption.text = item.name
                // The badge shows only when the plan is the current one and the screen is in
                // history mode. All-plans mode never shows it.
                viewBinding.currentPlantTv.setVisible(AiCoachPracticeManager.isCurrentPlan(item) && !showAllPlans)
            }
        }
    }

    companion object {

        fun launch(activity: BaseActivity, viewAllPlans: Boolean = false) {
            with(Intent(activity, ImprovementPlanHistoryActivity::class.java)) {
                putExtra("ImprovementPlanHistoryActivity:View_ALL_PLANS", viewAllPlans)
                activity.startActivity(this)
            }
        }

        /**
         * Same as launch: the default false opens history mode.
         */
        fun start(activity: BaseActivity, viewAllPlans: Boolean = false) = launch(activity, viewAllPlans)
    }
}
