package com.raldalin.i8birdies.feed.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The row of club tags on the post editor (layout feedcompose); the editor reads no member of it.
 */
class ClubTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
