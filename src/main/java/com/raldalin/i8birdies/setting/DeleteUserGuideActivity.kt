/*
 * Guides the user into account deletion. Tapping the action button asks the server for the
 * account's auth methods, and a successful answer opens VerifyUserAccountActivity with that
 * response. If the server asks for a captcha, the request is sent again with the captcha token. If
 * it reports the user as already deleted, the app logs out silently and then clears the login
 * info. captchaUtil is created in onInit2 and is used only inside the response callback.
 */
package com.raldalin.i8birdies.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.selvoza.framework.LayoutIds
import com.selvoza.framework.ViewIds
import app.resources.setClickListener
import app.util.ThreadUtils
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.request.user.GetAuthMethodsRequestData
import com.selvoza.golf.common.bean.request.user.GetAuthMethodsResponseData
import com.raldalin.i8birdies.MyApplication
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.api.ActivityApiCallback
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.login2.LoginManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.util.CaptchaHelper
import titlebar.TitlebarItem

/**
 * First step of account deletion: fetches the available auth methods and
 * opens the account verification screen.
 */
class DeleteUserGuideActivity : OverlayTrackingActivity() {
    companion object {
        fun start(activity: BaseActivity) {
            activity.startActivity(Intent(activity, DeleteUserGuideActivity::class.java))
        }
    }

    private lateinit var captchaUtil: CaptchaHelper

    /**
     * A null token marks the first attempt. Each captcha round calls this method again with the
     * token the helper returns, so the request is repeated for as long as the server keeps
     * answering CAPTCHA_REQUIRED.
     */
    private fun requestAuthMethods(captchaToken: String? = null) {
        val requestData = GetAuthMethodsRequestData().also {
            it.captchaToken = captchaToken
        }
        ApiManager.sendRequest(requestData, object : ActivityApiCallback(mainPresenter) {
            override fun onSuccess(request: ApiRequest?, response: ApiResponse) {
                val responseData = response.apiResponseData as GetAuthMethodsResponseData
                // The captcha check runs before the error check, so a response carrying both
                // CAPTCHA_REQUIRED and an error code takes the captcha path.
                if (responseData.verificationCodeSendResult != null && responseData.verificationCodeSendResult == GetAuthMethodsResponseData.VerificationCodeSendResult.CAPTCHA_REQUIRED) {
                    // Retry the request once a captcha token is available
                    captchaUtil.verify({
                        requestAuthMethods(it)
                    })
                } else if (responseData.errorCode != null && responseData.errorCode != GetAuthMethodsResponseData.ErrorCode.SUCCESS) {
                    if (responseData.errorCode == GetAuthMethodsResponseData.ErrorCode.USER_HAS_BEEN_DELETED) {
                        MyApplication.getInstance().logoutSilently()
                        // LoginManager.clearLoginInfo runs 300 ms after logoutSilently, not right
                        // away.
                        ThreadUtils.postDelayed({
                            logoutUser()
                        }, 300)
                    }
                } else {
                    // This branch is reached when no captcha is required and errorCode is either
                    // null or SUCCESS.
                    VerifyUserAccountActivity.start(this@DeleteUserGuideActivity, responseData)
                }
            }

            private fun logoutUser() {
                LoginManager.clearLoginInfo()
            }
        })
    }

    /**
     * Handles a tap on the action button
     */
    private fun onContinueClicked() {
        requestAuthMethods()
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setTitlebarStyle(TitlebarStyle.WHITE)
        setTitlebarWithButtons("", TitlebarItem.CLOSE)
        setContentView(LayoutIds._activity_delete_user_guide)
        findViewById<View>(ViewIds.tvAction).setClickListener {
            onContinueClicked()
        }
        // Since captchaUtil is lateinit, it must be set before any response reaches verify().
        // Otherwise reading it throws UninitializedPropertyAccessException.
        captchaUtil = CaptchaHelper(this)
    }

    override fun isTitlebarShown(): Boolean {
        return true
    }
}
