package app.club.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.elevation.UnitConverter
import app.geo.ShotContext
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.setTextColorRes
import com.raldalin.i8birdies.R.color as ColorRes
import app.ui.binding.VerticalSeekBinding
import app.view.dpToPxInt
import app.view.setRightDrawable
import app.view.setRightDrawableWithPadding
import com.selvoza.framework.setMargins
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.raldalin.i8birdies.manager.SettingManager
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.FeatureFlags
import com.raldalin.i8birdies.view.toScoreText

/**
 * Vertical slider that lets the player override the elevation difference.
 * The progress range is symmetric around 0; the value is persisted through [ClubRecStore]
 * when the user stops dragging.
 */
class ElevationSliderView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ClubBindable {
    private val inflater = LayoutInflater.from(context)
    private val binding = VerticalSeekBinding.inflate(inflater, this)
    private var target: GeoPoint? = null

    init {
        if (SettingManager.getInstance().isDistanceInMeters) {
            // The range is twice the limit so that progress 0 means -limit and the midpoint means
            // 0. For example, in feet max is 100, so progress 75 is +25.
            binding.seekBar.max = MAX_ELEVATION_METERS * 2
        } else {
            binding.seekBar.max = MAX_ELEVATION_FEET * 2
        }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                updateFeetLabel()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The signed value is saved in feet, converted from meters in metric mode. It is
                // saved together with the location from the last bind.
                val elevation = elevationValue.toDouble().let {
                    if (FeatureFlags.isMetricUnits()) UnitConverter.metersToFeet(it) else it
                }
                ClubRecStore.saveElevationOverride(elevation, target)
            }
        })
        if (SettingManager.getInstance().isDistanceInMeters) {
            binding.minLabel.text =
                AppUtil.getFormattedString(ResourceIds4.elevationMetersFormat, "+$MAX_ELEVATION_METERS")
            binding.midLabel.text =
                AppUtil.getFormattedString(ResourceIds4.elevationMetersFormat, "-$MAX_ELEVATION_METERS")
            binding.maxLabel.text = AppUtil.getFormattedString(ResourceIds4.elevationMetersFormat, "0")
        } else {
            binding.minLabel.text =
                AppUtil.getFormattedString(ResourceIds4.elevationFeetFormat, "+$MAX_ELEVATION_FEET")
            binding.midLabel.text =
                AppUtil.getFormattedString(ResourceIds4.elevationFeetFormat, "-$MAX_ELEVATION_FEET")
            binding.maxLabel.text = AppUtil.getFormattedString(ResourceIds4.elevationFeetFormat, "0")
        }
    }

    /**
     * Position the readout label next to the thumb and update its text & arrow drawable.
     *
     * @param currentFt value to show; when `null` the value of the seek bar is shown.
     */
    private fun updateFeetLabel(currentFt: Int? = null) {
        val progress = binding.seekBar.progress
        val percent = progress.toFloat() / binding.seekBar.max
        binding.elevationView.setProgress(percent)
        val trackHeight = binding.seekBarWrapper.height - 40.dpToPxInt()
        // Uses the same centring formula as the distance slider: 20dp inset, 40dp of padding taken
        // off the track, and half the label height.
        val margin = 20.dpToPxInt() - binding.currentFt.height / 2 + (trackHeight * percent).toInt()
        binding.currentFt.setMargins(bottom = margin)
        // "+" is added only above the midpoint. The arrow points up or down by side of the
        // midpoint, and none is shown at exactly zero.
        val sign = if (progress > binding.seekBar.max / 2) "+" else ""
        // bind passes its own value because the seek bar clamps progress. For example, a default
        // of 70 ft sets progress 120, which clamps to 100, so elevationValue would read 50 while
        // the label shows 70.
        binding.currentFt.text = "$sign${(currentFt ?: elevationValue).toScoreText()}"
        if (progress > binding.seekBar.max / 2) {
            binding.currentFt.setRightDrawableWithPadding(
                ResourceIds.arrowUp, 5.dpToPxInt()
            )
        } else if (progress < binding.seekBar.max / 2) {
            binding.currentFt.setRightDrawableWithPadding(
                ResourceIds.arrowDown, 5.dpToPxInt()
            )
        } else {
            binding.currentFt.setRightDrawable(null)
        }
    }

    /** The seek bar progress converted to a signed elevation value. */
    private val elevationValue: Int
        get() = if (SettingManager.getInstance().isDistanceInMeters) {
            binding.seekBar.progress - MAX_ELEVATION_METERS
        } else {
            binding.seekBar.progress - MAX_ELEVATION_FEET
        }

    /** Update the thumb and the label color so the styling mirrors the shot's override status. */
    private fun setSeekBarThumb(clubRec: ShotContext) {
        if (ClubRecStore.isElevationActive(clubRec)) {
            binding.currentFt.setTextColorRes(ColorRes.highlight)
            binding.seekBar.thumb = context.getDrawable(ResourceIds.seekThumbActive)
        } else {
            binding.currentFt.setTextColorRes(ColorRes.primary)
            binding.seekBar.thumb = context.getDrawable(ResourceIds.seekThumb)
        }
    }

    /**
     * Bind the slider to the current shot, restoring a saved override for the first shot before
     * defaulting to [ClubRecStore.getDefaultElevation].
     */
    override fun bind(
        courseName: String?,
        clubRec: ShotContext,
        geoPoint: GeoPoint?
    ) {
        target = geoPoint
        // A saved override is restored only for the first shot. Other shots start from the
        // default.
        val initialVal: Int? = if (clubRec.isFirstShot) ClubRecStore.getSavedElevationOverride() else null
        val defaultVal = initialVal ?: ClubRecStore.getDefaultElevation(clubRec)
        if (FeatureFlags.isMetricUnits()) {
            binding.seekBar.progress = defaultVal + MAX_ELEVATION_METERS
        } else {
            binding.seekBar.progress = defaultVal + MAX_ELEVATION_FEET
        }
        // Assigning progress above already ran updateFeetLabel through the listener, reading the
        // clamped value. This call must come after it to show the unclamped value.
        updateFeetLabel(defaultVal)
        setSeekBarThumb(clubRec)
    }

    private companion object {
        /** Maximum up/down hill elevation, in feet, when the display distance unit is imperial. */
        const val MAX_ELEVATION_FEET = 50

        /** Maximum up/down hill elevation, in meters, when the display distance unit is metric. */
        const val MAX_ELEVATION_METERS = 15
    }
}
