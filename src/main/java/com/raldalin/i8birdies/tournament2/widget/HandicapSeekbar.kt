package com.raldalin.i8birdies.tournament2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.SeekBar
import com.selvoza.framework.view.ViewHelperProvider
import app.resources.ResourceIds
import app.ui.binding.SliderRowBinding
import app.dialog3.toPixels

/**
 * Handicap slider showing 5–100%. The seek bar stores the shown value minus minValue, divided by
 * the step.
 */
class HandicapSeekbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), ViewHelperProvider {

    override fun getView() = this

    private val binding = SliderRowBinding.inflate(LayoutInflater.from(context), this, true)

    private val minValue = 5

    /** How far one seek bar unit moves the shown value: 1, or 5 for skins. */
    private var step = 1

    init {
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The label is updated in a posted task rather than directly in the callback.
                post(ProgressUpdate(this@HandicapSeekbar, progress))
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
        // Raw range 0..95 maps to a shown 5..100.
        binding.seekBar.max = 100 - minValue
        // Shows 20%, stored as a raw 15.
        setProgress(20)
    }

    internal fun updateLabel(progress: Int) {
        binding.button.text = "${minValue + progress * step}%"
        // The label follows the thumb but is capped at width−50dp, shifted 7dp left and floored at
        // 0. For example, at 300px width, density 1 and raw 95: min(250, 274) − 7 = 243.
        binding.button.translationX = maxOf(0, minOf(
            measuredWidth - 50.toPixels(),
            (measuredWidth - 26.toPixels()) * progress / binding.seekBar.max
        ) - 7.toPixels()).toFloat()
    }

    val progress: Int
        get() = binding.seekBar.progress * step + minValue

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        // The tag marks that the disabled look has already been applied
        if (!enabled && binding.seekBar.tag == null) {
            binding.seekBar.tag = true
            binding.seekBar.thumb = context.resources.getDrawable(ResourceIds.seekbarThumbDisabled)
            binding.seekBar.thumbOffset = 0
            binding.seekBar.setPadding(0, 0, 0, 0)
            requestLayout()
        }
    }

    fun setProgress(progress: Int) {
        // Posted, so reading progress right after this call can still return the old value.
        binding.seekBar.post {
            binding.seekBar.progress = (progress - minValue) / step
        }
    }

    /**
     * The skins handicap: 5–100% in steps of 5 (the values a skins setting accepts). Call before
     * setProgress.
     */
    fun setAsSkins() {
        step = 5
        binding.seekBar.max = (100 - minValue) / step
    }
}
