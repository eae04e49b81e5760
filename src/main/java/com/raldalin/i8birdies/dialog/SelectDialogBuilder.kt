package com.raldalin.i8birdies.dialog

import android.content.Context
import android.view.View
import app.dialog2.ChoiceDialog2
import com.raldalin.i8birdies.dialog.base.BottomHalfDialog
import com.raldalin.i8birdies.dialog.base.DialogBuilder

/**
 * A bottom dialog showing rows of text under a title (a ChoiceDialog2); the callback may restyle
 * each row's view as it is bound.
 */
class SelectDialogBuilder(context: Context) : ChoiceDialog2(context) {

    fun setItems(vararg items: SelectDialogItem): SelectDialogBuilder {
        setItemArray(*items)
        return this
    }

    fun setItemViewCallback(callback: (View, Int) -> Unit): SelectDialogBuilder {
        setItemSetup(callback)
        return this
    }

    fun setTitle(titleRes: Int): DialogBuilder<BottomHalfDialog> = setTitleRes(titleRes)

    /** A row showing the text. */
    class SelectDialogItem(title: CharSequence) : ChoiceDialog2.ChoiceItem(title)
}
