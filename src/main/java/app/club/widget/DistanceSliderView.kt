package app.club.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import app.elevation.UnitConverter
import app.geo.ShotContext
import app.geo.distanceToStart
import app.geo.maxShotDistance
import app.math.MathUtils
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.ui.binding.PlaysLikeBinding
import app.view.dpToPxInt
import com.selvoza.framework.setMargins
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.raldalin.i8birdies.util.FeatureFlags
import com.raldalin.i8birdies.view.toScoreText

/**
 * Seek bar that lets the user override the shot distance.
 *
 * The chosen value is persisted to [ClubRecStore.saveDistanceOverride] when the user finishes dragging.
 */
class DistanceSliderView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ClubBindable {
    private val inflater = LayoutInflater.from(context)
    private val binding: PlaysLikeBinding = PlaysLikeBinding.inflate(inflater, this)

    /** Distance derived from the shot passed to [bind]. */
    private var baseDistance = 0

    /** `true` when a real distance is known for the shot, `false` otherwise. */
    private var hasDistance = true

    init {
        orientation = LinearLayout.VERTICAL
        binding.seekBar.thumb = context.getDrawable(ResourceIds.seekThumb)
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                updateLabels()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Progress is in display units. In metric mode it is converted from meters to feet
                // before saving, so the stored override is in feet.
                val distance = binding.seekBar.progress.toDouble().let {
                    if (FeatureFlags.isMetricUnits()) UnitConverter.metersToFeet(it) else it
                }
                ClubRecStore.saveDistanceOverride(distance)
            }
        })

        if (FeatureFlags.isMetricUnits()) {
            binding.seekBar.max = MAX_DISTANCE_METERS
            binding.labelLeft.text = MAX_DISTANCE_METERS.toScoreText()
        } else {
            binding.seekBar.max = MAX_DISTANCE_FEET
            binding.labelLeft.text = MAX_DISTANCE_FEET.toScoreText()
        }
    }

    /** Refresh every label attached to the seek bar after the user moves the progress. */
    private fun updateLabels() {
        val distance = binding.seekBar.progress
        // Positive when the slider sits below the derived distance. For example, base 150 and
        // slider 140 give an offset of 10, shown as "+10". Zero and negative offsets get no "+".
        val offset = baseDistance - distance
        val percent = distance.toFloat() / binding.seekBar.max

        binding.baselineView.setProgress(percent)
        positionLabel(percent, binding.baselineFt)
        binding.baselineFt.text = distance.toScoreText()

        if (hasDistance) {
            if (offset > 0) {
                binding.diffFt.text = "+" + offset.toScoreText()
            } else {
                binding.diffFt.text = offset.toScoreText()
            }
        } else {
            // With no known distance the difference is meaningless, so the label is blanked rather
            // than hidden.
            binding.diffFt.text = ""
        }
        // Puts the difference label halfway between the slider value and the base. For example,
        // 140 and 160 with max 3000 give 150 / 3000 = 0.05.
        val pos = ((distance + baseDistance) / 2f / binding.seekBar.max)
        positionLabel(pos, binding.diffFt)
    }

    /**
     * Translate [percent] (0..1 along the seek bar) into a bottom margin on [view] so the view
     * tracks the thumb.
     */
    private fun positionLabel(percent: Float, view: View) {
        // The bottom margin is 20dp plus the track fraction, minus half the view's height, which
        // centres the view on the thumb. Heights read 0 before the first layout pass, so the
        // position is only right after layout.
        val trackHeight = binding.seekBarWrapper.height - 40.dpToPxInt()
        view.setMargins(
            Int.MIN_VALUE,
            Int.MIN_VALUE,
            Int.MIN_VALUE,
            20.dpToPxInt() -
                view.height / 2 +
                (trackHeight * percent).toInt()
        )
    }

    /**
     * Seed the slider with [clubRec] and show [courseName].
     * The seek bar's starting progress is any override stored for the current shot, else the derived distance.
     */
    override fun bind(
        courseName: String?,
        clubRec: ShotContext,
        geoPoint: GeoPoint?
    ) {
        val distanceToStart = clubRec.startPoint.distanceToStart(false)
        baseDistance = MathUtils.roundToInt(clubRec.maxShotDistance())

        // At or above this value the start distance counts as unknown, and the caption shows the
        // unavailable text instead.
        if (distanceToStart < 9.99999998E8) {
            binding.captionText.text = baseDistance.toScoreText()
            hasDistance = true
        } else {
            binding.captionText.text = context.getString(ResourceIds4.distanceUnavailable)
            hasDistance = false
        }

        val percent = baseDistance.toFloat() / binding.seekBar.max
        binding.baselineView.setCurrentProgress(percent)
        binding.unitText.text = courseName
        positionLabel(percent, binding.currentCircle)

        // A saved override takes precedence over the derived distance
        val initialVal: Int? = ClubRecStore.getSavedDistanceOverride()
        val baselinePercent = ((initialVal ?: baseDistance).toFloat() / binding.seekBar.max)

        binding.baselineView.setProgress(baselinePercent)

        // The seek bar clamps this to its max. The listener fires only when the value changes, so
        // updateLabels is called explicitly below.
        binding.seekBar.progress = initialVal ?: baseDistance

        updateLabels()
    }

    private companion object {
        /** Maximum slider value when display units are metric. */
        const val MAX_DISTANCE_METERS = 3000

        /** Maximum slider value when display units are imperial. */
        const val MAX_DISTANCE_FEET = 10000
    }
}
