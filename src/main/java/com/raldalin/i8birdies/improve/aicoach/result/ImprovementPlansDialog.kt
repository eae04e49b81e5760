package com.raldalin.i8birdies.improve.aicoach.result

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.recyclerview.widget.LinearLayoutManager
import com.selvoza.framework.DrawableIds
import app.resources.ResourceIds
import app.view.setDebouncedClickCallback
import app.resources.setupBottomSheet
import app.resources.withDrawableAmpersand
import com.raldalin.i8birdies.R.style as ThemeIds
import app.ui.base.ViewBinding
import app.ui.binding.RecyclerSectionBinding2
import app.ui.binding.ScoreDetailBinding
import app.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.framework.adapter.BindingAdapter
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.practice2.CheckedFlawResult
import com.selvoza.golf.common.bean.domain.practice2.PracticeGroupDetail
import com.selvoza.golf.common.bean.domain.practice2.SwingImprovementPlan
import com.raldalin.i8birdies.improve.aicoach.camera.CameraVideoUtils
import com.raldalin.i8birdies.improve.aicoach.main.AiCoachPracticeManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.view.MyRecyclerView
import feed.util.loadImageInto

/**
 * Bottom sheet listing the plans in practiceGroupDetail. When checkedFlawResult is given, it
 * scrolls to the first plan whose typeId matches that result.
 */
class ImprovementPlansDialog(
    val activity: OverlayTrackingActivity,
    val practiceGroupDetail: PracticeGroupDetail,
    private val checkedFlawResult: CheckedFlawResult? = null
) : BottomSheetDialog(activity, ThemeIds.bottomSheetDialog) {
    private class PlanListAdapter(
        plans: List<SwingImprovementPlan>,
        private val dialog: ImprovementPlansDialog,
        private val list: MyRecyclerView,
        context: Context
    ) :
        BindingAdapter<SwingImprovementPlan>(context) {

        init {
            replaceAll(plans)
            // A 25dp blank footer leaves space below the last plan card.
            setFooterView(Space(dialog.activity).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    AppUtil.dpToPx(25f)
                )
            })
        }

        override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
            return ScoreDetailBinding.inflate(inflater, parent, false)
        }

        override fun onBindItemAt(
            viewBinding: ViewBinding,
            plan: SwingImprovementPlan,
            position: Int
        ) {
            val view = list
            val context = view.context
            if (viewBinding is ScoreDetailBinding) {
                viewBinding.unitView.text = plan.name
                viewBinding.valueView.text = plan.desc
                val titleView = viewBinding.titleView
                // The title is shown only for the current plan, and its text is set only in that
                // case.
                titleView.setVisible(AiCoachPracticeManager.isCurrentPlan(plan))
                if (titleView.isVisible) {
                    titleView.text = view.resources.getString(ResourceIds.currentPlan).withDrawableAmpersand(
                        DrawableIds.currentPlanIcon
                    )
                }
                viewBinding.actionButton.text = context.getString(
                    ResourceIds.planOrderFormat,
                    context.getString(
                        when (position + 1) {
                            1 -> ResourceIds.ordinalFirst
                            2 -> ResourceIds.ordinalSecond
                            3 -> ResourceIds.ordinalThird
                            else -> ResourceIds.ordinalNth
                        },
                        (position + 1).toString()
                    )
                )
                // The thumbnail comes from the first practice that matches this plan. If no
                // practice matches, photoView is left as it was.
                CameraVideoUtils.filterPracticesByPlan(dialog.practiceGroupDetail, plan).getOrNull(0)?.videoId?.let { videoId ->
                    viewBinding.photoView.loadImageInto(videoId)
                }
                viewBinding.avatarView.loadImageInto(plan.proVideoId)
                viewBinding.badgeView.setDebouncedClickCallback { openVideoPlayer(dialog, plan, it) }
                // A tap on the footer is forwarded to the badge, so both open the video player.
                viewBinding.footerLayout.setDebouncedClickCallback { triggerThumbnailClick(viewBinding, it) }
                viewBinding.detailsLayout.setDebouncedClickCallback { showPlanDetail(dialog, plan, it) }
                // A tap on the name is forwarded to the details layout, so both open the plan
                // detail dialog.
                viewBinding.nameView.setDebouncedClickCallback { triggerOtherTitleClick(viewBinding, it) }
            }
        }

        private fun openVideoPlayer(
            dialog: ImprovementPlansDialog,
            plan: SwingImprovementPlan,
            view: View
        ) {
            SwingAnalyzeResultVideoPlayerActivity.start(dialog.activity, dialog.practiceGroupDetail, plan)
        }

        private fun triggerThumbnailClick(
            binding: ScoreDetailBinding,
            view: View
        ) {
            binding.badgeView.callOnClick()
        }

        private fun showPlanDetail(
            dialog: ImprovementPlansDialog,
            plan: SwingImprovementPlan,
            view: View
        ) {
            ImprovementPlanDetailDialog(dialog.activity, plan).show()
        }

        private fun triggerOtherTitleClick(
            binding: ScoreDetailBinding,
            view: View
        ) {
            binding.detailsLayout.callOnClick()
        }

    }

    /**
     * Declared before the init block so the binding exists when setContentView and setupViews run.
     */
    private val binding = RecyclerSectionBinding2.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        setupBottomSheet(binding.root)
        setupViews(binding.root)
    }

    private fun setupViews(contentView: View) {
        val plans = practiceGroupDetail.plans
        binding.header.setDebouncedClickCallback {
            it.dismissOnClick(this@ImprovementPlansDialog)
        }
        binding.footer.text =
            activity.getString(ResourceIds.improvementPlanCount, plans.sizeOrZero())
        binding.list.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            setHasFixedSize(true)
            overScrollMode = View.OVER_SCROLL_NEVER
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            adapter = PlanListAdapter(plans, this@ImprovementPlansDialog, this, context)
            if (checkedFlawResult != null) {
                // Posted so the scroll runs after the adapter is attached and the list has been
                // laid out.
                post {
                    scrollToCheckedFlaw(plans, this@ImprovementPlansDialog)
                }
            }
        }
    }

    /**
     * The receiver view is ignored; this only dismisses the dialog.
     */
    private fun View.dismissOnClick(dialog: ImprovementPlansDialog) {
        dialog.dismiss()
    }

    private fun scrollToCheckedFlaw(
        plans: List<SwingImprovementPlan>,
        dialog: ImprovementPlansDialog
    ) {
        val index = plans.indexOfFirst {
            // The !! relies on setupViews posting this only when checkedFlawResult is non-null.
            dialog.checkedFlawResult!!.typeId == it.typeId
        }
        (dialog.binding.list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
            index,
            0
        )
    }
}
