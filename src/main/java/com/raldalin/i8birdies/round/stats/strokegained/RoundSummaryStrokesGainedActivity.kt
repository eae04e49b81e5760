/*
 * Shows one player's strokes-gained summary for a round: the overall and tee-to-green values, a
 * per-category distribution and the current handicap baseline, with parts shown or hidden by
 * premium status. start records the chosen player's user id as sharerId on the ScoringContext and
 * passes that context in the intent. onInit2 inflates the binding, builds the title menu and
 * subscribes to the purchase-update and baseline-change events, then calls refreshStats. Both
 * events, and the baseline filter dialog, rerun refreshStats to rebuild every text, visibility and
 * click handler. Sharing captures the category layout on the main thread, then crops and saves it
 * on the IO dispatcher before returning to the main thread to open the share screen.
 */
package com.raldalin.i8birdies.round.stats.strokegained

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.widget.TextView

import androidx.lifecycle.coroutineScope

import com.raldalin.i8birdies.R.color as ColorRes

import com.google.common.collect.Lists
import app.view.setVisible
import com.selvoza.framework.util.BitmapUtil
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainHandicapBaselineType
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.improve.aicoach.camera.requestPermissionsWithDialog
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.getPlayerIndex as getStatsTarget
import com.raldalin.i8birdies.share.ShareActivity
import com.raldalin.i8birdies.share.model.ShareMedia
import com.raldalin.i8birdies.tournament2.widget.SelectionBottomSheetDialog
import com.raldalin.i8birdies.util.AppsFlyerUtil
import com.raldalin.i8birdies.util.StatisticsUtil

import com.selvoza.framework.event.EventBus

import app.view.getColorDefault
import extensions.getStringDefault

import files.createImageFile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.ui.binding.StrokeGainBinding

import com.raldalin.i8birdies.R
import app.resources.appendColoredText
import ui.appendImage
import app.resources.withTextColor
import app.resources.withTextSize

import app.dialog3.toPixels

import app.view2.setOnSafeClickListener

class RoundSummaryStrokesGainedActivity : OverlayTrackingActivity() {
    private val binding by lazy { StrokeGainBinding.inflate(layoutInflater) }
    /**
     * The cast is non-nullable, so the extra written by start must be present when this is first
     * read.
     */
    private val scoringContext by lazy { getIntentExtra("EXTRA_NAME_SCORING_CONTEXT") as ScoringContext }

    /**
     * Produces "<prompt> <baseline label>", with the label in colorP1 at size 14; non-premium
     * users also get the premium icon after it.
     */
    private fun setBaselineText(baselineType: StrokeGainHandicapBaselineType) {
        val baselineText = R.string.stroke_gains_handicap_compare_value_with_before.getStringDefault()
        val builder = SpannableStringBuilder("$baselineText ")
            .appendColoredText(StrokeGainedStats.getHandicapBaselineLabel(baselineType), ColorRes.colorP1.getColorDefault(), 14)
        binding.baselineTv.text = if (!IabManager.instance.isPremium) builder.appendImage(R.drawable.ic_premium) else builder
    }

    /**
     * Puts the signed value in large text at size 50 on the first line and the title in colorR3
     * below it, all in one TextView.
     */
    private fun setStatText(textView: TextView, titleResId: Int, value: Float) {
        val valueText = with(StrokeGainedStats) { value.formatSignedValue() }
        val spanBuilder = SpannableStringBuilder(valueText.withTextSize(50))
        spanBuilder.append("\n").append(titleResId.getStringDefault().withTextColor(ColorRes.colorR3))
        textView.text = spanBuilder
    }

    private fun refreshStats() {
        // With no round, the method returns early and the views keep whatever they showed before.
        val round = scoringContext.round ?: return

        val baseType = StrokeGainedStats.getHandicapBaselineType()
        // The entry is computed for the player returned by getStatsTarget under the current
        // baseline type, so a baseline change needs a full refresh.
        val entry = round.getOverallStrokeGainDistributionEntry(scoringContext.getStatsTarget(), baseType)
        val isPremium = IabManager.instance.isPremium
        binding.run {
            setBaselineText(baseType)
            // Listeners are set again on every refresh, so each one captures the isPremium value
            // read in that pass.
            baselineTv.setOnSafeClickListener {
                if (isPremium)
                    // The dialog's callback reruns this method, so the screen is rebuilt with the
                    // newly chosen baseline.
                    StrokeGainedStats.showBaselineFilterDialog(this@RoundSummaryStrokesGainedActivity, "strokes_gained_page") { refreshStats() }
                else
                    with(StrokeGainedStats) { this@RoundSummaryStrokesGainedActivity.showStrokeGainTips() }
            }
            setStatText(totalTv, R.string.stroke_gains_vs_par, entry.overallValue)
            setStatText(teeToGreenTv, R.string.stroke_gains_value_from_tee, entry.teeToGreenValue)
            categoryDistributionView.setVisible(isPremium)
            categoryDistributionView.bindDistributions(entry.distributions) {
                // A category whose average is exactly 100.0f does not open the shot list; any
                // other value opens it for that category.
                if (it.averageStrokeGain != 100.0f)
                    RoundSummaryShotListActivity.launch(this@RoundSummaryStrokesGainedActivity, scoringContext, it.category)
            }

            // These views are the inverse of the premium views: non-premium users see the sample
            // and upsell, and premium users see the distribution and benchmark.
            sampleLayout.setVisible(!isPremium)
            premiumTv.setVisible(!isPremium)
            premiumTv.setOnSafeClickListener {
                with(StrokeGainedStats) { this@RoundSummaryStrokesGainedActivity.showStrokeGainTips() }
            }
            benchmarkTv.setVisible(isPremium)
            benchmarkTv.setOnSafeClickListener {
                // If the round has no id, the click does nothing.
                round.id?.also {
                    RoundSummaryStrokesGainedBenchmarkActivity.start(this@RoundSummaryStrokesGainedActivity, it, scoringContext.sharerId)
                }
            }
        }
    }

