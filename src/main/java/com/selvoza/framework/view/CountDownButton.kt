package com.selvoza.framework.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A button locked for a while after a tap (e.g. "resend code"): while it counts down it is
 * disabled, in its counting colour, and shows the seconds left through the format string; then
 * it shows its own text again, enabled, in its normal colour.
 */
class CountDownButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var normalColor: Int? = null
    private var countingColor: Int? = null
    private var formatStringId = 0
    private var idleText: CharSequence? = null
    private var timer: CountDownTimer? = null

    /** The text colours (colour values) when it can be tapped and while it counts down. */
    fun setColors(normalColor: Int, countingColor: Int) {
        this.normalColor = normalColor
        this.countingColor = countingColor
        if (timer == null) setTextColor(normalColor)
    }

    fun setColorsResId(normalColor: Int, countingColor: Int) = setColors(normalColor, countingColor)

    /** The format for the countdown text; its one argument is the seconds left. */
    fun setCountDownFormatStringId(formatStringId: Int) {
        this.formatStringId = formatStringId
    }

    /** Locks the button for the given time in milliseconds. */
    fun start(millis: Long) {
        timer?.cancel()
        if (idleText == null) idleText = text
        isEnabled = false
        countingColor?.let { setTextColor(it) }
        timer = object : CountDownTimer(millis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                showSecondsLeft(((millisUntilFinished + 999) / 1000).toInt())
            }

            override fun onFinish() {
                stop()
            }
        }.start()
        showSecondsLeft(((millis + 999) / 1000).toInt())
    }

    fun startCountDown(millis: Long) = start(millis)

    /** Ends the countdown at once and unlocks the button. */
    fun stop() {
        timer?.cancel()
        timer = null
        idleText?.let { text = it }
        idleText = null
        isEnabled = true
        normalColor?.let { setTextColor(it) }
    }

    private fun showSecondsLeft(seconds: Int) {
        text = if (formatStringId != 0) context.getString(formatStringId, seconds) else seconds.toString()
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }
}
