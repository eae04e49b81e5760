/*
 * Runs the change-password screen: the user enters the current and new passwords,
 * validateAndSubmit checks them, and sendChangePasswordRequest posts them through RequestMerger.
 * The listener shows the loading state on the submit button when the request starts and clears it
 * when the response arrives. A successful response shows a confirmation dialog and then closes the
 * screen. A wrong old password is flagged on its input field, and other failures go to
 * ErrorCodeHandler or ApiManager. The screen also closes whenever an EVENT_PASSWORD_CHANGED event
 * is posted.
 */
package com.raldalin.i8birdies.profile.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.coroutineScope
import app.resources.ResourceIds4
import app.resources.setOnClick
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.ApiResponseData
import com.selvoza.golf.common.bean.request.user.ChangePasswordRequestData
import com.selvoza.golf.common.bean.request.user.ChangePasswordResponseData
import com.raldalin.i8birdies.activity.AppLifecycleActivity
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.api.ErrorCodeHandler
import com.raldalin.i8birdies.login.activity.ForgotPasswordActivity
import com.raldalin.i8birdies.view.LoadingButton
import com.selvoza.framework.event.EventBus
import app.view.getStringFromContext
import kotlinx.coroutines.launch
import app.ui.binding.ActivityChangePasswordBinding
import titlebar.TitlebarItem
import app.dialog3.showAlertDialog

class ChangePasswordActivity : AppLifecycleActivity() {
    private val binding by lazy { ActivityChangePasswordBinding.inflate(layoutInflater) }

    companion object {
        fun start(activity: BaseActivity) {
            val intent = Intent(activity, ChangePasswordActivity::class.java)
            activity.startActivityWithAnimation(intent, 1)
        }
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        setTitlebarStyle(TitlebarStyle.WHITE)
        setTitlebarWithButtons(
            ResourceIds4.change_password_title.getStringFromContext(),
            TitlebarItem.DEFAULT
        )
        setContentView(binding.root)


        // Opens the forgot-password screen with an empty extras bundle; this screen stays open
        // underneath.
        binding.forgetPassword.setOnClick {
            val bundle = Bundle()
            val intent = Intent(this, ForgotPasswordActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }

        binding.submit.setOnClick {
            validateAndSubmit()
        }

        binding.confirmPasswordField.setPasswordToggle(true, true)

        // Finishes this screen whenever any part of the app posts EVENT_PASSWORD_CHANGED, not only
        // when this screen's own request succeeds.
        EventBus.subscribe(this, "EVENT_PASSWORD_CHANGED") {
            finish()
        }
    }

    private fun sendChangePasswordRequest(oldPassword: String, newPassword: String) {
        val requestData = ChangePasswordRequestData(oldPassword, newPassword)
        val lifecycle = this.lifecycle
        val submitButton: LoadingButton? = binding.submit
        val request = CommonApiRequestUtil.createRequest(requestData)
        request.setApiRequestExecutor(null)
        RequestMerger.instance.submit(request, object : ApiRequestListener {
            override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                // Both callbacks touch views, so they are launched in the lifecycle's coroutine
                // scope. That scope runs on the main dispatcher and is cancelled once the activity
                // is destroyed.
                if (lifecycle != null) {
                    lifecycle.coroutineScope.launch { handleResponse(request, response) }
                } else {
                    handleResponse(request, response)
                }
            }

            override fun onStart(request: ApiRequest?) {
                if (lifecycle != null) {
                    lifecycle.coroutineScope.launch { submitButton?.show() }
                } else {
                    submitButton?.show()
                }
            }

            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val responseData = response.apiResponseData
                val exception = response.exception

                // The loading state is cleared before any branch runs, so every outcome, including
                // the early return, leaves the button usable again.
                submitButton?.dismiss()
                if (response.exception == null) {

                    // A reply that carries no exception and no data is still treated as a server
                    // error.
                    if (responseData == null) {
                        ApiManager.handleError(request, ServerException("response data is null"))
                        return
                    }

                    // The cast assumes this request always yields ChangePasswordResponseData; any
                    // other type would throw ClassCastException.
                    val changePasswordResponse = responseData as ChangePasswordResponseData
                    if (changePasswordResponse.isSuccess) {
                        this@ChangePasswordActivity.showAlertDialog(ResourceIds4.password_changed) {
                            finish()
                        }
                    } else if (changePasswordResponse.errorCode == ChangePasswordResponseData.ErrorCode.OLD_PASSWORD_NOT_MATCH) {
                        // The wrong-password error goes on confirmPasswordField because that field
                        // supplies the old password in validateAndSubmit.
                        binding.confirmPasswordField.setError(ResourceIds4.your_password_field_wrong)
                    } else {
                        ErrorCodeHandler.showChangePasswordError(changePasswordResponse.errorCode)
                    }
                } else {
                    ApiManager.handleError(request, exception)
                }
            }
        })
    }

    private fun validateAndSubmit() {
        // The current password is read from confirmPasswordField and the new one from
        // passwordField. Checks run in order and only the first failure is shown.
        val oldPassword = binding.confirmPasswordField.text?.toString()
        val password = binding.passwordField.text?.toString()
        if (oldPassword.isNullOrEmpty()) {
            binding.confirmPasswordField.setError(ResourceIds4.old_password_required)
        } else if (password.isNullOrEmpty()) {
            binding.passwordField.setError(ResourceIds4.new_password_required)
        } else if (password.length < 6) {
            binding.passwordField.setError(ResourceIds4.password_too_short)
        } else {
            sendChangePasswordRequest(oldPassword, password)
        }
    }
}
