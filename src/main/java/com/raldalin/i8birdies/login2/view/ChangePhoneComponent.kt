/*
 * Fills in the two steps left open by VerifyPhoneComponent: sendCode and verifyCode. Each sends
 * its request through ApiManager with an ActivityApiCallback tied to the submit button. A
 * successful send calls onCodeSent. A successful verify writes the number into the cached name
 * card, saves it and finishes the activity. A failure in either step shows an ErrorCodeHandler
 * message and leaves the screen open.
 */
package com.raldalin.i8birdies.login2.view

import android.content.Context
import android.util.AttributeSet
import app.resources.saveNameCard
import com.raldalin.i8birdies.api.ActivityApiCallback
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.ErrorCodeHandler
import com.raldalin.i8birdies.manager.UserManager
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.course.CountryId
import com.selvoza.golf.common.bean.request.user.ChangeMobileRequestData
import com.selvoza.golf.common.bean.request.user.ChangeMobileResponseData
import com.selvoza.golf.common.bean.request.user.VerifyMobileRequestData
import com.selvoza.golf.common.bean.request.user.VerifyMobileResponseData

/**
 * Changes the signed-in user's phone number: the new number gets a code, and the code confirms
 * it. The confirmed number is saved in the user's name card and the screen closes.
 */
class ChangePhoneComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : VerifyPhoneComponent(context, attrs, defStyleAttr) {

    /**
     * isResend goes into the request, so the server can tell a resend from a first send.
     */
    override fun sendCode(mobile: String, countryId: CountryId?, isResend: Boolean) {
        // The change is asked for without a password; the code proves the number.
        val request = ChangeMobileRequestData(mobile, null, isResend)
        request.countryId = countryId
        // Only onSuccess is overridden, so outcomes other than a server answer are left to
        // ActivityApiCallback.
        ApiManager.sendRequest(request, object : ActivityApiCallback(binding.submitButton) {
            override fun onSuccess(request: ApiRequest, response: ApiResponse) {
                val data = response.apiResponseData as ChangeMobileResponseData
                if (data.isSuccess) {
                    onCodeSent()
                } else {
                    // The message is chosen by changeMobileErrorStringId from the same error code.
                    ErrorCodeHandler.showError(data.errorCode, ErrorCodeHandler.changeMobileErrorStringId(data.errorCode))
                }
            }
        })
    }

    override fun verifyCode(mobile: String, countryId: CountryId?, code: String) {
        val request = VerifyMobileRequestData(mobile, code)
        request.countryId = countryId
        ApiManager.sendRequest(request, object : ActivityApiCallback(binding.submitButton) {
            override fun onSuccess(request: ApiRequest, response: ApiResponse) {
                val data = response.apiResponseData as VerifyMobileResponseData
                if (data.isSuccess) {
                    // When no name card is cached, the new number is not stored locally, but the
                    // activity still finishes.
                    val nameCard = UserManager.instance.nameCard
                    if (nameCard != null) {
                        nameCard.mobile = mobile
                        saveNameCard(nameCard)
                    }
                    activity.finish()
                } else {
                    ErrorCodeHandler.showVerifyMobileError(data.errorCode)
                }
            }
        })
    }
}
