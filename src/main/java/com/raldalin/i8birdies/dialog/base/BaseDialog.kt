/*
 * A plain Dialog that acts as a ContainerHost in the same way. Its decor view is the container,
 * toast messages go to a lazily created ToastManager, show() registers the dialog before
 * displaying it, and dismiss() unregisters it. The companion lists the registered hosts that are
 * BaseDialog instances.
 */
package com.raldalin.i8birdies.dialog.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import com.raldalin.i8birdies.activity.ContainerHost
import com.raldalin.i8birdies.util.ToastUtil
import app.dialog3.isShowingOnCurrentActivity

abstract class BaseDialog(context: Context, themeResId: Int) : Dialog(context, themeResId), ContainerHost {

    companion object {
        @JvmStatic
        val activeDialogs: List<BaseDialog>
            get() {
                // Entries whose get() returns null or a host that is not a BaseDialog are dropped,
                // so the list can be shorter than containers.
                return ToastManager.containers
                    .mapNotNull { it.get() as? BaseDialog }
            }
    }

    override val container: ViewGroup
        get() = window?.decorView as ViewGroup

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handled in deriving class
    }

    override val isReady: Boolean
        get() = isShowingOnCurrentActivity()

    val controller: ToastManager by lazy { ToastManager(context, this) }

    override fun applyOptions(options: ToastUtil.ToastMessage) {
        controller.showToast(options)
    }

    override fun dismiss() {
        super.dismiss()
        controller.removeContainer(this)
    }

    override fun show() {
        val activity = context as? Activity
        // Without an Activity that can be resolved and is not finishing, the dialog is neither
        // registered nor shown.
        val activity2 = activity ?: (
                context as? ContextThemeWrapper
                )?.let { if (it.baseContext is Activity) it.baseContext as Activity else null }
                ?: return
        if (!activity2.isFinishing) {
            controller.addContainer(this)
            super.show()
        }
    }
}
