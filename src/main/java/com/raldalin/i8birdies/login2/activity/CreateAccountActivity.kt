/*
 * Shows the phone-number account creation screen and, as soon as it opens, asks the server for the
 * full country list to learn whether any country can receive SMS codes. If none can, a dialog
 * offers email sign-up or closes the screen. The verify-phone component is looked up in
 * initContent. It is later given received codes and the country picked in another screen, so
 * initContent must run before onCodeReceived or onActivityResult reach it.
 */
package com.raldalin.i8birdies.login2.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.course.CountryId
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.course.GetCountriesRequestData
import com.selvoza.golf.common.bean.request.course.GetCountriesResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.login.activity.SignUpSetEmailActivity
import com.raldalin.i8birdies.login2.view.CreateAccountVerifyPhoneComponent
import com.raldalin.i8birdies.util.StatisticsUtil
import com.selvoza.framework.LayoutIds
import com.selvoza.framework.StringIds
import com.selvoza.framework.ViewIds
import app.dialog3.showConfirmDialog
import kotlinx.coroutines.launch
import com.raldalin.i8birdies.R.string as CommonStrings
import app.base.BaseSignInActivity
import titlebar.TitlebarItem

class CreateAccountActivity : BaseSignInActivity() {
    /**
     * Assigned in initContent. Reading it from onCodeReceived or onActivityResult before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mCreateAccountVerifyPhoneComponent: CreateAccountVerifyPhoneComponent

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            // start replaces the caller: it opens this screen and finishes the calling activity.
            activity.startActivity(Intent(activity, CreateAccountActivity::class.java))
            activity.finish()
        }

        fun launch(activity: Activity) {
            // Unlike start, the calling activity stays on the back stack.
            activity.startActivity(Intent(activity, CreateAccountActivity::class.java))
        }

    }

    /**
     * Requests every country (filter ALL) through RequestMerger. The secondary presenter, if any,
     * serves as a loading hint: it is shown in onStart and dismissed in handleResponse.
     */
    private fun fetchData() {
        val requestData = GetCountriesRequestData()
        requestData.filterType = GetCountriesRequestData.FilterType.ALL
        val loadingHint: ProgressIndicator? = secondaryPresenter
        val lifecycle: Lifecycle? = null
        val request = CommonApiRequestUtil.createRequest(requestData)
        request.apiRequestExecutor = null
        RequestMerger.INSTANCE.submit(request, object : ApiRequestListener {
            override fun onStart(request: ApiRequest?) {
                if (lifecycle != null) {
                    lifecycle.coroutineScope.launch {
                        loadingHint?.show()
                    }
                } else {
                    loadingHint?.show()
                }
            }

            override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                if (lifecycle != null) {
                    lifecycle.coroutineScope.launch {
                        handleResponse(request, response)
                    }
                } else {
                    handleResponse(request, response)
                }
            }

            // Handles success and failure alike, and nothing is retried.
            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val responseData = response.apiResponseData
                val error = response.exception
                // Dismissed before any branch, so the hint closes on every outcome, including
                // errors.
                loadingHint?.dismiss()
                if (response.exception == null) {
                    if (responseData == null) {
                        // The error is created and reported
                        ApiManager.handleError(request, ServerException("response data is null"))
                        // With no exception and no data, the method reports the error and returns.
                        return
                    }
                    val responseData = responseData as GetCountriesResponseData
                    val smsSupportedCountryCodes = responseData.smsSupportedCountryCodes;
                    // A non-empty list means at least one country supports SMS, so the phone flow
                    // stays and no dialog is shown. A null or empty list falls through to the
                    // dialog.
                    if (!smsSupportedCountryCodes.isNullOrEmpty()) {
                        return;
                    }

                    // Cancel closes this screen. Confirm opens email sign-up with a null account
                    // argument and leaves this screen open beneath it.
                    this@CreateAccountActivity.showConfirmDialog(
                        StringIds.sms_not_supported_title,
                        StringIds.sms_not_supported_message,
                        buttonTextRes = CommonStrings.ok,
                        onCancel = {
                            finish()
                        }, onConfirm = {
                            SignUpSetEmailActivity.startSignUpWithAccount(this@CreateAccountActivity, null)
                        });
                } else {
                    // Request failures go to the shared error handler, and no dialog is shown.
                    ApiManager.handleError(request, error)
                }
            }

        })
    }

    /**
     * Passes an incoming verification code straight to the phone component.
     */
    override fun onCodeReceived(code: String) {
        mCreateAccountVerifyPhoneComponent.fillCode(code)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setTitlebarButtons(TitlebarItem.CREATE_ACCOUNT)

        setContentView(LayoutIds.activity_create_account)
        mCreateAccountVerifyPhoneComponent = findViewById(ViewIds.create_account_verify_phone)
        // The country check starts right after the layout and component are bound.
        fetchData()
    }

    override fun showsBackButton() = true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val countryCode: String?
        val phoneCountyCode: String?
        if (requestCode == 1012 && resultCode == RESULT_OK && data != null) {
            countryCode = data.getStringExtra("EXTRA_NAME_COUNTRY_CODE")
            phoneCountyCode = data.getStringExtra("EXTRA_PHONE_COUNTRY_CODE")
            val emailLogin = data.getBooleanExtra("EXTRA_CHANGE_EMAIL_LOGIN", false)
            val countryId = data.getSerializableExtra("EXTRA_PHONE_COUNTRY_CODE_ID") as? CountryId
            // If the picker asks to switch to email login, email sign-up opens. Otherwise both
            // code extras must be present, because the !! throws NullPointerException if either is
            // missing. The CountryId may be null when the extra is absent or has another type.
            if (emailLogin) {
                SignUpSetEmailActivity.startSignUpWithAccount(this, null);
            } else {
                mCreateAccountVerifyPhoneComponent.setCountryImageAndCode(countryCode!!, phoneCountyCode!!, countryId)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Logged after super, so the back click is tracked even if super finishes the activity.
        StatisticsUtil.trackSignupFlowClick(StatisticsUtil.SignUpInMethod.Mobile, "Back")
    }
}
