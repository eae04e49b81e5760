/*
 * Rounded text view that calls applyTypefaceStyle during construction, after the RoundedTextView
 * init has already run.
 */
package com.selvoza.framework.view

import android.content.Context
import android.util.AttributeSet

open class RobotoCondensedMediumTextView @JvmOverloads constructor(
        ctx: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RoundedTextView(ctx, attrs, defStyleAttr) {

    init {
        applyTypefaceStyle()
    }
}
