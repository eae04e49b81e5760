/*
 * Shows a bottom sheet with one tappable row per title. Tapping a row runs that row's callback
 * with the dialog and then dismisses the dialog. The constructor inflates a panel, wires its
 * cancel label, and adds the rows in list order. The companion helpers build and show the dialog
 * only while the activity is alive, and return null otherwise. The index-based variant wraps each
 * title in a callback that reports the title's position in the list.
 */
package com.raldalin.i8birdies.tournament2.widget

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater

import app.resources.setOnClickAction
import app.resources.ResourceIds
import app.resources.setupBottomSheet
import app.ui.binding.LinearPanelBinding
import app.dialog3.toPixels

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.framework.isAlive
import com.selvoza.framework.setTextPadding
import com.raldalin.i8birdies.school.main.createTv

import com.raldalin.i8birdies.R.style as ThemeIds

class SelectionBottomSheetDialog(
    context: Activity,
    selections: List<Pair<CharSequence, (Dialog) -> Unit>>
) : BottomSheetDialog(context, ThemeIds.selectionBottomSheet) {
    /**
     * Kept as an Activity because the row builder createTv is an Activity extension. It is the
     * same object as the constructor's context argument.
     */
    private val activity: Activity = context

    init {
        val binding = LinearPanelBinding.inflate(LayoutInflater.from(context), null, false)
        setContentView(binding.root)
        setupBottomSheet(binding.root)
        // cancel() is used rather than dismiss(), so any cancel listener set on the dialog also
        // fires when the cancel label is tapped.
        binding.cancelTv.setOnClickAction { cancel() }

        selections.forEach { (title, callback) ->
            binding.selectionsLayout.addView(
                activity.createTv(Gravity.CENTER, textColor = Color.WHITE, text = title) {
                    minimumHeight = 50.toPixels()
                    setTextPadding(left = 15.toPixels(), right = 15.toPixels())
                    setLines(1)
                    ellipsize = TextUtils.TruncateAt.END
                    setBackgroundResource(ResourceIds.selectionItemBackground)
                    setOnClickAction {
                        // The callback runs first, while the dialog is still showing, so it may
                        // use the dialog before dismiss() closes it.
                        callback.invoke(this@SelectionBottomSheetDialog)
                        dismiss()
                    }
                }
            )
        }
    }

    companion object {
        fun showListDialog(
            activity: Activity,
            selections: List<CharSequence>,
            listener: (Dialog, Int) -> Unit
        ): BottomSheetDialog? {
            // Positions come from indexOf, which finds the first equal title. For the titles A, B,
            // A, tapping the third row reports 0, not 2.
            return activity.showDialog(selections.map {
                it to { dialog: Dialog ->
                    listener(dialog, selections.indexOf(it))
                }
            })
        }

        fun show(activity: Activity, selections: List<CharSequence>, listener: (Dialog, Int) -> Unit): BottomSheetDialog? =
            showListDialog(activity, selections, listener)

        @JvmName("showDialogFor")
        fun showDialog(activity: Activity, selections: List<Pair<CharSequence, (Dialog) -> Unit>>): BottomSheetDialog? =
            activity.showDialog(selections)

        fun Activity.showDialog(selections: List<Pair<CharSequence, (Dialog) -> Unit>>): BottomSheetDialog? {
            // When the activity is not alive, no dialog is built and callers get null, so they
            // must handle a missing dialog.
            return if (isAlive) {
                SelectionBottomSheetDialog(this, selections).apply { show() }
            } else {
                null
            }
        }
    }
}
