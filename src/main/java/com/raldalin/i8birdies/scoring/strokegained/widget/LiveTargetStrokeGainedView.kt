/*
 * Draws a floating label beside the map's target marker that shows the strokes gained by a shot
 * from a start point to that target. The view starts hidden; loadData does nothing, so values only
 * arrive once observeCollection has registered updateStrokeGain with the collection. Each update
 * checks the map and scoring state, picks the start point, reads the lie at both ends from the
 * hole's 2D layout, measures each end's distance to the hole target, and looks up the gain in one
 * baseline table shared by every instance. It then sets an icon for the end lie, colours the
 * signed value and pins the view to the target marker.
 */
package com.raldalin.i8birdies.scoring.strokegained.widget

import android.content.Context
import android.util.AttributeSet
import com.selvoza.framework.inflaterFromView
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotLie
import com.selvoza.golf.common.bean.domain.play.StrokeGainAbsBaselineValues
import com.raldalin.i8birdies.location.LocationService
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.strokegained.StrokeGainedStats
import com.raldalin.i8birdies.roundtracking.lieAt
import com.raldalin.i8birdies.scoring.ScoringState
import com.raldalin.i8birdies.scoring.getHoleTargetPoint
import com.raldalin.i8birdies.scoring.getTeeGender
import com.raldalin.i8birdies.scoring.isCurrentHole
import com.raldalin.i8birdies.scoring.isStrokeGainedMode
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.SmartTracking
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.getLayout2DInfo
import app.ui.binding.ImageTextBinding
import extensions.dp
import app.geo.toGeoPoint
import geo.distanceTo
import app.geo.locationToLatLng
import com.google.android.gms.maps.GoogleMap
import app.marker.drag.geoPointToLocation
import app.marker.drag.getMapView
import app.marker.drag.positionViewAtLatLng
import com.raldalin.i8birdies.R.color as ColorRes
import app.resources.ResourceIds
import app.resources.applyColorSpan

/**
 * A live floating target stroke-gained indicator.
 */
class LiveTargetStrokeGainedView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : BaseStrokeGainedView(context, attrs, defStyleAttr) {

  private val binding = ImageTextBinding.inflate(inflaterFromView(), this, true)

  init {
    setVisible(false)
  }

  override fun loadData(
    scoringContext: ScoringContext,
    holeIndex: Int,
    googleMap: GoogleMap?
  ) {
    // Updates arrive through the collection listener registered in observeCollection()
  }

  fun observeCollection() {
    collection.addListener { sc, hole, gMap ->
      updateStrokeGain(sc, hole, gMap)
    }
  }

  /** Recomputes the shown value now, from the collection's current context, hole and map. */
  fun refresh() {
    collection.addOnChangeListener(::updateStrokeGain)
  }

  private fun updateStrokeGain(
    scoringContext: ScoringContext,
    currentHole: Int,
    googleMap: GoogleMap?
  ) {
    val mapView = getMapView()

    // Any failed check hides the label and stops, so a label from an earlier update never stays on
    // screen in a state where it no longer applies.
    if (googleMap == null ||
      collection.state != ScoringState.SCORING ||
      mapView == null ||
      mapView.isEmptyShown ||
      mapView.isRoundInProgress ||
      !scoringContext.isStrokeGainedMode ||
      !SmartTracking.isAdvancedSettingEnabled()
    ) {
      setVisible(false)
      return
    }

    val layoutInfo = scoringContext.getLayout2DInfo(currentHole)
    // On the hole being played, the shot starts at the device's last known location; when viewing
    // any other hole, it starts at the aim marker instead.
    val startPoint = if (scoringContext.isCurrentHole(currentHole)) {
      LocationService.getLastLatLng()?.toGeoPoint()
    } else {
      mapView.markersLines?.aimMarker?.position?.toGeoPoint()
    }
    // A hidden target marker counts the same as no target and leads to the label being hidden
    // below.
    val endPoint = mapView.markersLines?.targetMarker?.takeIf { it.isVisible }?.let { it.position.toGeoPoint() }

    if (layoutInfo == null || startPoint == null || !startPoint.isAvailable() ||
      endPoint == null || !endPoint.isAvailable()
    ) {
      setVisible(false)
      return
    }

    // The second argument to lieAt is false for both ends, so the start and end lies are read the
    // same way.
    val startLie = layoutInfo.lieAt(startPoint, false)
    val endLie = layoutInfo.lieAt(endPoint, false)
    val holeTargetPoint = scoringContext.getHoleTargetPoint(currentHole)

    // Both distances are measured to the same hole target point and converted to Float for the
    // baseline lookup.
    val startDistance =
      startPoint.distanceTo(holeTargetPoint).toFloat()
    val endDistance = endPoint.distanceTo(holeTargetPoint).toFloat()

    // The gain also depends on the handicap baseline type and on the tee gender of the
    // collection's player, so two players at the same spots can see different values.
    val strokeGain = baselineValues.getStrokeGain(
      startLie,
      startDistance,
      endLie,
      endDistance,
      StrokeGainedStats.getHandicapBaselineType(),
      scoringContext.getTeeGender(collection.playerIndex)
    )

    // Only green, sand, tee and fairway have their own icons; any other lie uses the default icon.
    val icon = when (endLie) {
      ShotLie.GREEN -> ResourceIds.greenIcon
      ShotLie.SAND -> ResourceIds.sandIcon
      ShotLie.TEE -> ResourceIds.teeIcon
      ShotLie.FAIRWAY -> ResourceIds.fairwayIcon
      else -> ResourceIds.defaultIcon
    }
    binding.image.setImageResource(icon)

    // The span colour follows the sign passed back by formatSignedValue: exactly 0 uses the
    // neutral colour, for example 0.4 uses the positive colour and -0.4 uses the negative one.
    binding.label.text = StrokeGainedStats.formatSignedValue(strokeGain) { sign, text ->
      text.applyColorSpan(
        when {
          sign == 0f -> ColorRes.neutralColor
          sign > 0f -> ColorRes.positiveColor
          else -> ColorRes.negativeColor
        }
      )
    }

    setVisible(true)

    // The view is made visible before it is positioned at the target marker's map position; the
    // block then sets its x to 10dp.
    positionViewAtLatLng(mapView.googleMap, locationToLatLng(geoPointToLocation(endPoint))) {
      x = 10.dp.toFloat()
    }
  }

  companion object {
    /**
     * The companion holds a single table that every instance and both getters share, so changes to
     * it show up everywhere it is read.
     */
    private val baselineValues: StrokeGainAbsBaselineValues = StrokeGainAbsBaselineValues()

    fun getBaselineValues(): StrokeGainAbsBaselineValues {
      return baselineValues
    }

    /** The shared baseline table, as the stroke previews read it. */
    fun getLiveTargetBaseLine(): StrokeGainAbsBaselineValues = baselineValues
  }
}
