/*
 * Shows the drag-aim tutorial tip over the aim mask view, posted to that view so it runs after
 * work already queued on the main thread, such as layout.
 */
package com.raldalin.i8birdies.digitalcaddy.gps

import com.selvoza.framework.LayoutIds

internal class DragAimTutorialLambda(private val activity: ShotEditActivity) : () -> Unit {

    override fun invoke() {
        activity.ui.aimMask.post { showDragAimTutorial(activity) }
    }

    companion object {
        private fun showDragAimTutorial(activity: ShotEditActivity) {
            ShotEditActivity.showTutorial(
                    activity,
                    key = "dragAimPointInEditTutorialShowed",
                    view = activity.ui.aimMask,
                    layoutResId = LayoutIds.dragAimTip)
        }
    }
}
