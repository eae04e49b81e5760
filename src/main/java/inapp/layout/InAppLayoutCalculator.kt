package inapp.layout

import A7.A_2
import A7.o_2
import A7.s_2
import A7.v_2
import A7.x_2
import I7.e_2
import I7.j_2
import android.view.ViewGroup
import com.moengage.core.internal.model.w_2

object InAppLayoutCalculator {

    /**
     * Calculates the size left for the primary container once its margins
     * and the height offset held by [viewCreationMeta] are removed.
     *
     * @param viewCreationMeta Holds the view dimensions and the height to subtract.
     * @param primaryContainerStyle The style information of the primary container.
     * @return The calculated size of the container.
     */
    @JvmStatic
    fun calculateContainerSize(
        viewCreationMeta: A_2, primaryContainerStyle: j_2
    ): w_2 {
        // Margins are percentages of the full view size from viewCreationMeta.a(), not of the
        // reduced size.
        val margin = calculateMargin(
            viewCreationMeta.a(),
            primaryContainerStyle.c()
        )

        // Width loses two margins; height loses the other two plus viewCreationMeta.c(). For
        // example, 1080x1920 with margins 40 and 40, then 60 and 60, and c() = 100 gives
        // 1000x1700. Nothing here stops the result from going below zero.
        return w_2(
            viewCreationMeta.a().a - margin.b() - margin.c(),
            viewCreationMeta.a().b - margin.d() - margin.a() - viewCreationMeta.c()
        )
    }

    /**
     * Calculates the size to exclude: twice the density-scaled value taken from the
     * container style, added to [containerToExclude].
     *
     * @param container The container whose style is used.
     * @param containerToExclude The size added to the excluded size.
     * @param densityScale The scaling factor for density.
     * @return The excluded size.
     */
    @JvmStatic
    fun calculateExcludedSize(container: o_2,
                              containerToExclude: w_2,
                              densityScale: Float): w_2 {
        // Throws ClassCastException if the container's style is not an e_2.
        val style = container.c() as e_2

        var excludedSize = 0
        // Only when both i() and j() are set does j().c() count; otherwise the result has the same
        // values as containerToExclude.
        if (style.i() != null && style.j() != null) {
            excludedSize = (style.j()!!.c() * densityScale).toInt()
        }
        // The scaled value is added twice per axis. For example, c() = 2 at scale 2.75 gives 5.5,
        // truncated to 5, so 10 is added to each dimension.
        val offset = excludedSize * 2
        return w_2(
            offset + containerToExclude.a,
            offset + containerToExclude.b
        )
    }

    /**
     * Resolves the dimension of a style based on the provided container size.
     *
     * @param viewDimension The dimension of the container.
     * @param style The style of the element.
     * @return The resolved dimension.
     */
    @JvmStatic
    fun resolveStyleDimension(viewDimension: w_2, style: j_2): w_2 {
        val width = percentOf(style.f(), viewDimension.a)
        // Only height maps -2.0 to WRAP_CONTENT. A width of -2.0 goes through percentOf, for
        // example to -20 for a width of 1000.
        val height = if (style.b() == -2.0) ViewGroup.LayoutParams.WRAP_CONTENT
        else percentOf(style.b(), viewDimension.b)
        return w_2(width, height)
    }

    /**
     * Calculates the margin based on the provided container size.
     *
     * @param viewDimension The size of the container.
     * @param margin The margin configuration.
     * @return The calculated margins.
     */
    @JvmStatic
    fun calculateMargin(viewDimension: w_2, margin: s_2): x_2 {
        // A zero percentage gives the same 0 that percentOf would. Left and right scale with width
        // a; top and bottom scale with height b.
        val left = if (margin.b() == 0.0) 0 else percentOf(margin.b(), viewDimension.a)
        val right = if (margin.c() == 0.0) 0 else percentOf(margin.c(), viewDimension.a)
        val top = if (margin.d() == 0.0) 0 else percentOf(margin.d(), viewDimension.b)
        val bottom = if (margin.a() == 0.0) 0 else percentOf(margin.a(), viewDimension.b)

        return x_2(left, right, top, bottom)
    }

    /**
     * Calculates the padding based on the provided style
     * and dimensions of Primary Container
     *
     * @param padding The padding configuration.
     * @param viewDimension The dimensions of the Primary Container.
     * @return The calculated padding insets
     */
    @JvmStatic
    fun calculatePadding(padding: v_2, viewDimension: w_2): x_2 {
        // Same rule as calculateMargin: start and end take a percentage of width a, top and bottom
        // a percentage of height b.
        val paddingStart =
            if (padding.b() == 0.0) 0 else percentOf(padding.b(), viewDimension.a)
        val paddingEnd =
            if (padding.c() == 0.0) 0 else percentOf(padding.c(), viewDimension.a)
        val paddingTop =
            if (padding.d() == 0.0) 0 else percentOf(padding.d(), viewDimension.b)
        val paddingBottom =
            if (padding.a() == 0.0) 0 else percentOf(padding.a(), viewDimension.b)

        return x_2(paddingStart, paddingEnd, paddingTop, paddingBottom)
    }

    /**
     * Calculates [dimension] percent of [containerReference].
     *
     * @param dimension The percentage.
     * @param containerReference The reference size of the container.
     * @return The calculated dimension.
     */
    @JvmStatic
    fun percentOf(dimension: Double, containerReference: Int): Int {
        // Multiplies before dividing, in Double, then truncates toward zero. For example, 10.5 of
        // 1001 is 105.105, which becomes 105.
        return (dimension * containerReference / 100).toInt()
    }
}
