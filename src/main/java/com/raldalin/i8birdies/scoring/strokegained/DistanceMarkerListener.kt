/*
 * Shows the distance from a stroke marker to the pin while that marker is dragged on the map. On
 * drag start it hides every MapTitleView under the controller's root view and fills the info
 * panel's distance row. On drag end it hides that row and restores the titles. Both callbacks
 * ignore markers that are not stroke markers.
 */
package com.raldalin.i8birdies.scoring.strokegained

import android.text.SpannableStringBuilder
import com.selvoza.framework.allChildViews
import app.view.setVisible
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.strokegained.marker.GirValueItem
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.SmartTrackingMarkerUtils.isStrokeMarker
import com.raldalin.i8birdies.scoring.widget.MapTitleView
import app.resources.toStyledText
import app.ui.binding.InfoPanelBinding
import com.google.android.gms.maps.model.Marker

class DistanceMarkerListener(
    private val context: ScoringContext,
    private val holeIndex: Int,
    private val view: StrokeGainedControllerView,
    private val infoPanel: InfoPanelBinding,
) : GirValueItem {
    override fun onMarkerDragEnd(marker: Marker) {
        if (marker.isStrokeMarker()) {
            val distanceToPinLayout = infoPanel.distanceToPinLayout
            setVisible(distanceToPinLayout, false)
            // Restores the titles that onMarkerDragStart hid.
            for (titleView in allChildViews(this.view.rootView).filterIsInstance<MapTitleView>())
                titleView.alpha = 1f
        }
    }

    override fun onMarkerDragStart(marker: Marker) {
        if (marker.isStrokeMarker()) {
            val record = StrokeMarkerHelper.findStrokeRecord(marker, this.context, this.holeIndex)
            // If this hole has no record matching the stroke marker, the titles and the panel stay
            // as they are.
            if (record != null) {
                for (titleView in allChildViews(this.view.rootView).filterIsInstance<MapTitleView>())
                    titleView.alpha = 0f
                val distanceToPinLayout = infoPanel.distanceToPinLayout
                setVisible(distanceToPinLayout, true)
                val distanceToPinTv = infoPanel.distanceToPinTv
                distanceToPinTv.text = SpannableStringBuilder().apply {
                    // The text is an icon character styled by distanceIconStyle, then two spaces,
                    // then the record's distance to this hole's pin location.
                    append("&".toStyledText(R.string.distanceIconStyle)).append("  ")
                    append(StrokeGainedUtil.run {
                        record.formatStrokeDistance(
                            getPinLocation(this@DistanceMarkerListener.context, this@DistanceMarkerListener.holeIndex),
                            28, 14,
                        )
                    })
                }
            }
        }
    }
}
