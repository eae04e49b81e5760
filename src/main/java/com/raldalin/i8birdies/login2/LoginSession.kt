package com.raldalin.i8birdies.login2

import com.selvoza.framework.api.ApiRequest
import com.selvoza.golf.common.bean.domain.vendor.Vendor
import com.selvoza.golf.common.bean.request.user.AuthedUserResponseData
import com.raldalin.i8birdies.activity.BaseActivity

/**
 * The sign-in session as the older Java sign-in and sign-up screens reach it; the work is done by
 * LoginManager.
 */
object LoginSession {

    @JvmStatic
    fun getInstance(): LoginSession = this

    @JvmStatic
    fun get(): LoginSession = this

    /** Whether the session has just registered a new account; sign-up screens clear it. */
    var isRegistered: Boolean = false

    /** Signs in with a vendor account; LoginManager rejects vendors it does not support. */
    fun loginWithVendor(activity: BaseActivity, vendor: Vendor) {
        LoginManager.signInWithVendor(activity, vendor)
    }

    /** Finishes a sign-in (or a sign-up, when isSignUp) from the server's answer to request. */
    fun completeLogin(
        activity: BaseActivity,
        request: ApiRequest,
        data: AuthedUserResponseData,
        isSignUp: Boolean,
        vendor: Vendor?
    ) {
        LoginManager.loginWithRequest(activity, request, data, isSignUp, vendor)
    }
}
