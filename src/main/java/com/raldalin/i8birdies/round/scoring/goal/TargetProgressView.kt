/*
 * A compound view of a title, a content label, a value text and a progress bar, configured once
 * from XML attributes and then driven by its setters. updateProgress writes a completed/target
 * text and turns the counts into a bar fraction clamped to 0..1; the other setters each change one
 * child.
 */
package com.raldalin.i8birdies.round.scoring.goal

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.selvoza.framework.view.applyTypefaceStyleDefault
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.R.styleable as StyleableRes
import databinding.TargetProgressBinding
import com.raldalin.i8birdies.R.color as ColorRes
import app.view.dpToPx
import app.view.setGone
import app.view.setVisibleOrGone

class TargetProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = TargetProgressBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        context.obtainStyledAttributes(attrs, StyleableRes.TargetProgressView).apply {
            binding.title.text = getString(StyleableRes.TargetProgressView_title)
            binding.content.text = getString(StyleableRes.TargetProgressView_content)
            // Text sizes are read in pixels with an 11dp fallback and applied with
            // COMPLEX_UNIT_PX, so they are not scaled a second time.
            binding.title.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getDimension(StyleableRes.TargetProgressView_titleSize, dpToPx(11))
            )
            binding.content.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getDimension(StyleableRes.TargetProgressView_contentSize, dpToPx(11))
            )
            // Bar width falls back to 30dp and is truncated to whole pixels.
            binding.progress.setProgressBarWidth(
                getDimension(StyleableRes.TargetProgressView_progressWidth, dpToPx(30)).toInt()
            )
            binding.value.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getDimension(StyleableRes.TargetProgressView_valueSize, dpToPx(11))
            )
            // Content, title and edit stay gone unless their show attribute is true.
            binding.content.setVisibleOrGone(getBoolean(StyleableRes.TargetProgressView_showContent, false))
            binding.title.setVisibleOrGone(getBoolean(StyleableRes.TargetProgressView_showTitle, false))
            binding.edit.setVisibleOrGone(getBoolean(StyleableRes.TargetProgressView_showEdit, false))
            binding.progress.progressBgColor = AppUtil.getColor(ColorRes.progressTrack)
            binding.progress.setProgressColor(AppUtil.getColor(ColorRes.progressFill))
            if (getBoolean(StyleableRes.TargetProgressView_valueCustomFont, false)) {
                binding.value.applyTypefaceStyleDefault()
            }
            // recycle releases the TypedArray, so it must come after the last read above.
            recycle()
        }
    }

    fun hideTitle() = binding.title.setGone()

    fun hideValue() = binding.value.setGone()

    /**
     * Example: 3 of 4 shows 3/4 and fills 0.75, and 5 of 4 caps at 1. 0 of 0 shows 0/0 with an
     * empty bar, because the zero check runs before any division. A target of 0 with some
     * completed counts takes the capped branch, so no division by zero occurs.
     */
    fun updateProgress(completeCount: Int, targetCount: Int) {
        val progressText = "$completeCount/$targetCount"
        setValue(progressText)
        when {
            completeCount == 0 -> setProgress(0f)
            completeCount > targetCount -> setProgress(1f)
            else -> setProgress(completeCount.toFloat() / targetCount)
        }
    }

    /** [updateProgress] for a goal's achieved and target counts. */
    fun bind(completeCount: Int, targetCount: Int) = updateProgress(completeCount, targetCount)

    /** No goal set: the bar shows empty. */
    fun showEmpty() = setProgress(0f)

    fun setContentRes(stringRes: Int) {
        binding.content.setText(stringRes)
    }

    fun setProgress(progress: Float) {
        binding.progress.setProgress(progress)
    }

    fun setTitle(string: CharSequence) {
        binding.title.text = string
    }

    fun setTitleLineSpace(spaceMultiplier: Float) {
        binding.title.setLineSpacing(0f, spaceMultiplier)
    }

    fun setTitleRes(stringRes: Int) {
        binding.title.setText(stringRes)
    }

    fun setValue(value: String) {
        binding.value.text = value
    }
}
