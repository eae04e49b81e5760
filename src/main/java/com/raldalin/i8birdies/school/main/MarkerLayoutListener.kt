/*
 * The listener is added to the progress layout's tree observer and holds all the arguments
 * SchoolManager.bindProgressMarkers needs. It calls that once, on the first layout pass that gives
 * the layout a non-zero size.
 */
package com.raldalin.i8birdies.school.main

import android.view.View
import android.view.ViewTreeObserver
import app.ui.binding.ProgressFrameBinding

/**
 * Waits for the progress bar's first layout, then places its markers once and stops listening.
 */
internal class MarkerLayoutListener(
    private val progressLayout: View,
    private val pointList: List<Int>,
    private val binding: ProgressFrameBinding,
    private val callback: ((ProgressFrameBinding) -> Unit)?,
    private val currentPoint: Int,
    private val barHeight: Int,
    private val markerDrawableResPair: Pair<Int, Int>
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Passes before the layout is measured are skipped, and the listener stays registered for
        // the next one.
        if (progressLayout.measuredWidth <= 0 || progressLayout.measuredHeight <= 0) return
        // The listener is removed before binding, so a layout triggered by the markers does not
        // place them again.
        progressLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        SchoolManager.bindProgressMarkers(binding, pointList, currentPoint, barHeight, markerDrawableResPair, callback)
    }
}
