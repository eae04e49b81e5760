/*
 * Asks for a password before changing the account's email to the address passed in as ACCOUNT. A
 * mode observed from EditProfileActivity decides whether the password is checked as the existing
 * one (email mode) or is first set as a new password. Submitting checks the length, then sends a
 * change-email request directly, or sends a set-password request whose success chains into the
 * same change-email request. Both requests go through RequestMerger with listeners that run their
 * work on the lifecycle coroutine scope and show the loading state on the submit button. On
 * success the stored name card is updated and the screen chosen by EXIT_TO is opened.
 */
package com.raldalin.i8birdies.profile.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.raldalin.i8birdies.R
import app.resources.saveNameCard
import app.resources.setClickListener
import app.ui.binding.SignInFormBinding
import app.view.setBoldText
import app.view.setVisibleOrGone
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.user.ChangeEmailRequestData
import com.selvoza.golf.common.bean.request.user.ChangeEmailResponseData
import com.selvoza.golf.common.bean.request.user.SetPasswordRequestData
import com.selvoza.golf.common.bean.request.user.SetPasswordResponseData
import com.raldalin.i8birdies.activity.AppLifecycleActivity
import com.raldalin.i8birdies.activity.ProgressIndicator as LoadingHint
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.activity.setting.SettingActivity
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.api.ErrorCodeHandler
import com.raldalin.i8birdies.login.activity.ForgotPasswordActivity
import com.raldalin.i8birdies.manager.UserManager
import kotlinx.coroutines.launch
import titlebar.TitlebarItem

class InputPasswordActivity : AppLifecycleActivity() {

    /** The screen to go back to once the email is changed. */
    enum class ExitTo {
        SETTING,
        ME
    }

    /** What the password is asked for. */
    enum class Action {
        ME_CHANGE_EMAIL
    }

    companion object {
        /**
         * Writes the two extras that the lazy account and exitTo properties later read back under
         * the same keys.
         */
        fun start(activity: Activity, exitTo: ExitTo, account: String) {
            val intent = Intent(activity, InputPasswordActivity::class.java)
            intent.putExtra("EXIT_TO", exitTo)
            intent.putExtra("ACCOUNT", account)
            activity.startActivity(intent)
        }
    }

    /**
     * Read from the intent on first use and passed as the new email address to the change-email
     * request.
     */
    private val account: String by lazy {
        val account = getSerializableExtra<String>("ACCOUNT")

        account
    }

    private val binding: SignInFormBinding by lazy {
        val binding = SignInFormBinding.inflate(layoutInflater)

        binding
    }

    /**
     * Compared by identity in the change-email success path to pick the next screen.
     */
    private val exitTo: InputPasswordActivity.ExitTo by lazy {
        val exitTo: ExitTo = getSerializableExtra<ExitTo>("EXIT_TO")

        exitTo
    }
    /**
     * Opens the forgot-password flow with an empty extras bundle.
     */
    private fun onForgotPasswordClicked(view: View) {
        val bundle = Bundle()
        val intent = Intent(this, ForgotPasswordActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Email mode shows the forgot-password link and the email title, and the other mode hides the
     * link and uses the password title. The submit listener is replaced on each call, so a click
     * always carries the most recent mode.
     */
    private fun onModeChanged(isEmailMode: Boolean) {
        binding.forgetPassword.setVisibleOrGone(isEmailMode)

        if (isEmailMode) {
            binding.content.setBoldText(R.string.input_authenticate_title_email, account)
        } else {
            binding.content.setBoldText(R.string.input_authenticate_title_password, account)
        }
        binding.submit.setClickListener { onSubmitClicked(isEmailMode, it) }
    }

    /**
     * Both modes share the same checks: an empty or missing field gets one error and a short one
     * gets another, and no request is sent in either case.
     */
    private fun onSubmitClicked(isEmailMode: Boolean, view: View) {
        val password = binding.passwordField.text?.toString()
        if (password.isNullOrEmpty()) {
            binding.passwordField.error = getString(R.string.input_email_empty_password)
            return
        } else if (password.length < 6) {
            binding.passwordField.error = getString(R.string.input_email_invalid_password)
            return
        }

        if (isEmailMode) {
            sendChangeEmailRequest(account, password)
        } else {
            val requestData = SetPasswordRequestData(password)
            val lifecycle: Lifecycle? = this.lifecycle
            // The submit button doubles as the progress indicator, which is shown in onStart and
            // dismissed when a response arrives.
            val loadingHint: LoadingHint? = binding.submit
            val request = CommonApiRequestUtil.createRequest(requestData)
            request.setApiRequestExecutor(null)
            RequestMerger.instance.submit(request, object : ApiRequestListener {
                override fun onStart(request: ApiRequest?) {
                    // Show the loading state on the lifecycle scope when one is available
                    lifecycle?.coroutineScope?.launch { loadingHint?.show() }
                        ?: loadingHint?.show()
                }

                override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                    // Work runs in a coroutine on the activity's lifecycle scope. The direct call
                    // after the elvis operator runs only when that chain yields null.
                    lifecycle?.coroutineScope?.launch { handleResponse(request, response) }
                        ?: handleResponse(request, response)
                }

                private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                    val apiResponseData = response.apiResponseData
                    val exception = response.exception
                    // Dismissed before any branch, so success, a null body and an error all clear
                    // the loading state.
                    loadingHint?.dismiss()
                    if (response.exception == null) {
                        if (apiResponseData == null) {
                            ApiManager.handleError(request, ServerException("response data is null"))
                            return
                        }
                        // The cast fails with an exception if the body has another type. Its value
                        // is not otherwise read.
                        apiResponseData as SetPasswordResponseData
                        // Once the password is set, continue with the email change
                        sendChangeEmailRequest(account, password)
                        return
                    }
                    ApiManager.handleError(request, exception)
                }
            })
        }
    }

