/*
 * Turns an FH or GIR value into a one-icon label. A value equal to the "yes" value gets the
 * matched label. Any other value gets the detail label and a tap listener that pops up the miss
 * description. StatsTextHelper exposes the same call for Java callers.
 */
package com.raldalin.i8birdies.scoring.lscorecard.stats

import android.view.View
import android.widget.TextView
import com.raldalin.i8birdies.scoring.score.toExtendedMissResId
import com.raldalin.i8birdies.scoring.score.toMissResId
import app.dialog3.showPopupTip
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.withDrawableAmpersand as buildSpannedText
import app.resources.setDebouncedClickListener as setOnClick

fun TextView.formatStatValue(type: StatsType, yesValue: Int, value: Int): CharSequence {
    val resId: Int
    // Only an exact match counts. With yesValue 1, a value of 1 is matched and sets no listener,
    // while 0 or 2 set one.
    if (value == yesValue) {
        resId = ResourceIds.matchedLabelRes
    } else {
        setOnClick { setDetailText(type, value, this, it) }
        resId = ResourceIds.detailLabelRes
    }
    return "&".buildSpannedText(resId)
}

private fun setDetailText(type: StatsType, i: Int, view: TextView, clickedView: View) {
    // GIR uses the extended miss text and FH uses the plain one. Any other type falls back to the
    // no-icon resource.
    val missStrRes = when (type) {
        StatsType.GIR -> i.toExtendedMissResId()
        StatsType.FH -> i.toMissResId()
        else -> null
    }

    view.showPopupTip(missStrRes ?: ResourceIds4.noIconRes)
}

/** Static entry point to formatStatValue, for callers that pass the text view first. */
object StatsTextHelper {

    /**
     * Makes the call a static method from Java, so callers don't have to go through the object
     * instance.
     */
    @JvmStatic
    fun formatStatValue(textView: TextView, type: StatsType, yesValue: Int, value: Int): CharSequence =
        textView.formatStatValue(type, yesValue, value)
}
