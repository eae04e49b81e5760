/*
 * Builds a bottom half-sheet that switches the digital caddy between normal and tournament mode.
 * The mode is not stored here. The caller passes in the current state and a listener, and
 * confirming calls that listener with the opposite state, posts a change event and dismisses the
 * sheet.
 */
package app.round.dialog

import android.content.Context
import android.widget.LinearLayout
import app.dialog3.toPixels
import app.event.EventBus2
import com.raldalin.i8birdies.R
import app.resources.setDebouncedClickListener as setOnDebouncedClickListener
import app.ui.binding.StatRowBinding
import com.selvoza.framework.inflater
import com.raldalin.i8birdies.dialog.base.BottomHalfDialog
import com.raldalin.i8birdies.dialog.base.CloseableLinearLayout
import com.raldalin.i8birdies.dialog.base.DialogBuilder
import com.raldalin.i8birdies.dialog.base.TitleBarView

/**
 * This dialog is used to toggle digital caddy option between normal mode and tournament mode.
 */
class TournamentModeDialog(
    context: Context,
    val isTournamentMod: Boolean,
    val tournamentModeListener: ((Boolean) -> Unit)?
) : DialogBuilder<BottomHalfDialog>(context) {

    override fun createDialog(context: Context): BottomHalfDialog {
        return BottomHalfDialog(context)
    }

    override fun createTitleView(context: Context): CloseableLinearLayout {
        return TitleBarView(context).apply { setTitleViewHeight(30.toPixels()) }
    }

    override fun createContentView(context: Context): TournamentModeView {
        return TournamentModeView(context)
    }

    inner class TournamentModeView(context: Context) : LinearLayout(context) {
        init {
            val binding = StatRowBinding.inflate(inflater, this, true)

            // With no listener, the confirm button keeps its layout defaults and gets no click
            // handler here, so this view offers no way to change the mode.
            if (tournamentModeListener != null) {
                // When tournament mode is on, the button offers to turn it off; otherwise it shows
                // the generic turn-on label.
                val label = if (isTournamentMod) R.string.turn_tournament_mode_off else R.string.turn_on
                binding.tvConfirm.setText(label)
                binding.tvConfirm.setOnDebouncedClickListener { onConfirmClick() }
            }

            binding.titleText.setOnClickListener { onCloseClick() }
        }

        private fun onConfirmClick() {
            // The listener receives the new state, for example false when the dialog was opened
            // with tournament mode on.
            tournamentModeListener?.invoke(!isTournamentMod)
            EventBus2.post("EVENT_DIGITAL_CADDY_CHANGED")
            hostDialog.dismiss()
        }

        private fun onCloseClick() {
            hostDialog.dismiss()
        }

        private inline val hostDialog get() = this@TournamentModeDialog.dialog
    }
}
