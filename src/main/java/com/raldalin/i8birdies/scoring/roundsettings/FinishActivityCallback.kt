/*
 * Closes the given round settings activity when invoked, for use as a dismiss callback.
 */
package com.raldalin.i8birdies.scoring.roundsettings

class FinishActivityCallback(private val activity: RoundSettingsV2Activity) : () -> Unit {
    public override fun invoke() {
        finishActivity()
    }

    fun finishActivity() {
        activity.finish()
    }
}