    /**
     * Shared by both modes. In password mode it runs only after set-password has succeeded.
     */
    private fun sendChangeEmailRequest(email: String, password: String) {
        val requestData = ChangeEmailRequestData(email, password)
        val lifecycle: Lifecycle? = this.lifecycle
        val loadingHint: LoadingHint? = binding.submit
        val request = CommonApiRequestUtil.createRequest(requestData)
        request.setApiRequestExecutor(null)
        RequestMerger.instance.submit(request, object : ApiRequestListener {
            override fun onStart(request: ApiRequest?) {
                // Show the loading state on the lifecycle scope when one is available
                lifecycle?.coroutineScope?.launch { loadingHint?.show() }
                    ?: loadingHint?.show()
            }

            override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                lifecycle?.coroutineScope?.launch { handleResponse(request, response) }
                    ?: handleResponse(request, response)
            }

            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val apiResponseData = response.apiResponseData
                val exception = response.exception
                loadingHint?.dismiss()
                if (response.exception == null) {
                    if (apiResponseData == null) {
                        ApiManager.handleError(request, ServerException("response data is null"))
                        return
                    }
                    // A response with isSuccess false is not an exception. Its errorCode is shown
                    // on the password field instead.
                    val data = apiResponseData as ChangeEmailResponseData
                    if (data.isSuccess) {
                        // The name card must already be loaded, because the non-null assertion
                        // throws if it is null. The email is replaced, the verified timestamp is
                        // reset to 0L, and the card is saved before navigation.
                        UserManager.instance.nameCard!!.apply {
                            this.email = email
                            this.emailVerifiedTimestamp = 0L
                            saveNameCard(this)
                        }
                        // If exitTo is neither value, nothing is opened. This activity is not
                        // finished in either branch.
                        if (exitTo === ExitTo.ME) {
                            EditProfileActivity.start(this@InputPasswordActivity)
                        } else if (exitTo === ExitTo.SETTING) {
                            SettingActivity.start(this@InputPasswordActivity)
                        }
                        return
                    }
                    binding.passwordField.error = getString(ErrorCodeHandler.changeEmailErrorStringId(data.errorCode))
                    return
                }
                // Transport or server exceptions go to the shared handler, and the field error is
                // left unchanged.
                ApiManager.handleError(request, exception)
            }
        })
    }

    /**
     * The content view is set before the listeners are attached. The submit button gets its
     * listener only once observeMode delivers the first mode to onModeChanged.
     */
    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setTitlebarStyle(TitlebarStyle.WHITE)
        setTitlebarButtons(TitlebarItem.DEFAULT)
        setContentView(binding.root)

        binding.forgetPassword.setClickListener { onForgotPasswordClicked(it) }
        binding.passwordField.setPasswordInput(true, true)

        EditProfileActivity.observeMode(secondaryPresenter) {
            onModeChanged(it)
        }
    }
}
