package com.raldalin.i8birdies.school.main

import android.content.Context
import app.resources.setTextColorRes
import android.view.Gravity
import android.view.ViewGroup
import androidx.annotation.StringRes
import app.util.ThreadUtils
import com.raldalin.i8birdies.util.ToastUtil
import com.selvoza.framework.view.RoundedTextView

/** How long a toast stays up (the toast builder's default duration). */
private const val TOAST_DURATION_MILLIS = 3000L

/**
 * [createTextView] in the forms the option rows use: single line unless [multiline], [label] or
 * [text] as its text, [textColor] a colour value. [block] and then [bindTextView] style it
 * further. [isAppString] marks a label that is already app text; the view shows it as given.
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
): RoundedTextView = createTextView(
    size = textSize,
    isBold = isBold,
    gravity = gravity,
    width = width,
    height = height,
    text = label ?: text
) { view ->
    if (!multiline) view.maxLines = 1
    textColor?.let { view.setTextColor(it) }
    block?.invoke(view)
    bindTextView?.invoke(view)
}

fun createTv(context: Context, textSize: Int = 15, block: (RoundedTextView.() -> Unit)? = null): RoundedTextView =
    context.createTv(textSize = textSize, block = block)

/** Shows a toast; [onDisappear] runs once the toast has gone. */
fun Context.showToast(@StringRes messageId: Int, onDisappear: (() -> Unit)?) {
    showToast(getString(messageId), onDisappear)
}

fun Context.showToast(message: CharSequence, onDisappear: (() -> Unit)? = null) {
    ToastUtil.showToastText(message)
    onDisappear?.let { ThreadUtils.mainHandler.postDelayed({ it() }, TOAST_DURATION_MILLIS) }
}

/** [createTextView] in positional form: 0 for a colour, gravity or size leaves the default. */
object RoundedTextViewFactory {
    fun create(
        context: Context,
        size: Int,
        colorResId: Int,
        isBold: Boolean,
        gravity: Int,
        width: Int,
        height: Int,
        text: CharSequence?,
        callback: ((RoundedTextView) -> Unit)?
    ): RoundedTextView = context.createTextView(
        size = size,
        isBold = isBold,
        gravity = if (gravity == 0) Gravity.CENTER else gravity,
        width = if (width == 0) ViewGroup.LayoutParams.WRAP_CONTENT else width,
        height = if (height == 0) ViewGroup.LayoutParams.WRAP_CONTENT else height,
        text = text,
        callback = callback
    ).also { view -> if (colorResId != 0) view.setTextColorRes(colorResId) }
}
