/*
 * Builds a chart axis style whose name and text both use the default bold typeface, with a one-dp
 * axis line drawn in the same color as the axis name, so the line and the label always match.
 */
package practice.assessment

import android.graphics.Typeface
import chart.ChartAxis
import com.raldalin.i8birdies.extension.dp
import app.view.getDimensionPixelSizeDefault
import com.raldalin.i8birdies.R.color as ColorRes

/**
 * Creates a ChartAxis with bold text styling.
 */
fun createBoldStyle(): ChartAxis {
    val boldStyle = ChartAxis()
    boldStyle.setNameTypeface(Typeface.DEFAULT_BOLD)
    boldStyle.setNameColor(ColorRes.chartLabel.getDimensionPixelSizeDefault())
    boldStyle.setLineColor(boldStyle.getNameColor())
    boldStyle.setStrokeWidth(1.dp)
    boldStyle.setTextColor(ColorRes.textPrimary.getDimensionPixelSizeDefault())
    boldStyle.setTextSize(11)
    boldStyle.setTypeface(Typeface.DEFAULT_BOLD)
    return boldStyle
}
