package com.raldalin.i8birdies.tournament2.widget

import android.app.Activity
import android.app.Dialog
import com.google.android.material.bottomsheet.BottomSheetDialog

/** Pickers of the tournament and league setup screens. */
object TournamentWidgets {

    /** A sheet listing [selections]; [listener] gets the index of the one tapped. */
    fun show(activity: Activity, selections: List<CharSequence>, listener: (Dialog, Int) -> Unit): BottomSheetDialog? =
        SelectionBottomSheetDialog.showListDialog(activity, selections, listener)

    fun showOptions(activity: Activity, selections: List<CharSequence>, listener: (Dialog, Int) -> Unit): BottomSheetDialog? =
        show(activity, selections, listener)
}

/** The same pickers, under the name the league settings screen uses. */
typealias TournamentWidgetHelper = TournamentWidgets
