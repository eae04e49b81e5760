/*
 * Signs a user in by phone through the flow of VerifyPhoneComponent, which checks the number and
 * the code and then calls sendCode and verifyCode here. sendCode asks the server for a
 * text-message code, and only a successful reply calls onCodeSent, which starts the resend wait.
 * verifyCode logs in with the code and hands the reply to LoginManager. Failures from either
 * request are shown by their error code.
 */
package com.raldalin.i8birdies.login2.view

import android.content.Context
import android.util.AttributeSet
import com.raldalin.i8birdies.api.ActivityApiCallback
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.ErrorCodeHandler
import com.raldalin.i8birdies.login.activity.AccountInfo
import com.raldalin.i8birdies.login2.LoginManager
import com.raldalin.i8birdies.manager.ConfigManager
import com.raldalin.i8birdies.util.AppsFlyerUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.course.CountryId
import com.selvoza.golf.common.bean.request.user.LoginRequestData
import com.selvoza.golf.common.bean.request.user.LoginResponseData
import com.selvoza.golf.common.bean.request.user.SendVerificationCodeRequestData
import com.selvoza.golf.common.bean.request.user.SendVerificationCodeResponseData

/** Sign-in by phone: the number gets a code, and the code signs the user in. */
class LoginVerifyPhoneComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : VerifyPhoneComponent(context, attrs, defStyleAttr) {

    /**
     * With an account that already has a phone number, fills it in (with its country when known)
     * and asks for the code at once, so the user only has to enter it.
     */
    suspend fun checkAndAutoRequestSmsCode(accountInfo: AccountInfo?) {
        val mobile = accountInfo?.mobile
        // A null account, or one with no number, returns before anything is filled, so no code is
        // requested.
        if (mobile.isNullOrEmpty()) return
        setPhoneNumber(mobile)
        // Without a stored country, the country already picked on the view stays.
        accountInfo.countryId?.let { binding.verifyView.countryId = it }
        // This runs after the number is set because requestCode refuses an empty number and shows
        // an error instead.
        requestCode()
    }

    override fun sendCode(mobile: String, countryId: CountryId?, isResend: Boolean) {
        // isResend is false for the first request and true once onCodeSent has run.
        val request = SendVerificationCodeRequestData(mobile, false, isResend)
        request.countryId = countryId
        ApiManager.sendRequest(request, object : ActivityApiCallback(binding.submitButton) {
            override fun onSuccess(request: ApiRequest, response: ApiResponse) {
                val data = response.apiResponseData as SendVerificationCodeResponseData
                if (data.isSuccess) {
                    // A failed reply leaves codeSent unchanged, so the next request is still not a
                    // resend.
                    onCodeSent()
                } else {
                    ErrorCodeHandler.showSendVerificationCodeError(data.errorCode)
                }
            }
        })
    }

    override fun verifyCode(mobile: String, countryId: CountryId?, code: String) {
        val request = LoginRequestData.byVerificationCode(mobile, countryId, code)
        // The stored install referral and the app-open referral go with the login request.
        request.appsFlyerReferral = ConfigManager.getAppsFlyerReferral()
        request.appOpenAppsFlyerReferral = AppsFlyerUtil.getAppOpenReferral()
        ApiManager.sendRequest(request, object : ActivityApiCallback(binding.submitButton) {
            override fun onSuccess(request: ApiRequest, response: ApiResponse) {
                val data = response.apiResponseData as LoginResponseData
                if (data.isSuccess) {
                    // The request goes along with the reply, and the sign-in is recorded as one by
                    // mobile.
                    LoginManager.loginWithRequest(
                        activity, request, data,
                        signUpInMethod = StatisticsUtil.SignUpInMethod.Mobile
                    )
                } else {
                    ErrorCodeHandler.showLoginError(data.errorCode)
                }
            }
        })
    }
}
