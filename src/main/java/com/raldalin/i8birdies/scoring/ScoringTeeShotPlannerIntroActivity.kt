/*
 * Shows an explanation screen that compares average scores after tee shots landing left, right or
 * in the middle of the fairway. start puts the stats entry into the intent as a serializable
 * extra, and onInit2 reads it back. Double.MIN_VALUE marks a side with no data. The lower of the
 * two side averages is highlighted, and the middle value is shown untinted.
 */
package com.raldalin.i8birdies.scoring

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.raldalin.i8birdies.R.color as ColorRes
import app.resources.ResourceIds
import com.raldalin.i8birdies.R.id as ToolbarIds
import app.resources.setDebouncedClickListener as setThrottledClickListener
import app.ui.binding.ScoreItemBinding
import com.selvoza.golf.common.bean.domain.play.FairwayPerformanceStatsEntry
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.scoring.stats.TeeShotPlannerView
import com.raldalin.i8birdies.util.AppUtil

class ScoringTeeShotPlannerIntroActivity : OverlayTrackingActivity() {

    private val binding: ScoreItemBinding by lazy {
        ScoreItemBinding.inflate(layoutInflater)
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        titlebarStyle = WithTitlebar.TitlebarStyle.WHITE
        setToolbarItems(ToolbarIds.teeShotPlanner)
        setContentView(binding.root)

        // Throws if the extra is missing; start always puts it under this same key.
        val capsule = getSerializableExtra2<FairwayPerformanceStatsEntry>(EXTRA_NAME_STATS_ENTRY)!!
        val left = capsule.avgScoreForFairwayLeft
        val right = capsule.avgScoreForFairwayRight
        val middle = capsule.avgScoreForFairwayMiddle

        with(binding) {
            gotItTv.setThrottledClickListener {
                finish()
            }

            // A missing side makes the comparison unavailable before any numeric check, so the
            // sentinel never wins or loses a comparison.
            noteText.setText(when {
                left == Double.MIN_VALUE || right == Double.MIN_VALUE -> ResourceIds.fairwayComparisonUnavailable
                left < right -> ResourceIds.fairwayLeftLower
                left > right -> ResourceIds.fairwayLeftHigher
                else -> ResourceIds.fairwaySidesEqual
            })

            // The best side is the lower average among the sides that have data; when both are
            // missing, min is the sentinel itself.
            val min = when {
                left == Double.MIN_VALUE -> right
                right == Double.MIN_VALUE -> left
                else -> Math.min(left, right)
            }

            // The sentinel is matched first, so a missing side gets the no-value colour even when
            // min equals it. For example, left 0.3 and right -0.1 give min -0.1, so right gets the
            // best colour and left the other colour; equal sides both count as best.
            fun getArrowColorRes(value: Double) = when (value) {
                Double.MIN_VALUE -> ColorRes.noValue
                min -> ColorRes.bestValue
                else -> ColorRes.otherValue
            }

            fun bindArrowValue(arrowIconIm: ImageView, valueTv: TextView, value: Double, styleColorRes: Int) {
                // Only positive resource ids apply a tint, so the -1 passed for the middle value
                // keeps its layout colours.
                if (styleColorRes > 0) {
                    val color = AppUtil.getColor(styleColorRes)
                    arrowIconIm.setColorFilter(color)
                    valueTv.setTextColor(color)
                }
                // This code adds a leading plus only to positive values; zero and negative values
                // get no sign prefix here.
                valueTv.text = when (value) {
                    Double.MIN_VALUE -> "-"
                    else -> "${if (value > 0) "+" else ""}${TeeShotPlannerView.decimalFormat.format(value)}"
                }
            }

            bindArrowValue(fairwayArrowIconIm, fairwayValueTv, middle, -1)
            bindArrowValue(leftArrowIconIm, leftValueTv, left, getArrowColorRes(left))
            bindArrowValue(rightArrowIconIm, rightValueTv, right, getArrowColorRes(right))
        }
    }

    companion object {
        fun start(activity: BaseActivity, statsEntry: FairwayPerformanceStatsEntry) {
            val intent = Intent(activity, ScoringTeeShotPlannerIntroActivity::class.java)
            intent.putExtra(EXTRA_NAME_STATS_ENTRY, statsEntry)
            activity.startActivityWithAnimation(intent, 1)
        }
    }
}

const val EXTRA_NAME_STATS_ENTRY = "EXTRA_NAME_STATS_ENTRY"
