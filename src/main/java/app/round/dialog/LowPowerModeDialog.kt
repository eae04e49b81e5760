/*
 * Builds a bottom half-sheet that turns low power mode on or off for one round. The builder
 * supplies the dialog, a close-style title and a content view. The content view reads the round's
 * current mode when it is created and labels itself for that state. On confirm it stores the
 * opposite value, posts a change event and dismisses the host dialog.
 */
package app.round.dialog

import android.content.Context
import android.widget.LinearLayout
import app.elevation.DigitalCaddyHelper
import app.event.EventBus2
import com.raldalin.i8birdies.R
import app.ui.binding.StatRowBinding
import com.selvoza.framework.inflater
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.raldalin.i8birdies.dialog.base.BottomHalfDialog
import com.raldalin.i8birdies.dialog.base.CloseTitleView
import com.raldalin.i8birdies.dialog.base.CloseableLinearLayout
import com.raldalin.i8birdies.dialog.base.DialogBuilder

/**
 * This dialog is used to confirm players whether to turn on low power mode.
 */
class LowPowerModeDialog(context: Context, val localRoundId: LocalRoundId) : DialogBuilder<BottomHalfDialog>(context) {

    override fun createDialog(context: Context): BottomHalfDialog {
        return BottomHalfDialog(context)
    }

    override fun createTitleView(context: Context): CloseableLinearLayout? {
        return CloseTitleView(context)
    }

    override fun createContentView(context: Context): LowPowerModeView {
        return LowPowerModeView(context)
    }

    inner class LowPowerModeView(context: Context) : LinearLayout(context) {
        init {
            val binding = StatRowBinding.inflate(inflater, this, true)
            binding.rightIcon.setImageResource(R.drawable.ic_low_power_mode)

            // The mode is read only once, at inflation, so the labels and the toggle target stay
            // fixed even if the mode changes while the dialog is open.
            val isOn = DigitalCaddyHelper.isLowPowerMode(localRoundId);
            val valueText = if (isOn) R.string.lower_power_mode_restore else R.string.lower_power_mode_mode1
            binding.valueText.setText(valueText)
            binding.subtitleText.setText(R.string.you_can_set_digital_caddy_see_performance_round)

            binding.tvConfirm.setText(if (isOn) R.string.turn_off else R.string.turn_on)
            binding.tvConfirm.setOnClickListener { onLowPowerToggle(isOn) }

            // Tapping the title row closes the dialog without changing the mode.
            binding.titleText.setOnClickListener { onCloseClick() }
        }

        fun onLowPowerToggle(isOn:Boolean) {
            DigitalCaddyHelper.setLowPowerMode(localRoundId, !isOn)
            // The event is posted only after the new mode has been stored.
            EventBus2.post("EVENT_LOW_POWER_MODE_CHANGED")
            hostDialog.dismiss()
        }

        fun onCloseClick() {
            hostDialog.dismiss()
        }

        /**
         * Resolves the outer builder's dialog on each access.
         */
        private inline val hostDialog get() = this@LowPowerModeDialog.dialog
    }
}
