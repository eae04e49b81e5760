/*
 * A handicap-range picker for course tips that shares CourseTipViewModel with its screen. Once
 * attached, it observes the view model's handicap range, and each new value re-binds the row so
 * the matching option is highlighted. That binding also stores a callback that asks the view model
 * to load insights for a tapped range. Options are TextViews tagged with their HandicapRangeType
 * in createItemView and found again by that tag in bindData.
 */
package com.raldalin.i8birdies.course.strategy.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import app.resources.ResourceIds
import app.resources.setClickAction
import app.resources.setTextColorRes
import app.resources.setTextSizeSp
import com.selvoza.framework.flattenViews
import com.selvoza.framework.getActivity
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.course.strategy.viewmodel.CourseTipViewModel
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.premium.TipCardManager
import com.raldalin.i8birdies.premium.activity.TipCardActivity
import com.raldalin.i8birdies.round.stats.summary.benshmarks.HandicapRangeFilterView
import com.raldalin.i8birdies.scoring.formatHandicapRange
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.R.color as ColorRes

class HandicapRangeSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HandicapRangeFilterView(context, attrs, defStyleAttr) {
    /**
     * Lazy, so the owner is looked up on first use in onAttachedToWindow, when the view tree owner
     * can be found; the !! throws if none is set.
     */
    private val viewModel: CourseTipViewModel by lazy {
        ViewModelProvider(findViewTreeViewModelStoreOwner()!!).get(CourseTipViewModel::class.java)
    }

    init {
        // hide the go-premium prompt
        binding.goPremiumTv.setVisible(false)
    }

    private fun onHandicapRangeChanged(handicapRange: HandicapRangeType) {
        bindData(selectedHandicapRange = handicapRange) {
            // A null activity passes a null presenter on to loadInsights.
            val activity = context.getActivity() as BaseActivity?
            viewModel.loadInsights(it, activity?.mainPresenter)
        }
    }

    override fun bindData(
        selectedHandicapRange: HandicapRangeType,
        onHandicapSelectedCallback: (HandicapRangeType) -> Unit
    ) {
        // Stored before the readiness check, so a reposted call and any tap in the meantime use
        // the latest callback.
        this.onHandicapSelectedCallback = onHandicapSelectedCallback

        // Options are styled only after the layout's tag is true; until then the call reposts
        // itself to the view's queue with the same arguments.
        if (binding.handicapRangeLayout.tag != true) {
            // not ready yet, try again later
            binding.handicapRangeLayout.post { bindData(selectedHandicapRange, onHandicapSelectedCallback) }
            return
        }

        binding.handicapRangeLayout.flattenViews().filterIsInstance<TextView>().forEach { textView ->
            val range = textView.tag as? HandicapRangeType ?: return@forEach
            // Exactly the option whose tag equals the selected range becomes selected, and its
            // color and typeface follow from that flag.
            textView.isSelected = range == selectedHandicapRange
            textView.setTextColorRes(if (textView.isSelected) ColorRes.selectedText else ColorRes.primaryText)
            textView.setTypeface(null, if (textView.isSelected) Typeface.BOLD else Typeface.NORMAL)
            textView.text = range.formatHandicapRange()
        }
    }

    override fun createItemView(handicapRange: HandicapRangeType): View {
        return TextView(context).also { textView ->
            textView.setBackgroundResource(ResourceIds.handicapRangeItemBackground)
            textView.gravity = Gravity.CENTER
            textView.maxLines = 1
            textView.setTextSizeSp(12)
            textView.tag = handicapRange

            textView.setClickAction {
                // Tapping the current selection does nothing, so no reload is triggered.
                if (textView.isSelected) return@setClickAction
                // ALL is open to everyone; any other range needs premium, otherwise the tip card
                // screen opens.
                if (handicapRange != HandicapRangeType.ALL && !IabManager.instance.isPremium()) {
                    val activity = textView.context?.getActivity() as BaseActivity?
                    if (activity != null) {
                        // The premium source is recorded before the tip card screen starts.
                        StatisticsUtil.setPremiumSource(StatisticsUtil.PremiumSource.CourseStrategy)
                        TipCardActivity.startTipCard(textView.context.getActivity() as BaseActivity, TipCardManager.Type.COURSE_STRATEGY)
                    }
                } else {
                    StatisticsUtil.trackComparisonGroupChange("course_tips")
                    // Null until bindData has run, so taps before then are ignored.
                    onHandicapSelectedCallback?.invoke(handicapRange)
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Bound to the view tree lifecycle owner, so updates arrive only while that lifecycle is
        // active.
        viewModel.handicapRange.observe(findViewTreeLifecycleOwner()!!, ::onHandicapRangeChanged)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModel.handicapRange.removeObserver(::onHandicapRangeChanged)
    }
}
