package chart

import android.graphics.Shader

/**
 * Builds the shader that fills a column or the area under a line, from the size of the area
 * drawn, its left edge and the value drawn.
 */
fun interface ChartGradient {
    fun createShader(width: Float, height: Float, left: Float, value: Float): Shader
}
