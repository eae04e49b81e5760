/*
 * Vertical seek-bar view that lets the user set a manual temperature for a shot context. The scale
 * runs 0–40 °C or 25–105 °F, depending on the Celsius setting read once when the view is created.
 * The temperature property maps progress to degrees, and fahrenheitToProgress maps degrees back to
 * progress. bind sets the starting progress from a saved manual temperature or from the context's
 * weather, redraws the label and line, and styles them by whether the temperature was edited.
 * Dragging redraws the view as it moves, and releasing saves the value in Fahrenheit through
 * PlaysLikeStore.
 */
package app.club.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.roundToInt
import app.elevation.UnitConverter
import app.geo.ShotContext
import app.geo.temperatureDistanceOffset
import app.resources.ResourceIds
import app.resources.setTextColorRes
import com.raldalin.i8birdies.R.color as ColorRes
import app.ui.binding.VerticalSeekBarBinding
import app.view.dpToPxInt
import com.selvoza.framework.setMargins
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.raldalin.i8birdies.manager.SettingManager
import com.raldalin.i8birdies.util.UnitConversions
import com.raldalin.i8birdies.view.toCountText

class TemperatureSlider : ConstraintLayout, ClubBindable {

    private val inflater: LayoutInflater
    private val binding: VerticalSeekBarBinding
    /**
     * Property initializers run before the secondary constructor body, so the max and icon choice
     * below can already read this value.
     */
    private val celsius = SettingManager.getInstance().isCelsius

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        inflater = LayoutInflater.from(context)
        binding = VerticalSeekBarBinding.inflate(inflater, this)
        // Celsius uses progress 0–40 directly; Fahrenheit uses 0–80, which the +25 shift in
        // temperature turns into 25–105.
        if (celsius) {
            binding.seekBar.max = 40
            binding.image.setImageResource(ResourceIds.temperatureCelsius)
        } else {
            binding.seekBar.max = 80
            binding.image.setImageResource(ResourceIds.temperatureFahrenheit)
        }
        binding.seekBar.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // fromUser is ignored, so programmatic progress changes also redraw the label and
                // line.
                updateTemperatureUi()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            // Saves only when a drag ends; a Celsius reading is converted first so that the store
            // holds Fahrenheit, which fahrenheitToProgress expects when bind reads it back.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val current = temperature
                PlaysLikeStore.saveManualTemperature(if (celsius) UnitConverter.celsiusToFahrenheit(current) else current)
            }
        })
    }

    // Fahrenheit scale starts at 25 degrees, Celsius at 0
    private val temperature: Double
        get() {
            // For example, progress 50 in Fahrenheit mode reads as 75.
            val seek = binding.seekBar.progress.toDouble()
            return when (celsius) {
                true -> seek
                else -> seek + 25
            }
        }

    private fun updateTemperatureUi() {
        // A fraction from 0.0 to 1.0 of the bar's range, used to place the indicator line beside
        // the thumb.
        val precent = binding.seekBar.progress / binding.seekBar.max.toFloat()
        binding.currentTemperature.text = temperature.toCountText()

        val seekHeight = dpToPxInt(222)
        val baseline = dpToPxInt(24) - binding.temperatureLine.height / 2
        // The bottom margin is the 222 dp track scaled by the fraction, plus a 24 dp base, minus
        // half the line's height so the line's center sits at that point; at halfway this is 111
        // dp plus the base.
        val margin = seekHeight * precent + baseline
        binding.temperatureLine.setMargins(Int.MIN_VALUE, Int.MIN_VALUE, Int.MIN_VALUE, margin.toInt())
    }

    /**
     * In Celsius mode, 68 °F gives (36 × 5 / 9) = 20; in Fahrenheit mode, 68 gives 43. SeekBar
     * keeps any out-of-range progress within 0..max.
     */
    private fun fahrenheitToProgress(fahrenheit: Double): Int =
        if (celsius) ((fahrenheit - 32) * 5 / 9).roundToInt() else (fahrenheit - 25).roundToInt()

    private fun setSeekBarThumb(clubRec: ShotContext) {
        // Edited temperatures get highlight color on the text, the line and the thumb; otherwise
        // all three use the normal style.
        if (PlaysLikeStore.isTemperatureEdited(clubRec)) {
            binding.currentTemperature.setTextColorRes(ColorRes.highlight)
            binding.temperatureLine.setBackgroundResource(ColorRes.highlight)
            binding.seekBar.thumb = context.getDrawable(ResourceIds.thumbHighlighted)
        } else {
            binding.currentTemperature.setTextColorRes(ColorRes.normal)
            binding.temperatureLine.setBackgroundResource(ColorRes.normal)
            binding.seekBar.thumb = context.getDrawable(ResourceIds.thumbNormal)
        }
    }

    override fun bind(courseName: String?, clubRec: ShotContext, geoPoint: GeoPoint?) {
        // A saved manual temperature takes precedence over the context's weather-derived offset.
        binding.seekBar.progress = PlaysLikeStore.getManualTemperature()?.let {
            fahrenheitToProgress(it.toDouble())
        } ?: clubRec.run {
            // The offset is in Celsius with imperial distances and in Fahrenheit otherwise.
            val offset = temperatureDistanceOffset().toDouble()
            fahrenheitToProgress(if (UnitConversions.isImperialUnits()) UnitConverter.celsiusToFahrenheit(offset) else offset)
        }
        // Called directly, because setting the same progress again does not fire
        // onProgressChanged.
        updateTemperatureUi()
        setSeekBarThumb(clubRec)
    }

}
