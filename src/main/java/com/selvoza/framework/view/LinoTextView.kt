/*
 * An AppCompatTextView whose typeface is set from the bundled Linotype font asset during
 * construction.
 */
package com.selvoza.framework.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

open class LinoTextView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    init {
        // Loads the font again for each instance, and createFromAsset throws if the asset is
        // missing.
        typeface = Typeface.createFromAsset(context.assets, "fonts/Linotype.otf")
    }
}
