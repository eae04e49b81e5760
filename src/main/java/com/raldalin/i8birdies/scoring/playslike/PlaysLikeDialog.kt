/*
 * Bottom sheet that hosts a PlaysLikeDetailView, fills it from a ShotContext through bindClubRec,
 * and logs analytics events. bindClubRec may seed a default distance, binds the view, and logs a
 * data-availability event once per dialog instance. dismiss skips all work when the activity is
 * finishing or destroyed. Otherwise it closes the sheet and logs the exit destination. It posts a
 * dismiss event on EventBus2 only when setSource chose PANEL_LABEL, so setSource must be called
 * before dismissal for that event to fire.
 */
package com.raldalin.i8birdies.scoring.playslike

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.club.widget.ManualEditDefaults
import app.club.widget.OffsetTypeText
import app.club.widget.PlaysLikeDetailView
import app.elevation.UnitConverter
import app.event.EventBus2
import app.geo.ShotContext
import app.geo.maxShotDistance
import app.resources.setupBottomSheet
import com.raldalin.i8birdies.R.style as ThemeIds
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.scoring.clubrecommendation.ClubRecOffsetType
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.UnitConversions

class PlaysLikeDialog(private val activity: BaseActivity, go2Wind: Boolean = false) :
    BottomSheetDialog(activity, ThemeIds.bottomSheetDialogTheme) {

    enum class Source {
        UNKNOWN,
        PANEL_LABEL,
        MAP_CONTROL,
        DISTANCE_ARCS
    }

    private val clubRecs = MutableLiveData<ShotContext?>(null)
    /**
     * Guards the availability event so that repeated bindClubRec calls on one dialog log it only
     * once.
     */
    private var statsTracked = false
    private val playsLikeView = PlaysLikeDetailView(activity)
    private var source: Source = Source.UNKNOWN

    init {
        setContentView(playsLikeView)
        setupBottomSheet(this, playsLikeView)
        // Opens the view directly on the wind adjuster.
        if (go2Wind) {
            playsLikeView.showWindAdjuster()
        }
        // The view's cancel goes through the overridden dismiss, so the logging and the event post
        // apply to it too.
        playsLikeView.cancelListener = ::dismiss
    }

    fun bindClubRec(
        geoPoint: GeoPoint?,
        courseName: String?,
        clubRec: ShotContext
    ) {
        with(ManualEditDefaults) {
            // The value is seeded only while it is still null, so the first bind wins until
            // something clears it.
            if (defaultDistance == null) {
                val distance = clubRec.maxShotDistance()
                // In metric units the max shot distance is converted from meters to feet;
                // otherwise it is stored as is.
                defaultDistance = if (UnitConversions.isMetricUnits()) UnitConverter.metersToFeet(distance) else distance
            }
        }
        playsLikeView.bind(courseName, geoPoint, clubRec)

        if (!statsTracked) {
            statsTracked = true

            // The ELEVATION offset is passed through yardsToFeet, and a missing key gives 0.0.
            val yardsOfElevationDelta = clubRec.offsetMap[ClubRecOffsetType.ELEVATION]?.let {
                UnitConversions.yardsToFeet(
                    it
                )
            } ?: 0.0
            val displayedDelta =
                yardsOfElevationDelta.coerceAtMost(500.0).coerceAtLeast(-500.0)
            StatisticsUtil.logEvent2(
                "track_plays_like_data_availability",
                Bundle().apply {
                    // Each flag is true unless the offset equals Int.MIN_VALUE as a Double, which
                    // marks an offset with no data.
                    putBoolean(
                        "is_wind_available",
                        clubRec.offsetMap[ClubRecOffsetType.WIND] != Int.MIN_VALUE.toDouble()
                    )
                    putBoolean(
                        "is_elevation_difference_available",
                        clubRec.offsetMap[ClubRecOffsetType.ELEVATION] != Int.MIN_VALUE.toDouble()
                    )
                    putBoolean(
                        "is_temperature_available",
                        clubRec.offsetMap[ClubRecOffsetType.TEMPERATURE] != Int.MIN_VALUE.toDouble()
                    )
                    putBoolean(
                        "is_altitude_change_available",
                        clubRec.offsetMap[ClubRecOffsetType.ALTITUDE] != Int.MIN_VALUE.toDouble()
                    )
                    // Dividing, truncating and multiplying rounds toward zero to a multiple of 10:
                    // 37.4 becomes 30 and -37.4 becomes -30.
                    putInt("actual_elevation_difference", (yardsOfElevationDelta / 10).toInt() * 10)
                    putInt(
                        "displayed_elevation_difference",
                        (displayedDelta / 10).toInt() * 10,
                    )
                }
            )
        }
    }

    override fun dismiss() {
        // Returns early, so nothing is logged or posted when the activity is going away.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        if (isShowing) {
            // Any exception from the superclass dismiss is discarded, so logging and posting still
            // run.
            runCatching { super.dismiss() }
        }
        // Logged on every call that passes the activity check, even when the sheet was not
        // showing.
        StatisticsUtil.logEvent2(
            "exit_plays_like_detail",
            Bundle().apply {
                putString(
                    "destination",
                    playsLikeView.currentType?.let { OffsetTypeText.trackingName(it) }
                )
            },
        )

        if (source == PlaysLikeDialog.Source.PANEL_LABEL) {
            EventBus2.instance.post("EVENT_PLAYS_LIKE_DIALOG_DISMISS")
        }
    }

    fun setSource(source: Source) {
        this.source = source
    }
}
