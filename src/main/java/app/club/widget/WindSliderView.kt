/*
 * Combines a round dial for wind direction with a seek bar for wind speed, and saves both to
 * ClubRecStore when a drag ends. bind seeds the dial angle, turns statusIcon to the negative of
 * the shot bearing and sets the speed progress. A direction save reads that rotation back, so it
 * stores the dial angle measured against the shot bearing. While the speed moves, the badge above
 * the thumb is repositioned and its text rewritten.
 */
package app.club.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.elevation.UnitConverter
import app.geo.ShotContext
import app.geo.bearingOfShot
import app.resources.ResourceIds
import app.resources.setTextColorRes
import com.raldalin.i8birdies.R.color as ColorRes
import app.ui.binding.PlaysLikeBinding2
import app.view.dpToPx
import com.selvoza.framework.setMargins
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.raldalin.i8birdies.manager.SettingManager
import com.raldalin.i8birdies.util.FeatureFlags
import com.raldalin.i8birdies.view.toCountText

/**
 * A rotating dial for the wind direction and a seek bar for the wind speed. Both values are
 * persisted through [ClubRecStore] when the user stops dragging.
 */
class WindSliderView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ClubBindable {
    private val inflater = LayoutInflater.from(context)
    private val binding: PlaysLikeBinding2 = PlaysLikeBinding2.inflate(inflater, this)

    init {
        // Rotates the wind icon to follow the dial, cut to whole degrees.
        binding.seekbar.onChangedListener = {
            binding.iconView.rotation = it.toInt().toFloat()
        }

        // For a shot bearing of 30, statusIcon sits at -30, so a dial at 90 saves the normalized
        // value of 90 - (-30) = 120.
        binding.seekbar.onStopChangedListener = {
            val angle = binding.seekbar.progress
            val windAngle = binding.statusIcon.rotation.toInt()
            ClubRecStore.saveWindAdjustment((angle - windAngle).normalizeAngleInt())
        }

        // The speed range is 0..50 when distances are in meters and 0..30 otherwise, and the end
        // label shows that maximum followed by a plus sign.
        if (SettingManager.getInstance().isDistanceInMeters) {
            binding.slider.max = MAX_WIND_KILOMETERS
            binding.label.text = "$MAX_WIND_KILOMETERS+"
        } else {
            binding.slider.max = MAX_WIND_MILES
            binding.label.text = "$MAX_WIND_MILES+"
        }

        binding.slider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                updateWindLabel()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // In metric mode the kilometer value is converted to miles first, so the store
                // gets miles either way, and an imperial value of 20 is saved as 20.
                val windSpeed = binding.slider.progress.toDouble().let {
                    if (FeatureFlags.isMetricUnits()) UnitConverter.kilometersToMiles(it) else it
                }
                ClubRecStore.saveWindSpeed(windSpeed)
            }
        })
    }

    /** Position the speed badge over the seek-bar thumb and update its text. */
    private fun updateWindLabel() {
        val windSpeed = binding.slider.progress
        val percent = windSpeed.toFloat() / binding.slider.max
        binding.windSpeed.text = windSpeed.toCountText()
        // Posting defers the measurement until the new text has been laid out, so the label width
        // is current.
        binding.windSpeed.post {
            val labelWidth = binding.windSpeed.width
            val seekBarWidth = binding.slider.width
            // Centres the badge over the thumb, whose track is inset 15dp on each side. With a
            // 300px slider, a 40px badge and 1px per dp, percent 0.5 gives 15 - 20 + 135 = 130px.
            val offset = 15.dpToPx() - labelWidth / 2 + percent * (seekBarWidth - 30.dpToPx())
            // The result is kept between 5dp and the slider width minus the badge width minus 5dp.
            // Percent 0 in the example above gives -5, which rises to 5. When the slider is too
            // narrow for both bounds, the lower one wins because it is applied last.
            binding.windSpeed.setMargins(left = offset.coerceAtMost(seekBarWidth - labelWidth - 5.dpToPx())
                    .coerceAtLeast(5.dpToPx()).toInt())
        }
    }

    /** Swap the wind icon and the thumb drawable to reflect the state stored for [clubRec]. */
    private fun setSeekBarThumb(clubRec: ShotContext) {
        // The wind icon and the speed thumb styling are chosen by two separate store checks.
        if (ClubRecStore.isHeadwindShot(clubRec)) {
            binding.iconView.setImageResource(ResourceIds.windIconActive)
        } else {
            binding.iconView.setImageResource(ResourceIds.windIcon)
        }
        if (ClubRecStore.isWindSliderActive(clubRec)) {
            binding.windSpeed.setTextColorRes(ColorRes.highlight)
            binding.slider.thumb = context.getDrawable(ResourceIds.seekThumbActive)
        } else {
            binding.windSpeed.setTextColorRes(ColorRes.primary)
            binding.slider.thumb = context.getDrawable(ResourceIds.seekThumb)
        }
    }

    /** Refresh the rotation dial, status icon, and wind speed seek bar from persisted overrides. */
    override fun bind(
        courseName: String?,
        clubRec: ShotContext,
        geoPoint: GeoPoint?
    ) {
        // 180 is used when the store has no angle for this shot, and a stored angle is cut to
        // whole degrees.
        val windAngle = ClubRecStore.getWindAngle(clubRec)?.toInt() ?: 180
        binding.seekbar.setCurrentAngle(windAngle)
        // This must be set before any direction drag ends, since the saved adjustment is measured
        // against it.
        binding.statusIcon.rotation = -clubRec.bearingOfShot().toFloat()
        binding.slider.progress = ClubRecStore.getWindProgress(clubRec)
        // Setting the progress only calls the listener when the value changes, so the label is
        // refreshed here as well.
        updateWindLabel()
        setSeekBarThumb(clubRec)
    }

    private companion object {
        /** Highest selectable wind speed in imperial units. */
        const val MAX_WIND_MILES = 30

        /** Highest selectable wind speed in metric units. */
        const val MAX_WIND_KILOMETERS = 50
    }
}
