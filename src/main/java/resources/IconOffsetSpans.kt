package resources

import android.text.SpannableStringBuilder
import androidx.annotation.DrawableRes
import app.resources.applyIconSpan

/** Appends the drawable as an inline icon drawn shifted sideways by [offsetPx] pixels. */
fun SpannableStringBuilder.appendResourceWithOffset(@DrawableRes drawableId: Int, offsetPx: Int): SpannableStringBuilder =
    append("&".applyIconSpan(drawableId, offsetPx))
