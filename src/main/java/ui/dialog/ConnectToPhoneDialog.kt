/*
 * Shows a bottom sheet with a single Got it action, logging a watch_connect_to_phone event each
 * time a dialog is constructed. Tapping Got it runs the optional callback first, then dismisses
 * the sheet.
 */
package ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import app.resources.setOnClick
import app.resources.setupBottomSheet
import com.raldalin.i8birdies.R.style as ThemeIds
import app.ui.binding.RoundedLabelBinding5
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.raldalin.i8birdies.util.StatisticsUtil

class ConnectToPhoneDialog(context: Context) : BottomSheetDialog(context, ThemeIds.bottomSheetTheme) {

    private val binding: RoundedLabelBinding5 = RoundedLabelBinding5.inflate(layoutInflater, null, false)
    /**
     * When null, a tap only dismisses; it can be set or replaced any time before the tap.
     */
    private var gotItCallback: (() -> Unit)? = null

    init {
        setContentView(binding.root)
        setupBottomSheet(this, binding.root)
        binding.tvGotIt.setOnClick {  onGotItClick(it) }
        StatisticsUtil.logEvent2("watch_connect_to_phone", Bundle())
    }

    private fun onGotItClick(v: View) {
        gotItCallback?.invoke()
        dismiss()
    }

    fun setGotItCallback(callback: (() -> Unit)?) {
        this.gotItCallback = callback
    }
}
