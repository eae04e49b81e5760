/*
 * Shows the add-aim tutorial tip anchored on the addAim view, deferred with post so it runs after
 * work already queued for that view.
 */
package com.raldalin.i8birdies.digitalcaddy.gps

import com.selvoza.framework.LayoutIds

internal class AddAimTutorialLambda(private val activity: ShotEditActivity) : () -> Unit {

    override fun invoke() {
        activity.binding().addAim.post { showAddAimTutorial(activity) }
    }

    companion object {
        private fun showAddAimTutorial(activity: ShotEditActivity) {
            val addAim = activity.binding().addAim
            ShotEditActivity.showTutorial(activity, "addAimPointInEditTutorialShowed", addAim, LayoutIds.addAimTip)
        }
    }
}
