/*
 * Lets the user set a new password and sends it to the server by one of two requests. A submit
 * click first checks the input field: it must not be empty and must be at least 6 characters long.
 * If the activity was started with an AuthToken extra, the token-based request is sent; otherwise
 * the plain request is sent. Each request runs through RequestMerger with a listener that shows
 * the button's loading state on start and, on response, moves onto the lifecycle coroutine scope
 * to hide it and read the result.
 */
package com.raldalin.i8birdies.profile.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.coroutineScope
import app.dialog3.showMessageDialog
import app.dialog3.showMessageDialogRes
import app.event.EventBus2
import com.raldalin.i8birdies.R
import app.resources.setOnDebouncedClick
import titlebar.TitlebarItem
import app.ui.binding.PasswordFormBinding
import app.view.getAppString
import app.view.setFormattedText
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.vendor.AuthToken
import com.selvoza.golf.common.bean.request.user.SetPasswordByAuthTokenRequestData
import com.selvoza.golf.common.bean.request.user.SetPasswordByAuthTokenResponseData
import com.selvoza.golf.common.bean.request.user.SetPasswordByAuthTokenResponseData.ErrorCode
import com.selvoza.golf.common.bean.request.user.SetPasswordRequestData
import com.raldalin.i8birdies.activity.AppLifecycleActivity
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.login.vendor.VendorAccountLinker
import com.raldalin.i8birdies.manager.UserManager
import kotlinx.coroutines.launch

/** The submit button's spinner, shown while the request runs. */
private fun com.raldalin.i8birdies.view.LoadingButton.showLoading() = show()

private fun com.raldalin.i8birdies.view.LoadingButton.hideLoading() = dismiss()

class SetPasswordActivity : AppLifecycleActivity() {
    companion object {
        @JvmStatic
        fun start(activity: BaseActivity, authToken: AuthToken?) {
            val intent = Intent(activity, SetPasswordActivity::class.java).apply {
                putExtra("EXTRA_AUTH_TOKEN", authToken)
            }
            activity.startActivityWithAnimation(intent, 1)
        }
    }

    // Lazy, so the intent is read on first use, after the activity has its intent.
    private val authToken by lazy {
        getIntentExtra<AuthToken>("EXTRA_AUTH_TOKEN")
    }
    private val binding by lazy { PasswordFormBinding.inflate(layoutInflater) }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        titlebarStyle = TitlebarStyle.WHITE
        setTitlebarWithButtons(getString(R.string.set_password), TitlebarItem.BACK)
        setContentView(binding.root)

        // Fills the description with the current user's email; a null nameCard passes null as the
        // format argument.
        binding.content.setFormattedText(
            R.string.set_password_enter_new_password_for_desc,
            UserManager.instance.nameCard?.email
        )
        binding.submit.setOnDebouncedClick {
            val newPassword = binding.passwordInput.text?.toString()
            // Null or empty text gets the generic error, and no request is sent.
            if (newPassword.isNullOrEmpty()) {
                binding.passwordInput.setError(getString(R.string.set_password_error))
                return@setOnDebouncedClick
            }
            // Length counts UTF-16 chars, so "abc12" (5) is rejected and "abc123" (6) passes.
            if (newPassword.length < 6) {
                binding.passwordInput.setError(R.string.too_short_password_warning)
                return@setOnDebouncedClick
            }
            // let works on the non-null value read once from the delegate, and run handles the
            // null case.
            authToken?.let { authToken ->
                sendSetPasswordByToken(authToken, newPassword)
            } ?: run {
                sendSetPassword(newPassword)
            }
        }
    }


    private fun sendSetPasswordByToken(authToken: AuthToken, newPassword: String) {
        val requestData = SetPasswordByAuthTokenRequestData(authToken, newPassword)
        val loadingButton = binding.submit
        val request = ApiManager.createRequest(requestData)
        request.setApiRequestExecutor(null)
        RequestMerger.instance.execute(request, object : ApiRequestListener {
            override fun onStart(request: ApiRequest?) {
                // Posting onto the lifecycle scope ties this UI change to the activity, so the
                // coroutine is cancelled if the activity is destroyed before it runs.
                lifecycle.coroutineScope.launch {
                    loadingButton.showLoading()
                }
            }

            override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                // The response is handled on the activity's lifecycle scope
                lifecycle.coroutineScope.launch {
                    handleResponse(request, response)
                }
            }

            // Hides the loading state first, so every outcome below resets the button before it
            // branches.
            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val apiResponseData = response.apiResponseData
                val exception = response.exception
                loadingButton.hideLoading()
                if (response.exception == null) {
                    // A response with no exception but no data is reported as a server error.
                    if (apiResponseData == null) {
                        CommonApiRequestUtil.handleError(request, ServerException("response data is null"))
                        return
                    }
                    // The cast throws if the response carries any other data type.
                    val data = apiResponseData as SetPasswordByAuthTokenResponseData
                    // A null errorCode counts as success, like SUCCESS. Any other code keeps the
                    // user on this screen with a field error, so they can try again.
                    if (data.errorCode != null && data.errorCode != ErrorCode.SUCCESS) {
                        // The message names the vendor taken from this token, for example the
                        // vendor the user signed in with.
                        if (data.errorCode == ErrorCode.NOT_LINKED_VENDOR_ACCOUNT) {
                            binding.passwordInput.setError(
                                getAppString(
                                    R.string.your_email_linked_to_different_account,
                                    VendorAccountLinker.getVendorName(authToken.vendor)
                                )
                            )
                            return
                        }
                        binding.passwordInput.setError(R.string.set_new_password_failed_warning)
                        return
                    }
                    // The password-changed event is posted and the activity finished only when the
                    // success dialog is dismissed, not when it is shown.
                    this@SetPasswordActivity.showMessageDialogRes(
                        messageResId = R.string.set_new_password_success,
                        dismissCallback = {
                            EventBus2.roundRegistry.post("EVENT_PASSWORD_CHANGED")
                            finish()
                        })
                    return
                }
                // Reached only when the response carries an exception.
                CommonApiRequestUtil.handleError(request, exception)
            }
        })
    }

    private fun sendSetPassword(newPassword: String) {
        val requestData = SetPasswordRequestData(newPassword)
        val loadingButton = binding.submit
        val request = ApiManager.createRequest(requestData)
        request.setApiRequestExecutor(null)
        RequestMerger.instance.execute(request, object : ApiRequestListener {
            override fun onStart(request: ApiRequest?) {
                lifecycle.coroutineScope.launch {
                    loadingButton.showLoading()
                }
            }

            override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                // The response is handled on the activity's lifecycle scope
                lifecycle.coroutineScope.launch {
                    handleResponse(request, response)
                }
            }

            // Unlike the token path, any non-null data counts as success: no error code is
            // checked, and the activity finishes with no dialog and no event.
            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val apiResponseData = response.apiResponseData
                val exception = response.exception
                loadingButton.hideLoading()
                if (response.exception == null) {
                    if (apiResponseData == null) {
                        CommonApiRequestUtil.handleError(request, ServerException("response data is null"))
                        return
                    }
                    finish()
                    return
                }
                CommonApiRequestUtil.handleError(request, exception)
            }
        })
    }
}
