/*
 * Small tile for the current hole that shows wind to premium users and the weather to others, and
 * opens the plays-like settings when tapped. updateWind runs a chain of checks: a scoring context,
 * the wind switch, the tool's availability for this hole and screen, and a supported scoring
 * state. If any check fails, it hides the tile and returns early. Premium users get a wind arrow
 * and speed; a manual override beats reported data, and missing values use negative sentinels. The
 * arrow and text turn active when a wind offset applies to the map's main club recommendation. The
 * host activity and map view are looked up lazily and then kept.
 */
package com.raldalin.i8birdies.scoring.strokegained.widget

import app.club.widget.ManualEditDefaults
import app.club.widget.getCappedWindSpeed
import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import app.elevation.DigitalCaddyHelper
import app.geo.getLongDistanceLabel
import com.google.android.gms.maps.model.CameraPosition
import com.selvoza.framework.flattenViews
import com.selvoza.framework.getRootView
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setGoneOrShow
import app.view.setVisible
import com.selvoza.framework.view.RoundedFrameLayout
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.digitalcaddy.gps.view.MapView
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.ScoringState
import com.raldalin.i8birdies.scoring.clubrecommendation.ClubRecOffsetType
import com.raldalin.i8birdies.scoring.getRawHoleIndex
import com.raldalin.i8birdies.scoring.widget.GpsBottomRightView
import com.raldalin.i8birdies.scoring.widget.tools.ScoringTool
import com.raldalin.i8birdies.scoring.widget.tools.findMapView
import com.raldalin.i8birdies.scoring.widget.tools.isAvailable
import com.raldalin.i8birdies.scoring.widget.tools.isSwitchOn
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.RoundedLinearBinding
import app.view.getAppString as getString
import app.view.setGone
import kotlin.math.roundToInt
import app.view2.setOnSafeClickListener
import com.raldalin.i8birdies.R
import app.resources.appendColoredResource
import resources.appendColoredSizedText
import ui.appendImage
import app.resources.appendMediumText
import ui.appendText as appendResource
import app.resources.appendSizedResource
import app.resources.appendSizedText
import resources.getActiveColor
import resources.getHintColor
import resources.getInactiveColor
import resources.getLabelColor

/**
 * Shows the wind (or, without premium, the weather) for the current hole; tapping it opens the wind settings.
 */
class WindControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundedFrameLayout(context, attrs, defStyleAttr),
    ViewHelperProvider {
    override fun getView(): WindControlView = this

    private val binding: RoundedLinearBinding = RoundedLinearBinding.inflate(inflaterOf(this), this, true)

    /**
     * Resolved on first use from the view helper; the cast throws if the host is not a
     * BaseActivity.
     */
    private val activity: BaseActivity by lazy { iViewHelper.getHostActivity() as BaseActivity }
    /**
     * Cached after the first lookup, including a null result when the activity has no map view.
     */
    private val mapView: MapView? by lazy { activity.findMapView() }

    init {
        binding.label.text = SpannableStringBuilder()
            .appendResource(R.string.wind_control_title)
            .append(" ")
            .appendImage(R.drawable.ic_wind_title)
    }

    fun updateWind(
        scoringContext: ScoringContext?,
        scoringState: ScoringState,
        holeIndex: Int,
        weatherCondition: WeatherCondition?,
        cameraPosition: CameraPosition?
    ) {
        if (scoringContext == null) {
            this.setGone()
            return
        }

        val b = binding
        val mapView = this.mapView
        // With no map view the tile treats the screen as the hole screen when checking
        // availability.
        val isHoleScreen = mapView?.isEmptyShown ?: true
        if (!ScoringTool.Settings_Wind.isSwitchOn()) {
            this.setGone()
            return
        }

        if (!ScoringTool.Settings_Wind.isAvailable(
                isHoleScreen,
                scoringContext,
                holeIndex
            )
        ) {
            this.setGone()
            return
        }

        // Any other state hides the tile and returns before content or the click listener is set.
        val isStateSupported = scoringState == ScoringState.SCORING
                || scoringState == ScoringState.DISTANCE_ARCS
                || scoringState == ScoringState.STROKE_GAINED
        this.setVisible(isStateSupported)
        if (!isStateSupported) {
            return
        }

        if (IabManager.instance.isPremium()) {
            // Clears the previous icon, so a missing direction below leaves the arrow slot empty
            // rather than stale.
            b.windIconIm.setImageDrawable(null)
            // With no weather and no manual edit, the tile shows an "unavailable" message and an
            // edit hint; the newlines are sized 8 to act as small spacers.
            if (weatherCondition == null && !ManualEditDefaults.isManualEditEnabled) {
                b.windIconIm.setGoneOrShow(true)
                b.title.text = SpannableStringBuilder()
                    .appendSizedText("\n", 8)
                    .appendSizedResource(R.string.weather_unavailable, 12)
                    .appendSizedText("\n\n", 8)
                    .appendColoredSizedText(R.string.wind_manual_edit_hint.getString(), getHintColor(), 12)
            } else {
                val wind = weatherCondition?.wind
                // -498 / -500 mark a missing direction / speed
                val windDirection = ManualEditDefaults.windDirectionOverride ?: wind?.degree?.toInt() ?: -498
                // Order of precedence: rounded manual override (7.6 gives 8), then the capped
                // reported speed if wind speed exists, else -500. The trailing -500 covers a null
                // wind or a null capped speed.
                val windSpeed = ManualEditDefaults.windSpeedOverride?.roundToInt() ?: (if (DigitalCaddyHelper.hasWindSpeed(wind)) {
                    wind?.getCappedWindSpeed()?.roundToInt()
                } else {
                    -500
                }) ?: -500

                val mainClubRec = mapView?.mainClubRec
                // True only when a map view has a main club recommendation with a wind offset
                // applied to it; this picks the active arrow and text color.
                val hasOffset = mapView != null && mainClubRec != null
                        && ManualEditDefaults.isClubRecOffsetApplied(ClubRecOffsetType.WIND, mainClubRec)
                // Sentinel -498 fails this test, so the arrow is only drawn for a real direction.
                if (windDirection > -499) {
                    b.windIconIm.setVisible(true)
                    b.windIconIm.setImageResource(
                        if (hasOffset) R.drawable.ic_wind_arrow_active else R.drawable.ic_wind_arrow
                    )
                    // Turns the arrow against the map camera and then by a half turn: direction 90
                    // with bearing 30 gives 90 - 30 + 180 = 240 degrees.
                    b.windIconIm.rotation = windDirection - (cameraPosition?.bearing
                        ?: 0f) + 180f
                }
                // Sentinel -500 shows as "-"; any real speed, including 0, is printed.
                val displayWindSpeed = if (windSpeed > -500) windSpeed.toString() else "-"
                b.title.text = SpannableStringBuilder()
                    .appendMediumText(displayWindSpeed)
                    .append(" ")
                    .appendSizedText(getLongDistanceLabel(), 12)
                b.title.setTextColor(if (hasOffset) getActiveColor() else getInactiveColor())
            }
        } else {
            if (weatherCondition != null) {
                b.windIconIm.setVisible(true)
                // Resets any rotation left from the premium arrow, since the weather icon should
                // stand upright.
                b.windIconIm.rotation = 0f
                b.windIconIm.setImageResource(
                    DigitalCaddyHelper.getWeatherDrawableId(
                        weatherCondition.isNight,
                        weatherCondition.weather
                    )
                )
                b.title.text = SpannableStringBuilder()
                    .appendColoredResource(R.string.weather_label, getLabelColor())
            } else {
                b.windIconIm.setVisible(false)
                b.title.text = SpannableStringBuilder()
                    .appendColoredResource(R.string.weather_label, getLabelColor())
                    .append("\n")
                    .appendResource(R.string.weather_unavailable)
            }
        }

        // Set again on every update, so a tap uses the latest context, state and hole.
        binding.root.setOnSafeClickListener {
            onWindSettingsClicked(scoringContext, scoringState, holeIndex)
        }
    }

    /**
     * Records the tap with the raw hole index, then finds the first GpsBottomRightView anywhere
     * under the activity's root and opens its plays-like dialog. If there is no such view, the tap
     * only gets tracked.
     */
    private fun onWindSettingsClicked(scoringContext: ScoringContext, scoringState: ScoringState, holeIndex: Int) {
        StatisticsUtil.trackToolClick(
            scoringContext.getRawHoleIndex(holeIndex),
            ScoringTool.Settings_Wind,
            scoringContext,
            true
        )
        activity.getRootView()
            .flattenViews()
            .filterIsInstance(GpsBottomRightView::class.java)
            .firstOrNull()
            ?.showPlaysLikeDialog(
                scoringState == ScoringState.SCORING || scoringState == ScoringState.DISTANCE_ARCS
            )
    }
}
