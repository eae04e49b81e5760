/*
 * A RoundedFrameLayout that sets its corner percentage to 0.5 when constructed, and changes
 * nothing else.
 */
package com.selvoza.framework.view

import android.content.Context
import android.util.AttributeSet

class AutoRoundFrameLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        RoundedFrameLayout(context, attrs, defStyleAttr) {

    init {
        setCornerPercentage(0.5f)
    }
}
