/*
 * Vertical LinearLayout that holds a value TextView and a description TextView.
 */
package com.raldalin.i8birdies.practice.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import java.text.DecimalFormat

class HandicapOrScoreView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }

    /**
     * Both views are created on first access only; nothing here adds them to the layout.
     */
    private val valueView: TextView by lazy { TextView(context) }
    private val descriptionView: TextView by lazy { TextView(context) }

    companion object {
        /**
         * Keeps at most one decimal digit and drops a trailing zero, so 12.34 gives "12.3" and 5.0
         * gives "5".
         */
        private val format = DecimalFormat("0.#")
    }
}