    private fun requestSharePermissions() {
        // All of the capture and share work is in the block passed here, which runs once the
        // storage permissions are handled.
        requestPermissionsWithDialog(listOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
            mainPresenter.showLoading()
            val layout = binding.categoryLayout
            binding.apply {
                // Alpha 0 hides the buttons in the captured image while keeping their space in the
                // layout. Alpha is set back to 1 on the main thread after saving.
                benchmarkTv.alpha = 0f
                premiumTv.alpha = 0f
            }

            layout.setBackgroundResource(ColorRes.shareBackground)
            // The view is drawn to a bitmap here on the main thread. Only the cropping and file
            // writing move to IO.
            val defaultBitmap = BitmapUtil.captureView(layout)
            lifecycle.coroutineScope.launch(Dispatchers.IO) {
                val file = createImageFile(this@RoundSummaryStrokesGainedActivity, false)!!
                val imagePath = file.absolutePath

                // Capture the layout without its bottom 80dp
                val bitmap = run {
                    // For example, a capture 1200 px tall at 3x density loses 240 px and becomes
                    // 960 px. The capture must be taller than 80dp in pixels, or createBitmap
                    // throws.
                    Bitmap.createBitmap(defaultBitmap, 0, 0, defaultBitmap.width, defaultBitmap.height - toPixels(80))
                }
                BitmapUtil.saveBitmap(bitmap, imagePath)

                withContext(Dispatchers.Main) {
                    ShareActivity.start(this@RoundSummaryStrokesGainedActivity, ShareMedia(imagePath, AppsFlyerUtil.Campain.STROKE_GAINED))

                    binding.apply {
                        benchmarkTv.alpha = 1f
                        premiumTv.alpha = 1f
                    }
                    mainPresenter.hideLoading()
                }
            }
        }
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        skipWrap = true
        StatisticsUtil.trackOpenStrokesGained()

        binding.run {
            setContentView(root)
            titleView.setBackClickListener { onBackPressed() }
            titleView.addImageAction(R.drawable.ic_ellipsis) {
                // Each entry pairs a label with an action that receives the dialog. Non-premium
                // users get only the info entry.
                val menuItems = Lists.newArrayList<Pair<String, (Dialog) -> Unit>>()
                if (IabManager.instance.isPremium)
                    menuItems.add(R.string.screen_stroke_gains_share.getStringDefault() to { _: Dialog -> requestSharePermissions() })
                menuItems.add(R.string.screen_stroke_gains_info.getStringDefault() to { _: Dialog -> StrokeGainedStats.openHelpPage(this@RoundSummaryStrokesGainedActivity) })
                SelectionBottomSheetDialog.showDialog(this@RoundSummaryStrokesGainedActivity, menuItems)
            }
        }

        // A purchase-state change can flip every premium toggle, so the whole screen is rebuilt.
        EventBus.subscribe(this, "EVENT_IAB_INVENTORY_UPDATED") {
            refreshStats()
        }
        EventBus.subscribe(this, "EVENT_STROKE_GAIN_HANDICAP_BASELINE_TYPE_UPDATE") {
            refreshStats()
        }

        refreshStats()
    }

    override fun isTitlebarShown() = true

    companion object {
        fun start(activity: BaseActivity, scoringContext: ScoringContext, playerIndex: Int) {
            val intent = Intent(activity, RoundSummaryStrokesGainedActivity::class.java)
            // sharerId is set on the caller's context object before it is put in the intent. The
            // benchmark screen gets this value when it is started.
            scoringContext.sharerId = scoringContext.round.getUserId(playerIndex)
            intent.putExtra("EXTRA_NAME_SCORING_CONTEXT", scoringContext)
            activity.startActivity(intent)
        }
    }
}
