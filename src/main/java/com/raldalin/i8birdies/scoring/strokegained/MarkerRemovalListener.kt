/*
 * Removes the given stroke marker views from their container when an animation ends, so they stay
 * on screen while it runs.
 */
package com.raldalin.i8birdies.scoring.strokegained

import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import com.raldalin.i8birdies.scoring.strokegained.marker.MarkerViewContainer
import com.raldalin.i8birdies.scoring.strokegained.marker.StrokeMarkerView

class MarkerRemovalListener(
    private val markerViews: ArrayList<StrokeMarkerView>,
    private val markerHelper: MarkerViewContainer,
) : AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        // The list is read at that moment, so views added to it after construction are removed as
        // well.
        for (marker in this.markerViews) {
            this.markerHelper.removeMarkerView(marker)
        }
    }
}
