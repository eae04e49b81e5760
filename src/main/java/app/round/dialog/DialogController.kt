/*
 * Shows and hides an overlay view instead of a platform dialog. Showing registers the delegate
 * with the hosting OverlayTrackingActivity, makes its view visible, fires the show listener and
 * then raises the view above its siblings. Hiding removes the registration, hides the view and
 * fires the dismiss listener.
 */
package app.round.dialog

import app.view.isVisible
import app.view.setVisible
import com.raldalin.i8birdies.round.OverlayTrackingActivity

/**
 * 处理 DialogDelegate 的业务逻辑.
 */
internal class DialogController(private val dialogView: DialogDelegate) {

    private var onShowListener:(() -> Unit)? = null
    private var onDismissListener:(() -> Unit)? = null

    fun show() {
        // The cast throws if the hosting activity is not an OverlayTrackingActivity; hide does the
        // same cast.
        val activity = dialogView.iViewHelper.getActivity() as OverlayTrackingActivity
        activity.addDialog(dialogView)
        dialogView.view.setVisible(true)
        onShowListener?.invoke()
        dialogView.view.bringToFront()
    }

    fun hide() {
        val activity = dialogView.iViewHelper.getActivity() as OverlayTrackingActivity
        activity.removeDialog(dialogView)
        dialogView.view.setVisible(false)
        onDismissListener?.invoke()
    }

    /**
     * Both checks are needed because a view can be visible while detached from any window.
     */
    fun isShowing() = dialogView.view.isVisible && dialogView.view.isAttachedToWindow

    fun setOnDismissListener(l: (() -> Unit)?) {
        onDismissListener = l
    }

    fun setOnShowListener(l: (() -> Unit)?) {
        onShowListener = l
    }
}
