/*
 * A rounded relative layout that the base class's aspect-ratio setting keeps square, at a 1:1
 * ratio.
 */
package com.raldalin.i8birdies.feed.view

import android.content.Context
import android.util.AttributeSet
import com.selvoza.framework.view.RoundedRelativeLayout

open class SquareRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundedRelativeLayout(context, attrs, defStyleAttr) {

    init {
        setAspectRatio(1f)
    }

}
