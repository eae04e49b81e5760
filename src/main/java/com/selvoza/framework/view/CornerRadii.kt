package com.selvoza.framework.view

class CornerRadii @JvmOverloads constructor(
        val topLeft: Float = 0f, val topRight: Float = 0f,
        val bottomLeft: Float = 0f, val bottomRight: Float = 0f,
        val cornerPercentage: Float = 0f
) {

    /**
     * True if any corner or the percentage is positive. Zero and negative values count as no
     * corner.
     */
    val hasCorners: Boolean
        get() = topLeft > 0 || topRight > 0 || bottomLeft > 0 || bottomRight > 0 || cornerPercentage > 0

    fun isRounded(): Boolean = hasCorners

    /** The corner as a share of the height (cornerPercentage). */
    val cratio: Float
        get() = cornerPercentage

    /** The one fixed corner radius (the top left one). */
    val cradius: Float
        get() = topLeft
}
