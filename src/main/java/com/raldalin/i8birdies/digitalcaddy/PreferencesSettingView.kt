/*
 * A view with three pairs of tappable rows: yards or meters, Fahrenheit or Celsius, and right or
 * left handed. Each row contains a check icon. init reads the current values from SettingManager
 * and calls each setup method. The setup methods run again on every tap. Each run re-attaches both
 * click listeners, shows the check only on the chosen row, and writes the choice back to
 * SettingManager. So building the view stores the values it has just read, and each tap saves at
 * once.
 */
package com.raldalin.i8birdies.digitalcaddy

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import common.setOnSingleClickListener
import app.ui.binding.ColumnsBinding

import com.selvoza.framework.flattenViews
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.golf.common.bean.domain.user.Setting
import com.raldalin.i8birdies.manager.SettingManager

class PreferencesSettingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ViewHelperProvider {

    override fun getView(): PreferencesSettingView = this

    /**
     * The binding inflates its layout directly into this FrameLayout (attachToRoot is true), so
     * the rows are children of this view.
     */
    private val binding: ColumnsBinding =
        ColumnsBinding.inflate(inflaterOf(), this, true)

    init {
        setupDistanceUnit(isMeters = SettingManager.getInstance().getDistanceUnit() == Setting.DistanceUnit.METERS)
        setupTemperatureUnit(isCelsius = SettingManager.getInstance().getTemperatureUnit() == Setting.TemperatureUnit.CELSIUS)
        setupHand(isLeft = SettingManager.getInstance().getLeftRightHanded() == Setting.LeftRightHanded.LEFT)
    }

    private fun setupDistanceUnit(isMeters: Boolean) {
        binding.imperialLayout.setOnSingleClickListener { onImperialClicked(it) } // yard
        binding.metricLayout.setOnSingleClickListener { onMetricClicked(it) } // meter

        // For example, with isMeters = true the imperial check is hidden, the metric check is
        // shown, and METERS is saved.
        findCheckIcon(binding.imperialLayout).setVisible(!isMeters)
        findCheckIcon(binding.metricLayout).setVisible(isMeters)

        // During init this writes back the same unit that was just read.
        SettingManager.getInstance().setDistanceUnit(if (isMeters) Setting.DistanceUnit.METERS else Setting.DistanceUnit.YARDS)
    }

    private fun findCheckIcon(layout: View): ImageView {
        // This returns the first ImageView that flattenViews yields for the row. If the row has no
        // ImageView, first() throws NoSuchElementException.
        return flattenViews(layout).filterIsInstance<ImageView>().first()
    }

    private fun onImperialClicked(view: View) {
        setupDistanceUnit(isMeters = false)
    }

    private fun onMetricClicked(view: View) {
        setupDistanceUnit(isMeters = true)
    }

    private fun setupHand(isLeft: Boolean) {
        binding.rightHandedLayout.setOnSingleClickListener { onRightHandedClicked(it) } // right
        binding.leftHandedLayout.setOnSingleClickListener { onLeftHandedClicked(it) } // left

        findCheckIcon(binding.rightHandedLayout).setVisible(!isLeft)
        findCheckIcon(binding.leftHandedLayout).setVisible(isLeft)

        // RIGHT is stored whenever isLeft is false, so right handed is the choice unless LEFT was
        // read or tapped.
        SettingManager.getInstance().setLeftRightHanded(if (isLeft) Setting.LeftRightHanded.LEFT else Setting.LeftRightHanded.RIGHT)
    }

    private fun onRightHandedClicked(view: View) {
        setupHand(isLeft = false)
    }

    private fun onLeftHandedClicked(view: View) {
        setupHand(isLeft = true)
    }

    //------------ temperature unit
    private fun setupTemperatureUnit(isCelsius: Boolean) {
        // The same pattern as the distance unit: tapping either row calls this method again with
        // the new value.
        binding.fahrenheitLayout.setOnSingleClickListener { onFahrenheitClicked(it) }
        binding.celsiusLayout.setOnSingleClickListener { onCelsiusClicked(it) }

        findCheckIcon(binding.fahrenheitLayout).setVisible(!isCelsius)
        findCheckIcon(binding.celsiusLayout).setVisible(isCelsius)

        // Anything other than Celsius, as read in init, is stored here as FAHRENHEIT.
        SettingManager.getInstance().setTemperatureUnit(if (isCelsius) Setting.TemperatureUnit.CELSIUS else Setting.TemperatureUnit.FAHRENHEIT)
    }

    private fun onFahrenheitClicked(view: View) {
        setupTemperatureUnit(isCelsius = false)
    }

    private fun onCelsiusClicked(view: View) {
        setupTemperatureUnit(isCelsius = true)
    }

}
