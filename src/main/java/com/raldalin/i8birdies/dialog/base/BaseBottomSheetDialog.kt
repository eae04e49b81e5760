/*
 * A bottom-sheet dialog that acts as a ContainerHost: its window's decor view is the container,
 * and toast messages go to a lazily created ToastManager. show() registers the dialog with that
 * manager before displaying it, and dismiss() unregisters it after the superclass closes it.
 */
package com.raldalin.i8birdies.dialog.base

import android.app.Activity
import android.content.Context
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.raldalin.i8birdies.activity.ContainerHost
import com.raldalin.i8birdies.util.ToastUtil
import app.dialog3.isShowingOnCurrentActivity

open class BaseBottomSheetDialog(context: Context, themeResId: Int) : BottomSheetDialog(context, themeResId), ContainerHost {

    override val container: ViewGroup
        get() = window?.decorView as ViewGroup

    override val isReady: Boolean
        get() = isShowingOnCurrentActivity()

    val controller: ToastManager by lazy { ToastManager(context, this) }

    override fun dismiss() {
        super.dismiss()

        controller.removeContainer(this)
    }

    override fun applyOptions(options: ToastUtil.ToastMessage) {
        controller.showToast(options)
    }

    override fun show() {
        val activity = context as? Activity
        // The Activity is taken either directly or from a ContextThemeWrapper's base context. If
        // neither gives one, show() returns without registering or displaying.
        val activity2 = activity ?: (
                context as? ContextThemeWrapper
                )?.let { if (it.baseContext is Activity) it.baseContext as Activity else null }
                ?: return
        // If the Activity is finishing, the dialog is neither registered nor shown.
        if (!activity2.isFinishing) {

            controller.addContainer(this)

            super.show()
        }
    }
}
