/*
 * Holds view helpers for the school screens. They build a styled text view in code, tint a layered
 * progress drawable with a two-stop gradient, animate progress with a duration scaled to the
 * distance moved, and show a full-width custom toast near the top of the screen. showToast builds
 * its banner text with createTextView.
 */
package com.raldalin.i8birdies.school.main

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ScaleDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.annotation.StringRes
import app.dialog3.toPixels
import com.raldalin.i8birdies.R.color as ColorRes
import app.resources.setTextColorRes
import app.resources.setTextSizeSp
import app.view.getDimensionPixelSizeDefault
import app.view.getStringFromContextDefault
import com.selvoza.framework.setBoldText
import com.selvoza.framework.view.RoundedTextView
import com.raldalin.i8birdies.util.AppUtil
import kotlin.math.abs

/**
 * Size is in sp. The optional callback runs last, after every default is applied, so it can
 * override any of them.
 */
fun Context.createTextView(
    size: Int = 14,
    colorResId: Int = ColorRes.defaultText,
    isBold: Boolean = false,
    gravity: Int = Gravity.CENTER,
    width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    text: CharSequence? = null,
    callback: ((RoundedTextView) -> Unit)? = null
) = RoundedTextView(this).apply {
    this.gravity = gravity
    setBoldText(isBold)
    setTextSizeSp(size)
    setTextColorRes(colorResId)
    layoutParams = ViewGroup.LayoutParams(width, height)
    this.text = text
    callback?.invoke(this)
}

fun ProgressBar.tintProgressBar(bgColorResId: Int = ColorRes.progressBackground, statColorResId: Int = ColorRes.progressStart, endColorResId: Int = -1) {
    // Only a LayerDrawable is tinted; any other drawable leaves the bar unchanged. The background
    // and progress layers are cast without checks, so other layer types throw.
    val drawable = progressDrawable as? LayerDrawable ?: return

    (drawable.findDrawableByLayerId(android.R.id.background) as GradientDrawable).apply {
        setColor(bgColorResId.getDimensionPixelSizeDefault())
    }

    (drawable.findDrawableByLayerId(android.R.id.progress) as ScaleDrawable).drawable.let {
        (it as GradientDrawable).apply {
            // With the default endColorResId of -1, both gradient stops use the start color,
            // giving a flat fill.
            colors = (intArrayOf(statColorResId, if (endColorResId >= 0) endColorResId else statColorResId)).map {
                it.getDimensionPixelSizeDefault()
            }.toIntArray()
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
        }
    }

    // Assigns the modified drawable back to the bar.
    progressDrawable = drawable
}

fun ProgressBar.animateProgress(duration: Int = -1, from: Int = progress, to : Int) {
    clearAnimation()
    ObjectAnimator.ofInt(this, "progress", from, to).apply {
        // A duration of zero or below is computed instead. With max 100, moving 0 to 50 gives 450
        // ms, while 0 to 10 gives 90 ms, which is raised to the 350 ms minimum.
        this.duration = if (duration > 0) duration.toLong() else 350.coerceAtLeast((abs(to - from) / max.toFloat() * 900).toInt()).toLong()
    }.start()
}

fun Context.showToast(@StringRes resId: Int, topOffset: Int = toPixels(44)) {
    // The banner spans the display width and is 44 dp tall.
    val tipLayout = FrameLayout(this).apply {
        setBackgroundResource(ColorRes.toastBackground)
        addView(
            createTextView(
                colorResId = ColorRes.toastText,
                isBold = true,
                width = AppUtil.displayMetrics.widthPixels,
                height = toPixels(44),
                text = getStringFromContextDefault(resId),
            )
        )
    }
    Toast(this).apply {
        // With the default offset, the toast sits 44 dp below the top of the screen.
        setGravity(Gravity.TOP, 0, topOffset)
        view = tipLayout
        duration = Toast.LENGTH_SHORT
    }.show()
}
