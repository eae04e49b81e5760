/*
 * Shows the user's Golf IQ report: an overall score, a chart of its trend and one row per category
 * correct rate. On init it requests the report through mainPresenter and observes the view model's
 * report and error data. A report hides the retry view and rebuilds the rows, reusing row views
 * from the previous bind, while an error shows the retry view. The retry view's handler shows
 * loading and reloads through secondaryPresenter.
 */
package com.raldalin.i8birdies.school.iq

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.viewModels
import app.ui.binding.IqReportChartBinding
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfIqReport
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.school.iq.viewmodel.GolfIQReportViewModel
import titlebar.TitlebarItem
import app.view.dpToPxInt
import app.view.recycleAllChildViews
import app.view.setGone
import app.view.setVisible
import widget.DetectedShotBuilder

class GolfIQReportActivity : BaseActivity() {

    /**
     * The binding is inflated on first use, which is the setContentView call in onInit2.
     */
    private val binding by lazy { inflateBinding() }
    private val viewModel by viewModels<GolfIQReportViewModel>()

    override fun hasAnimationType(): Boolean {
        return true
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setTitlebarButtons(TitlebarItem.BACK)
        super.onInit2(savedInstanceState)

        setContentView(binding.root)

        viewModel.loadReport(mainPresenter)
        viewModel.report.observe(this) {
            bindReport(it)
        }
        viewModel.errors.observe(this) {
            showError(it)
        }
        binding.retryView.setOnClickListener(this::onRetryClicked)
        binding.retryView.setRetryHandler {
            retryLoad()
        }
    }

    private fun inflateBinding(): IqReportChartBinding {
        return IqReportChartBinding.inflate(layoutInflater)
    }

    private fun bindReport(report: GolfIqReport) {
        binding.retryView.setGone()
        // The block's receiver is handed to addCorrectRateViews as the pool of views that may be
        // reused for the new rows.
        binding.categoryLayout.recycleAllChildViews {
            addCorrectRateViews(report, this)
        }
        binding.summary.text = report.golfIq.toString()
        binding.chart.showHistory(report.getIqTrend())
    }

    private fun addCorrectRateViews(
        report: GolfIqReport,
        retainedViews: MutableList<View>
    ) {
        // A null list adds no rows.
        val correctRates = report.correctRates
        if (correctRates != null) {
            for (correctRate in correctRates) {
                // Reuse a previously added view of the same type if one is left
                val recycled =
                    retainedViews.find { view -> view.javaClass == DetectedShotBuilder::class.java }
                val wrapper: DetectedShotBuilder
                if (recycled != null) {
                    // Removing it from the pool keeps one view from being used for two rows.
                    retainedViews.remove(recycled)
                    wrapper = recycled as DetectedShotBuilder
                } else {
                    wrapper = DetectedShotBuilder(this)
                    val params =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    // New rows fill the width, size to their content and sit 15 dp apart; reused
                    // rows keep the params they already have.
                    params.bottomMargin = 15.dpToPxInt
                    wrapper.layoutParams = params
                }
                // The view returned by bindCorrectRate is the one added to the layout.
                binding.categoryLayout.addView(wrapper.bindCorrectRate(correctRate))
            }
        }
    }

    /**
     * The exception itself is not used, so every error leads to the same retry state.
     */
    private fun showError(e: Exception) {
        binding.retryView.showError()
        binding.retryView.setVisible()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onRetryClicked(view: View) {
    }

    private fun retryLoad() {
        binding.retryView.showLoading()
        // Retries go through secondaryPresenter instead of the mainPresenter used for the first
        // load.
        viewModel.loadReport(secondaryPresenter)
    }
}
