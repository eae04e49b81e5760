/*
 * Inflates LoginEmailBinding into itself. Each change to tipInput is passed to emailField to
 * filter the domain suggestions. Picking a suggestion calls back onExtensionSelected, which writes
 * the address and hides the list. login checks the email first, then the password. It then sends a
 * password login carrying the AppsFlyer referral values. Success hands over to LoginManager with
 * the Email method; failure shows the login error.
 */
package com.raldalin.i8birdies.login2.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.LoginEmailBinding
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.ActivityApiCallback
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.ErrorCodeHandler
import com.raldalin.i8birdies.login2.LoginManager
import com.raldalin.i8birdies.manager.ConfigManager
import com.raldalin.i8birdies.util.AppsFlyerUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.getActivity
import com.selvoza.golf.common.bean.request.user.LoginRequestData
import com.selvoza.golf.common.bean.request.user.LoginResponseData

/**
 * Sign-in by email and password. The email field offers the common mail domains below it; the
 * login button checks both fields and signs in.
 */
class EmailLoginComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ExtensionEmailView.ExtensionSelectListener {

    /**
     * inflateInto attaches the inflated layout to this FrameLayout.
     */
    private val binding: LoginEmailBinding = LoginEmailBinding.inflateInto(LayoutInflater.from(context), this)

    init {
        // In the layout editor no listeners are wired.
        if (!isInEditMode) {
            binding.emailField.onExtensionSelected = this
            binding.tipInput.addTextWatcher(object : android.text.TextWatcher {
                override fun afterTextChanged(s: android.text.Editable?) {
                    // A null Editable becomes an empty string, and the suggestions are filtered
                    // again after every edit.
                    binding.emailField.filterSuggestions(s?.toString().orEmpty(), binding.emailField)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            binding.loginButton.setOnClickListener { login() }
        }
    }

    /**
     * The chosen suggestion replaces the whole field text. The suggestion views are then removed
     * and the list is hidden.
     */
    override fun onExtensionSelected(result: String) {
        setEmail(result)
        binding.emailField.removeAllViews()
        binding.emailField.visibility = GONE
    }

    fun setEmail(email: String?) {
        binding.tipInput.setText(email)
        // Moves the cursor to the end. For a null email the position is 0.
        binding.tipInput.setSelection(email?.length ?: 0)
    }

    fun focusEmailField() {
        binding.tipInput.setFocusWithKeyboard(true, true)
    }

    fun focusPasswordField() {
        binding.passwordField.setFocusWithKeyboard(true, true)
    }

    private fun login() {
        // The email is trimmed, but the password from getPassword is used as typed.
        val email = binding.tipInput.text?.toString()?.trim()
        val password = binding.passwordField.getPassword()
        // The email is checked first, so at most one message shows per attempt.
        if (email.isNullOrEmpty()) {
            binding.tipInput.setError(R.string.email_empty_error)
            return
        }
        if (password.isEmpty()) {
            binding.passwordField.setError(R.string.input_email_empty_password)
            return
        }
        val request = LoginRequestData.byPassword(email, password)
        request.appsFlyerReferral = ConfigManager.getAppsFlyerReferral()
        request.appOpenAppsFlyerReferral = AppsFlyerUtil.getAppOpenReferral()
        // The hosting activity is resolved before the request, so the callback hands that activity
        // to LoginManager.
        val activity: BaseActivity = context.getActivity()
        // The login button is handed to the callback.
        ApiManager.sendRequest(request, object : ActivityApiCallback(binding.loginButton) {
            override fun onSuccess(request: ApiRequest, response: ApiResponse) {
                val data = response.apiResponseData as LoginResponseData
                if (data.isSuccess) {
                    // Only the sign-up method is named, so the remaining parameters keep their
                    // defaults.
                    LoginManager.loginWithRequest(
                        activity, request, data,
                        signUpInMethod = StatisticsUtil.SignUpInMethod.Email
                    )
                } else {
                    ErrorCodeHandler.showLoginError(data.errorCode)
                }
            }
        })
    }
}
