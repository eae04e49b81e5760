package com.raldalin.i8birdies.util

import android.app.Activity
import app.resources.ResourceIds

/**
 * Runs the captcha check a request asked for and hands its token on. No captcha service is linked
 * into this build (stand-in), so no token can be made: the check ends with the request-failed
 * toast and onToken is not called, leaving the screen as it was.
 */
class CaptchaHelper(private val activity: Activity) {

    fun verify(onToken: (String) -> Unit) {
        ToastUtil.showToastResource(ResourceIds.requestFailed)
    }
}
