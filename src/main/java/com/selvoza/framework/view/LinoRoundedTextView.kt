/*
 * A RoundedTextView whose typeface is set from the bundled Linotype font asset once the superclass
 * constructor has run.
 */
package com.selvoza.framework.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

open class LinoRoundedTextView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RoundedTextView(context, attrs, defStyle) {

    init {
        typeface = Typeface.createFromAsset(context.assets, "fonts/Linotype.otf")
    }
}
