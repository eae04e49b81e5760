package com.raldalin.i8birdies.scoring.strokegained.classic

import android.text.SpannableStringBuilder
import app.resources.appendSizedLightText
import app.resources.withTextSize
import resources.emphasize

/**
 * A formatted distance such as "150 yds": the number emphasized in [distanceTextSize], then a
 * space and the unit in the smaller light [suffixTextSize], as [formatDistanceText] shows it.
 */
fun sizedDistanceText(text: String, distanceTextSize: Int, suffixTextSize: Int): CharSequence {
    val split = text.indexOf(' ')
    if (split < 0) return text.withTextSize(distanceTextSize).emphasize()
    return SpannableStringBuilder(text.substring(0, split).withTextSize(distanceTextSize).emphasize()).append(" ")
        .appendSizedLightText(text.substring(split + 1), suffixTextSize)
}
