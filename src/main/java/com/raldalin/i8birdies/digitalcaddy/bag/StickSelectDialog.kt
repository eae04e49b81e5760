package com.raldalin.i8birdies.digitalcaddy.bag

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.raldalin.i8birdies.manager.BagManager
import com.raldalin.i8birdies.manager.BagStickManager
import com.raldalin.i8birdies.manager.UserManager

/** The clubs of the user's bag, in a list to pick from; a tap opens that club's details. */
class StickSelectDialog(private val activity: Activity) {

    fun show() {
        val entries = BagStickManager.getMyEntries()
        val names = entries.map { BagManager.stickName(it.stick.type, it.stick.number) }
        AlertDialog.Builder(activity)
            .setItems(names.toTypedArray()) { _, which ->
                StickDetailActivity.start(activity, UserManager.userId!!, entries[which].stick, entries[which].order)
            }
            .show()
    }
}
