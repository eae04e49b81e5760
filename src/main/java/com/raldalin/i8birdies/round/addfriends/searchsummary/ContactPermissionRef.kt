/*
 * Private (Boolean) -> Unit wrapper that passes its Boolean argument unchanged to the activity's
 * onContactPermissionResult.
 */
package com.raldalin.i8birdies.round.addfriends.searchsummary

private class ContactPermissionRef(private val activity: AddPlayerNewActivity) : (Boolean) -> Unit {
    override operator fun invoke(permission: Boolean) {
            activity. onContactPermissionResult(permission)
    }
}
