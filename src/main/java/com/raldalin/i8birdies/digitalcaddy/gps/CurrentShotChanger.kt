/*
 * Suspendable callable that redraws the given activity's current shot display.
 */
package com.raldalin.i8birdies.digitalcaddy.gps

class CurrentShotChanger(private val activity: ShotDetailActivity) {
    suspend operator fun invoke() {
        ShotDetailActivity.refreshShotDisplay(activity)
    }
}
