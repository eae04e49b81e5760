/*
 * The registration flavour of VerifyPhoneComponent. It keeps the countryCode given with the chosen
 * country so that verifyCode can put it into the new AccountInfo. sendCode asks for a code, and
 * verifyCode checks it in advance. A passing check opens SetProfileActivity with the returned
 * preverifiedToken. setCountryImageAndCode must run before verifyCode, or the account carries a
 * null country code.
 */
package com.raldalin.i8birdies.login2.view

import android.content.Context
import android.util.AttributeSet
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.api.ActivityApiCallback
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.ErrorCodeHandler
import com.raldalin.i8birdies.login.activity.AccountInfo
import com.raldalin.i8birdies.login2.activity.SetProfileActivity
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.course.CountryId
import com.selvoza.golf.common.bean.request.user.PreverifyVerificationCodeRequestData
import com.selvoza.golf.common.bean.request.user.PreverifyVerificationCodeResponseData
import com.selvoza.golf.common.bean.request.user.SendVerificationCodeRequestData
import com.selvoza.golf.common.bean.request.user.SendVerificationCodeResponseData

/**
 * Sign-up by phone: the number gets a registration code, the code is checked in advance, and
 * the profile screen finishes the registration with the token that check returns.
 */
class CreateAccountVerifyPhoneComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : VerifyPhoneComponent(context, attrs, defStyleAttr) {

    /**
     * Stays null until setCountryImageAndCode is called.
     */
    private var countryCode: String? = null

    /** The country chosen in the country list, with its flag and dialling code. */
    fun setCountryImageAndCode(countryCode: String, phoneCountryCode: String, countryId: CountryId?) {
        this.countryCode = countryCode
        // The base view gets both codes and the countryId; only countryCode is kept here.
        setCountryCode(countryCode, phoneCountryCode, countryId)
    }

    override fun sendCode(mobile: String, countryId: CountryId?, isResend: Boolean) {
        // Unlike the phone change, the request comes from SendVerificationCodeRequestData, and any
        // failure goes to showSendVerificationCodeError.
        val request = SendVerificationCodeRequestData(mobile, true, isResend)
        request.countryId = countryId
        ApiManager.sendRequest(request, object : ActivityApiCallback(binding.submitButton) {
            override fun onSuccess(request: ApiRequest, response: ApiResponse) {
                val data = response.apiResponseData as SendVerificationCodeResponseData
                if (data.isSuccess) {
                    onCodeSent()
                } else {
                    ErrorCodeHandler.showSendVerificationCodeError(data.errorCode)
                }
            }
        })
    }

    override fun verifyCode(mobile: String, countryId: CountryId?, code: String) {
        val request = PreverifyVerificationCodeRequestData(mobile, code)
        request.countryId = countryId
        ApiManager.sendRequest(request, object : ActivityApiCallback(binding.submitButton) {
            override fun onSuccess(request: ApiRequest, response: ApiResponse) {
                val data = response.apiResponseData as PreverifyVerificationCodeResponseData
                if (data.isSuccess) {
                    // loginMethod keeps its default of 0, which AccountInfo defines as mobile.
                    // Every other field except these three stays null.
                    val accountInfo = AccountInfo().apply {
                        this.mobile = mobile
                        this.countryId = countryId
                        this.countryCode = this@CreateAccountVerifyPhoneComponent.countryCode
                    }
                    // This screen is not finished here, unlike the phone change.
                    SetProfileActivity.start(activity, data.preverifiedToken, accountInfo)
                } else {
                    // Every failing code is shown along with the verification_code_mismatch
                    // string.
                    ErrorCodeHandler.showError(data.errorCode, R.string.verification_code_mismatch)
                }
            }
        })
    }
}
