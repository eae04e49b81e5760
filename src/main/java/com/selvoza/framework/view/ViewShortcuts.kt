package com.selvoza.framework.view

import android.widget.TextView

/** The default typeface in its plain style. */
fun TextView.applyTypefaceStyleDefault() = applyTypefaceStyle()

/** The four corner radii in pixels; any corner left out is square. */
fun RoundedView2.setCornerRadii(
    topLeft: Number = 0f,
    topRight: Number = 0f,
    bottomLeft: Number = 0f,
    bottomRight: Number = 0f
) = roundedViewHelper.setCornerRadii(topLeft.toFloat(), topRight.toFloat(), bottomLeft.toFloat(), bottomRight.toFloat())
