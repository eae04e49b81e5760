/*
 * Round progress view showing one stat as a percentage: setStatsData takes a fraction, drives the
 * ring with it and shows it scaled to percent, while any negative value means no data and shows an
 * empty ring with a placeholder label.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.selvoza.framework.inflaterOf
import com.raldalin.i8birdies.util.AppUtil
import app.ui.binding.RoundProgressBinding
import com.raldalin.i8birdies.R
import app.resources.getBaseSize
import app.view.setTextColorRes
import com.raldalin.i8birdies.R as ThemeR
import app.view.formatFloatOrDash
import app.view.setTextSizeSp

class StatsBarView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = RoundProgressBinding.inflate(inflaterOf(), this)

    init {
        binding.progressView.setRoundStrokeMode(false)
        binding.progressView.progressBarWidth = getBaseSize().toFloat()
        binding.progressView.setProgressColor(AppUtil.getColor(ThemeR.color.stats_progress))
        binding.progressView.setProgressBgColor(AppUtil.getColor(ThemeR.color.stats_progress_background))
    }

    fun setStatsData(statsData: Double) {
        // Both branches reset color and text size, so switching between data and no-data restores
        // the right look.
        if (statsData < 0) {
            binding.progressView.setProgress(0f)
            binding.tvValue.setTextColorRes(ThemeR.color.stats_empty_text)
            binding.tvValue.setText(R.string.stats_no_data)
            binding.tvValue.setTextSizeSp(14f)
            return
        }

        val value = statsData.toFloat()
        // E.g. 0.25 becomes 25 before formatting plus a percent sign, while the ring gets 0.25
        // unscaled.
        binding.tvValue.text = (100 * value).formatFloatOrDash() + "%"
        binding.tvValue.setTextColorRes(ThemeR.color.stats_value_text)
        binding.tvValue.setTextSizeSp(32f)
        binding.progressView.setProgress(value)
    }
}
