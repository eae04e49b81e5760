/*
 * Card that compares a round's birdie, par, gir and fairway-hit counts with the user's targets and
 * shows the target stroke count in its title. showSummary restyles the shared rounded card layout,
 * binds the text, and makes the card open goal setting when tapped. When that dialog returns, the
 * view model is asked to reload the round summary. The view model is only looked up once the view
 * is attached to a window with a view tree owner, so a tap before that reloads nothing.
 */
package com.raldalin.i8birdies.round.stats.statistics

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import app.dialog3.bindItem
import com.raldalin.i8birdies.R.drawable as DrawableRes
import app.resources.StringRes
import app.resources.applyLightTypeface
import app.resources.setTextColorRes
import com.raldalin.i8birdies.R.color as ColorRes
import app.ui.binding.RoundedCardBinding as RoundedCardBinding9
import app.view.dpToPx
import app.view.dpToPxInt
import app.view.getAppString
import app.view.getStringFromContextDefault
import app.view.setTextSizeSp
import com.selvoza.framework.inflaterFromView
import com.selvoza.golf.common.bean.domain.user.RoundStatistics
import com.raldalin.i8birdies.round.scoring.goal.GoalSettingActivity
import com.raldalin.i8birdies.round.stats.statistics.viewmodel.BriefStatsViewModel

internal class TargetCompletionView(context: Context) : FrameLayout(context) {
    private val binding =
            RoundedCardBinding9.inflate(inflaterFromView(this), this, true)
    private var viewModel: BriefStatsViewModel? = null

    init {
        // The 12 dp corner radius is converted to pixels for the device density.
        binding.root.setCornerRadius(dpToPx(12))
    }

    fun showSummary(summary: RoundStatistics.TargetCompletionSummary) {
        val imageParams = binding.firstImage.layoutParams
        imageParams.width = dpToPxInt(36)
        // The height copies the width, which is already in pixels, so the icon becomes a 36 dp
        // square.
        imageParams.height = imageParams.width
        binding.subtitleText.typeface = Typeface.DEFAULT_BOLD
        binding.subtitleText.setTextSizeSp(11f)
        binding.subtitleText.setTextColorRes(ColorRes.subtitle)

        // A null typeface makes the text view fall back to its default, which replaces any
        // typeface the shared layout set.
        binding.valueText.typeface = null
        val params = binding.valueText.layoutParams
        // The margins are only changed when the parent supplies margin-aware params; otherwise the
        // layout is left as it is.
        if (params is ViewGroup.MarginLayoutParams) {
            params.bottomMargin = dpToPxInt(7)
            params.leftMargin = dpToPxInt(10)
        }

        // The title is the light-styled label followed by the target stroke in parentheses. The
        // subtitle lists achieved/target pairs, so a summary with 2 of 3 birdies and 8 of 10 pars
        // reads "… 2/3, … 8/10, …".
        binding.bindItem(iconResId = DrawableRes.targetCompletion,
                title = SpannableStringBuilder(StringRes.targetCompletion.getStringFromContextDefault()
                        .applyLightTypeface())
                        .append("(${getAppString(StringRes.targetStroke, summary.targetStroke)})"),
                subTitle = "${StringRes.birdie.getStringFromContextDefault()} ${summary.birdie}/${summary.targetBirdie}, " +
                        "${StringRes.par.getStringFromContextDefault()} ${summary.par}/${summary.targetPar}, " +
                        "${StringRes.gir.getStringFromContextDefault()} ${summary.gir}/${summary.targetGir}, " +
                        "${StringRes.fairwayHit.getStringFromContextDefault()} ${summary.fairwayHit}/${summary.targetFairwayHit}",
                false) {
            // A reload happens only when the returned flag is false and the view model has already
            // been found on attach.
            GoalSettingActivity.showDialog(context, "stats") { buddiesUpdated ->
                if (!buddiesUpdated) {
                    viewModel?.loadRoundSummary()
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Getting the view model from the view tree owner gives the card the same
        // BriefStatsViewModel instance as the screen hosting it, so the reload updates that
        // screen's data.
        findViewTreeViewModelStoreOwner()?.let { owner ->
            viewModel = ViewModelProvider(owner).get(BriefStatsViewModel::class.java)
        }
    }
}
