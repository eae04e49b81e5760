package com.raldalin.i8birdies.util

import android.app.Activity
import app.dialog2.ItemClickListener

/** See DialogUtil.showConfirmDialogWithStyle. */
fun Activity.showConfirmDialogWithStyle(
    msgId: Int,
    posBtnId: Int,
    neBtnId: Int,
    listener: ItemClickListener,
    rightBtnTextColor: Int
) = DialogUtil.showConfirmDialogWithStyle(this, msgId, posBtnId, neBtnId, listener, rightBtnTextColor)

/** See DialogUtil.showAlertWithListener. */
fun Activity.showAlertWithListener(message: Int, listener: ItemClickListener) =
    DialogUtil.showAlertWithListener(this, message, listener)
