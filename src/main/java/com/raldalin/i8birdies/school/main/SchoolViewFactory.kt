package com.raldalin.i8birdies.school.main

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.annotation.StringRes
import app.util.ThreadUtils
import com.raldalin.i8birdies.util.ToastUtil
import com.selvoza.framework.view.RoundedTextView

/** How long a toast stays up (the toast builder's default duration). */
private const val TOAST_DURATION_MILLIS = 3000L

/**
 * A text view for rows of options and labels built in code: centred, single line unless
 * [multiline], [textSize] in sp. [block] and [bindTextView] style it further, in that order.
 * [isAppString] marks a label that is already app text; the view shows it as given.
 */
fun Context.createTv(
    textSize: Int = 15,
    bold: Boolean = false,
    isBold: Boolean = bold,
    gravity: Int = Gravity.CENTER,
    textColor: Int? = null,
    text: CharSequence? = null,
    label: CharSequence? = null,
    width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    multiline: Boolean = false,
    isAppString: Boolean = false,
    bindTextView: (RoundedTextView.() -> Unit)? = null,
    block: (RoundedTextView.() -> Unit)? = null
): RoundedTextView {
    return RoundedTextView(this).apply {
        layoutParams = ViewGroup.LayoutParams(width, height)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
        this.gravity = gravity
        if (isBold) typeface = Typeface.DEFAULT_BOLD
        if (!multiline) maxLines = 1
        textColor?.let { setTextColor(it) }
        (label ?: text)?.let { this.text = it }
        block?.invoke(this)
        bindTextView?.invoke(this)
    }
}

fun createTv(context: Context, textSize: Int = 15, block: (RoundedTextView.() -> Unit)? = null): RoundedTextView =
    context.createTv(textSize = textSize, block = block)

/** Shows a toast; [onDisappear] runs once the toast has gone. */
fun Context.showToast(@StringRes messageId: Int, onDisappear: (() -> Unit)? = null) {
    showToast(getString(messageId), onDisappear)
}

fun Context.showToast(message: CharSequence, onDisappear: (() -> Unit)? = null) {
    ToastUtil.showToastText(message)
    onDisappear?.let { ThreadUtils.mainHandler.postDelayed({ it() }, TOAST_DURATION_MILLIS) }
}
