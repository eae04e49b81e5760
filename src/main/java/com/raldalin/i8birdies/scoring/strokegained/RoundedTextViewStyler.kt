/*
 * Shared styler that adds 5.dp of extra line spacing to a rounded text view and gives it
 * match-parent size with weight 1 in a LinearLayout.
 */
package com.raldalin.i8birdies.scoring.strokegained

import android.view.ViewGroup
import android.widget.LinearLayout
import com.selvoza.framework.view.RoundedTextView
import com.raldalin.i8birdies.extension.dp

object RoundedTextViewStyler : Function1<RoundedTextView, Unit> {
    override fun invoke(createTv: RoundedTextView) {
        createTv.setLineSpacing(5.dp.toFloat(), 1f)
        createTv.layoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f
            )
    }
}
