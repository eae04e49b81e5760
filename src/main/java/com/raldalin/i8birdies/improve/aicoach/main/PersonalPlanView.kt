/*
 * A rounded card that shows one swing improvement plan with its cover image and name, or hides
 * itself when there is no plan. Each bind sets two click targets. The footer records the click and
 * opens the plan history. The panel records the click and starts practice of the bound plan with
 * the guide shown.
 */
package com.raldalin.i8birdies.improve.aicoach.main

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.raldalin.i8birdies.R.drawable as Drawables
import app.ui.binding.RemoteImageBinding
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.selvoza.framework.view.RemoteImageView
import com.selvoza.framework.view.RoundedRelativeLayout
import com.selvoza.golf.common.bean.domain.practice2.SwingImprovementPlan
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.improve.aicoach.camera.CameraVideoUtils
import com.raldalin.i8birdies.improve.aicoach.swinglibrary.ImprovementPlanHistoryActivity
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.util.StatisticsUtil

class PersonalPlanView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundedRelativeLayout(context, attrs, defStyleAttr) {
    private val binding = RemoteImageBinding.inflate(inflaterOf(), this, true)

    fun bindPlan(plan: SwingImprovementPlan?) {
        // Visibility is set before the null return, so a null plan leaves the card hidden.
        setVisible(plan != null)
        plan ?: return
        binding.remoteImage.setPlaceholderAndUrl(
            placeholderResId = Drawables.course_placeholder,
            remoteImageUrl = MediaUtil.getLargeImageUrl(plan.coverImageId)
        )
        binding.secondaryText.text = plan.name
        // Listeners are replaced on every bind, so the panel always starts the most recently bound
        // plan.
        binding.footerLayout.setOnClickListener { onAllPlansClick(it) }
        binding.roundedPanel.setOnClickListener { onDrillPlanClick(plan, it) }
    }

    private fun onAllPlansClick(v: View) {
        StatisticsUtil.trackAiCoachHomepageClick(StatisticsUtil.ClickInAIHomepage.AllDrillPlans)
        // The view's context must be a BaseActivity here, or the cast throws.
        ImprovementPlanHistoryActivity.launch(context as BaseActivity)
    }

    private fun onDrillPlanClick(plan: SwingImprovementPlan, v: View) {
        StatisticsUtil.trackAiCoachHomepageClick(StatisticsUtil.ClickInAIHomepage.DrillPlan)
        CameraVideoUtils.startPlanPractice(context, plan, showGuide = true, hasNext = true)
    }
}

/** Shows the placeholder until the image at [remoteImageUrl] has loaded. */
private fun RemoteImageView.setPlaceholderAndUrl(placeholderResId: Int, remoteImageUrl: String?) =
    loadImage(placeholderResId, remoteImageUrl)
