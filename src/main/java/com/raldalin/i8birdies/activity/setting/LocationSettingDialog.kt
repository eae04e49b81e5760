/*
 * Builds a bottom-half settings dialog with a close title and two labelled toggle rows. Each row
 * starts from a global flag, `DebugUtil.locationAccuracyEnabled` or
 * `ConfigManager.isMarsLocationEnabled`. Each change writes straight back to that flag. The inner
 * view uses the builder's `dialog` while it is being constructed.
 */
package com.raldalin.i8birdies.activity.setting

import android.content.Context
import android.widget.LinearLayout

import com.selvoza.framework.inflaterOf
import com.raldalin.i8birdies.dialog.base.BottomHalfDialog
import com.raldalin.i8birdies.dialog.base.CloseTitleView
import com.raldalin.i8birdies.dialog.base.CloseableLinearLayout
import com.raldalin.i8birdies.dialog.base.DialogBuilder
import com.raldalin.i8birdies.manager.ConfigManager
import com.raldalin.i8birdies.util.DebugUtil

import app.ui.binding.TwoItemBinding

class LocationSettingDialog(context: Context) : DialogBuilder<BottomHalfDialog>(context) {

    override fun createTitleView(context: Context): CloseableLinearLayout? {
        return CloseTitleView(context)
    }

    override fun createContentView(context: Context): LocationSettingsView {
        return LocationSettingsView(context)
    }

    override fun createDialog(context: Context): BottomHalfDialog {
        return BottomHalfDialog(context)
    }

    inner class LocationSettingsView(context: Context) : LinearLayout(context) {
        /**
         * Inflated with attachToParent true, so both rows become children of this LinearLayout.
         */
        private val binding = TwoItemBinding.inflate(this.inflaterOf(), this, true)

        init {
            // Touches outside the sheet do not dismiss this dialog.
            dialog.setCanceledOnTouchOutside(false)

            binding.firstItem.title.text = "Enable Location Accuracy"
            // The listener is registered before the initial state is set. If the toggle reports
            // programmatic changes, the assignment below only writes the current value back.
            binding.firstItem.toggle.setOnCheckedStateChangeListener(
                { checked -> onAccuracyToggled(checked) })
            binding.firstItem.toggle.isChecked = DebugUtil.locationAccuracyEnabled

            binding.secondItem.title.text = "Enable Mars Location"
            binding.secondItem.toggle.setOnCheckedStateChangeListener(
                { checked -> onMarsToggled(checked) })
            binding.secondItem.toggle.isChecked = ConfigManager.isMarsLocationEnabled
        }

        /**
         * There is no confirm step, so the new value applies as soon as the toggle flips.
         */
        private fun onAccuracyToggled(enabled: Boolean) {
            DebugUtil.locationAccuracyEnabled = enabled
        }

        private fun onMarsToggled(enabled: Boolean) {
            ConfigManager.isMarsLocationEnabled = enabled
        }
    }
}
