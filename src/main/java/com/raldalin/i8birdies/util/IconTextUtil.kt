package com.raldalin.i8birdies.util

import android.content.Context
import androidx.annotation.DrawableRes
import com.raldalin.i8birdies.R

/** Texts led by an icon, as the scoring cards show them. */
object IconTextUtil {

    /** The label of an add action. */
    fun getAddText(): String = AppUtil.getString(R.string.add)

    /** [text] after the icon [iconResId]. */
    fun buildIconText(context: Context, text: CharSequence, @DrawableRes iconResId: Int): CharSequence =
        SpannableTextUtil.withDrawable(context, "${SpannableTextUtil.getDelimiter()} $text", iconResId)
}
