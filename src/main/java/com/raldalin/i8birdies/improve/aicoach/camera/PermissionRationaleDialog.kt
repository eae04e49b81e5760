/*
 * Builds a full-screen dialog explaining why a coach feature needs permissions, with its text and
 * icon taken from the given CoachFeature. An inner LinearLayout inflates the info layout and wires
 * its buttons. Close and not-now only dismiss the dialog, while allow dismisses it and then runs
 * doRequestPermissions. The init block sets that view as content before configuring the window.
 */
package com.raldalin.i8birdies.improve.aicoach.camera

import android.app.Dialog
import android.content.Context
import android.widget.LinearLayout
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setPaddings
import com.selvoza.framework.view.applyTypefaceStyleDefault
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.scoring.setupFullScreenWindow
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.ScreenUtil
import app.ui.binding.ListItemInfoBinding
import app.resources.setClickAction
import com.raldalin.i8birdies.R.style as ThemeIds

internal class PermissionRationaleDialog(
    private val activity: BaseActivity,
    val style: CoachFeature,
    val doRequestPermissions: () -> Unit
) : Dialog(activity, ThemeIds.PermissionRationaleDialog) {

    private inner class RationaleContentView(context: Context) : LinearLayout(context) {

        private val binding =
            ListItemInfoBinding.inflate(inflaterOf(this), this, true).apply {
                closeIm.setClickAction {
                    dismiss()
                }
                // Adding the navigation bar height to 30dp keeps the bottom content clear of the
                // bar under the full-screen window.
                contentLayout.setPaddings(
                    bottom = AppUtil.dpToPx(30f) + ScreenUtil.getNavigationBarHeight(context)
                )
                textView.apply {
                    applyTypefaceStyleDefault()
                    setText(style.titleResId)
                }
                detailView.setText(style.subTitleResId)
                secondaryImage.setImageResource(style.iconResId)
                allowTv.setClickAction {
                    // Because the dialog is dismissed first, the callback runs with the rationale
                    // already closed.
                    dismiss()
                    doRequestPermissions()
                }
                notNowTv.setClickAction {
                    dismiss()
                }
            }
    }

    init {
        setContentView(RationaleContentView(activity))
        window?.setupFullScreenWindow()
    }
}
