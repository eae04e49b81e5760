/*
 * Shows a full-screen, undimmed dialog with a round progress view and a percentage label, which
 * callers update through setPercentage. The init block styles the view and then resets the
 * progress to zero, so the label reads 0% before the first update.
 */
package com.raldalin.i8birdies.improve.aicoach.camera

import android.app.Dialog
import android.content.Context
import com.raldalin.i8birdies.round.scoring.selftarget.RoundProgressView
import com.raldalin.i8birdies.util.AppUtil
import app.ui.binding.RoundProgressBinding
import kotlin.math.max
import kotlin.math.min
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.R.color as ColorRes

class AiCoachProgressDialog(context: Context) : Dialog(context, R.style.FullScreenDialog) {

    private val binding = RoundProgressBinding.inflate(layoutInflater)

    init {
        window!!.setDimAmount(0f)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)

        binding.progressView.apply {
            setProgressBarWidth(AppUtil.dpToPx(10f))
            setProgressColor(AppUtil.getColor(ColorRes.progressColor))
            setProgressBgColor(AppUtil.getColor(ColorRes.progressBgColor))
            setRoundStrokeMode(false)
        }
        setPercentage(0f)
    }

    fun setPercentage(percentage: Float) {
        // Clamps the value to 0..1, so 1.5 shows 100% and -0.2 shows 0%. The label truncates, so
        // 0.456 reads 45%.
        val p = max(0f, min(1f, percentage))
        binding.progressView.setProgress(p)
        binding.label.text = "${(p * 100).toInt()}%"
    }
}
