package com.raldalin.i8birdies.digitalcaddy.bag

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.raldalin.i8birdies.manager.BagManager
import com.raldalin.i8birdies.manager.BagStickManager

/** The clubs of the user's bag, in a list to look at; a tap closes it. */
class StickSelectDialog(private val activity: Activity) {

    fun show() {
        val names = BagStickManager.getSticks().map { BagManager.stickName(it.type, it.number) }
        AlertDialog.Builder(activity)
            .setItems(names.toTypedArray()) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
