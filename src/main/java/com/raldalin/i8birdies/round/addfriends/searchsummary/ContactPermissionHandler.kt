/*
 * Function object that forwards a Boolean contact-permission result to the activity's
 * onContactPermissionResult.
 */
package com.raldalin.i8birdies.round.addfriends.searchsummary

private class ContactPermissionHandler(private val activity: AddPlayerNewActivity) : (Boolean) -> Unit {

    override operator fun invoke(permission: Boolean) {
        activity.onContactPermissionResult(permission)
    }

}
