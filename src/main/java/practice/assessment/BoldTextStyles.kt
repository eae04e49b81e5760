package practice.assessment

import android.graphics.Typeface
import lecho.lib.hellocharts.model.Axis as ChartAxis
import com.raldalin.i8birdies.extension.dp
import app.view.getDimensionPixelSizeDefault
import com.raldalin.i8birdies.R.color as ColorRes

/**
 * Creates a ChartAxis with bold text styling.
 */
fun createBoldStyle(): ChartAxis {
    val boldStyle = ChartAxis()
    boldStyle.setLabelTypeface(Typeface.DEFAULT_BOLD)
    boldStyle.setLabelColor(ColorRes.chartLabel.getDimensionPixelSizeDefault())
    // The axis line reuses the label color, so changing the label color above also recolors the
    // line.
    boldStyle.setLineColor(boldStyle.getLabelColor())
    boldStyle.setLineWidth(1.dp)
    boldStyle.setValueColor(ColorRes.textPrimary.getDimensionPixelSizeDefault())
    boldStyle.setValueTextSize(11)
    boldStyle.setValueTypeface(Typeface.DEFAULT_BOLD)
    return boldStyle
}
