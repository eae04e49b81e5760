/*
 * Adds the guide pages for a marker walkthrough. Three pages are anchored on the given marker
 * view, one on the shot-list image and one on the hole-out text of the controller's binding.
 */
package com.raldalin.i8birdies.scoring.strokegained

import com.app.hubert.guide.model.GuidePage
import com.selvoza.framework.LayoutIds
import com.raldalin.i8birdies.scoring.strokegained.marker.StrokeMarkerView

class GuidePageBuilder(
    private val view: StrokeGainedControllerView,
    private val guidePages: ArrayList<GuidePage>,
) : (StrokeMarkerView) -> Unit {
    override fun invoke(it: StrokeMarkerView) {
        StrokeGainedControllerView.addGuidePage(this.guidePages, it, LayoutIds.firstMarkerGuide)
        StrokeGainedControllerView.addGuidePage(this.guidePages, it, LayoutIds.secondMarkerGuide)
        StrokeGainedControllerView.addGuidePage(this.guidePages, it, LayoutIds.thirdMarkerGuide)
        // These two pages are anchored on controller views, not on the marker passed in.
        StrokeGainedControllerView.addGuidePage(this.guidePages, view.binding.shotListIm, LayoutIds.shotListGuide)
        StrokeGainedControllerView.addGuidePage(this.guidePages, view.binding.holeOutTv, LayoutIds.holeOutGuide)
    }
}
