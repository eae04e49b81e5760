/*
 * Styles a circle banner indicator with its colors, one dot width for both normal and selected
 * states, and the dot count. Every margin is set to half the base size, then the bottom margin is
 * replaced on its own.
 */
package com.raldalin.i8birdies.scoring.strokegained.smarttracking

import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator
import extensions.dp
import app.resources.getHalfBaseSize
import resources.indicatorNormalColor
import resources.indicatorSelectedColor

fun CircleIndicator.setupIndicator(size: Int = 8.dp, count: Int, normalColor: Int = indicatorNormalColor(), selectedColor: Int = indicatorSelectedColor(), marginBottom: Int = 40.dp) {
    indicatorConfig.normalColor = normalColor
    indicatorConfig.selectedColor = selectedColor
    indicatorConfig.margins = IndicatorConfig.Margins(getHalfBaseSize())
    indicatorConfig.normalWidth = size
    indicatorConfig.selectedWidth = size

    indicatorConfig.indicatorSize = count

    // This must run after the margins are replaced above, or the new Margins object would discard
    // this bottom value.
    setInsets(bottom = marginBottom)
}

/** Sets the indicator's bottom margin, keeping its other margins. */
private fun CircleIndicator.setInsets(bottom: Int) {
    indicatorConfig.margins.bottomMargin = bottom
}
