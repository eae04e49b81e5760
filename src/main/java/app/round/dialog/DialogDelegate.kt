/*
 * Gives any view-providing type show, dismiss and listener methods by forwarding them to one
 * DialogController per view. The controller is created on first access and stored in the view's
 * tag under a fixed id, so later calls and their listeners reuse the same instance.
 */
package app.round.dialog

import app.util.AppUtils
import com.selvoza.framework.ViewIds
import com.selvoza.framework.view.ViewHelperProvider

/**
 * 悬浮 dialog 的视图实现此接口即可获得显示与隐藏的逻辑.
 * 使用方式为：
 * ```
 * view.show()
 * view.dismiss()
 * ```
 */
internal interface DialogDelegate : ViewHelperProvider {

    // The controller is cached in the view's tags
    private val controller: DialogController
        get() = ViewIds.dialog_controller_tag.let {
            // If the tag holds anything other than a DialogController, a new controller overwrites
            // it.
            AppUtils.castOrNull(view.getTag(it), DialogController::class.java)
                ?: DialogController(this).also { n -> view.setTag(it, n) }
        }

    fun show() {
        controller.show()
    }

    fun dismiss() {
        controller.hide()
    }

    fun isShowing() = controller.isShowing()

    fun setOnDismissListener(onDismissListener: (() -> Unit)?) {
        controller.setOnDismissListener(onDismissListener)
    }

    fun setOnShowListener(listener: (() -> Unit)?) {
        controller.setOnShowListener(listener)
    }
}
