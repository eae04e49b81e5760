/*
 * Wraps the editor's refresh call as a no-argument function.
 */
package com.raldalin.i8birdies.digitalcaddy.gps

internal class RefreshLambda(private val activity: ShotEditActivity) : () -> Unit {

    override fun invoke() {
        activity.refresh()
    }
}
