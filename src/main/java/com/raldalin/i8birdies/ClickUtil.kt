package com.raldalin.i8birdies

import android.app.Activity
import android.view.View
import app.dialog3.createBottomSheet
import app.resources.ResourceIds4
import app.resources.setClickListener
import app.resources.setDebouncedClickListener
import app.ui.binding.CommentInputBinding
import com.raldalin.i8birdies.manager.UserManager.instance as UserManager
import com.selvoza.framework.isValidEmail

/** Click helpers of the older screens. */
object ClickUtil {

    /**
     * Asks in a bottom sheet for the address an answer may go to, prefilled with the user's email.
     * An empty field or closing the sheet gives null; a non-empty invalid address keeps the sheet
     * open with an error.
     */
    @JvmStatic
    fun promptText(activity: Activity, onText: (String?) -> Unit) {
        val inputBinding = CommentInputBinding.inflate(activity.layoutInflater)
        val dialog = inputBinding.createBottomSheet().apply {
            val emailEdit = inputBinding.inputView
            emailEdit.setHint(ResourceIds4.emailHint)
            emailEdit.setText(UserManager.nameCard?.email)
            emailEdit.setFocusWithKeyboard(true, true)
            inputBinding.confirmTv.setClickListener {
                val text = emailEdit.text?.toString() ?: ""
                when {
                    text.isEmpty() -> {
                        dismiss()
                        onText(null)
                    }
                    text.isValidEmail() -> {
                        dismiss()
                        onText(text)
                    }
                    else -> emailEdit.setError(ResourceIds4.invalidEmail)
                }
            }
            inputBinding.imClose.setClickListener {
                dismiss()
                onText(null)
            }
        }
        dialog.show()
    }

    /** Clicks within [intervalMs] of the last one taken are ignored. */
    @JvmStatic
    fun setDebouncedClick(view: View, intervalMs: Long, onClick: (View) -> Unit) =
        view.setDebouncedClickListener(intervalMs.toInt(), onClick)
}
