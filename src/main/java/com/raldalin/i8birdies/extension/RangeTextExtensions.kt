package com.raldalin.i8birdies.extension

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.raldalin.i8birdies.round.stats.describeHandicapRange
import com.selvoza.framework.ProcessUtils
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType

object RangeTextExtensions {
    /** The label of a handicap range, as the stats screens name it. */
    @JvmStatic
    fun toDisplayText(handicapRange: HandicapRangeType?): String = handicapRange.describeHandicapRange()
}

/** The drawable of a drawable resource. */
fun Int.getDrawable(): Drawable = ContextCompat.getDrawable(ProcessUtils.getApplication(), this)!!
