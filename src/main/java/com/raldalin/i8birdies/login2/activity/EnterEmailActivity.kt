/*
 * Collects an email address, suggests completions while the user types, and sends the address to
 * the server as a change-email request. On success it updates the cached name card. During
 * registration it then opens the premium screen; otherwise it posts a name-card update event and
 * closes. The fromRegister flag, read in onCreate, controls the title bar, the Not Now button,
 * back handling and the animation type.
 */
package com.raldalin.i8birdies.login2.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.google.common.base.Strings
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.finishDelayed
import com.selvoza.framework.isValidEmail
import app.view.setVisible
import com.selvoza.golf.common.bean.request.user.ChangeEmailRequestData
import com.selvoza.golf.common.bean.request.user.ChangeEmailResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.api.ActivityApiCallback
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.ErrorCodeHandler
import com.raldalin.i8birdies.login2.Onboarding
import com.raldalin.i8birdies.login2.view.ExtensionEmailView
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.selvoza.framework.StringIds
import app.resources.saveNameCard
import app.resources.setDebouncedClickListener
import app.ui.binding.LoginFormBinding
import app.event.EventBus2
import titlebar.TitlebarItem

class EnterEmailActivity : BaseActivity(), ExtensionEmailView.ExtensionSelectListener {

    companion object {
        /**
         * The intent extra key written by start and read in onCreate.
         */
        private var EXTRA_FROM_REGISTER = "FROM_REGISTER"

        @JvmStatic
        fun start(activity: Activity, fromRegister: Boolean? = false) {
            val intent = Intent(activity, EnterEmailActivity::class.java)
            intent.putExtra(EXTRA_FROM_REGISTER, fromRegister)
            activity.startActivity(intent)
        }

    }
    override fun onExtensionSelected(result: String) {
        binding.emailInput.setText(result)
        binding.emailInput.setSelection(result.length)
    }

    private val binding: LoginFormBinding by lazy {
        LoginFormBinding.inflate(layoutInflater)
    }
    private var fromRegister: Boolean = false
    /**
     * During registration the back button does nothing, so the user must continue or tap Not Now.
     */
    override fun onBackPressed() {
        if(!fromRegister) {
            super.onBackPressed()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        fromRegister = intent.getBooleanExtra(EXTRA_FROM_REGISTER, false)
        if(fromRegister) {
            // Registration mode shows empty left text instead of the ENTER_EMAIL buttons.
            setTitlebarLeftText("")
        } else {
            setTitlebarButtons(TitlebarItem.ENTER_EMAIL)
        }
        setContentView(binding.root)
        binding.emailView.onExtensionSelected = this
        // Each edit filters the suggestions again against the full current text.
        binding.emailInput.addTextWatcher(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.run {
                    binding.emailView.filterSuggestions(s.toString(),binding.extensionEmailLayout)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        // Gaining focus refreshes the suggestions, and losing focus hides the suggestion layout.
        binding.emailInput.setOnFocusChangeListener { v, hasFocus ->
            if(binding.emailInput.text != null) {
                if (hasFocus) {
                    binding.emailView.filterSuggestions(
                        binding.emailInput.text.toString(),
                        binding.extensionEmailLayout
                    )
                } else {
                    binding.extensionEmailLayout.visibility = View.GONE
                }
            }
        }
        // Checks for an empty field before checking the format, so each case gets its own error
        // message. Only a well-formed address is submitted.
        binding.enterEmailNext.setDebouncedClickListener {
            if(Strings.isNullOrEmpty(binding.emailInput.text?.toString())) {
                binding.emailInput.setError(StringIds.email_empty_error)
            } else if(!binding.emailInput.text?.toString().isValidEmail()) {
                binding.emailInput.setError(StringIds.email_invalid_error)
            } else{
                submitEmail(binding.emailInput.text.toString())
            }

            // Runs on every click, whatever the validation result, and records whether the text
            // was a valid email.
            StatisticsUtil.trackOnboardingEmailPage("Continue", binding.emailInput.text?.toString().isValidEmail())

        }
        binding.emailInput.showKeyboard(showKeyboard = true, showImmediately = true)

        // Not Now appears only during registration. It skips saving an email and goes straight to
        // the premium screen.
        binding.notNow.setVisible(fromRegister)
        binding.notNow.setDebouncedClickListener {
            StatisticsUtil.trackOnboardingEmailPage("Not Now", binding.emailInput.text?.toString().isValidEmail())
            Onboarding.showPremiumFromLink(this);
            finishDelayed(this, 200)
        }
    }

    override fun hasAnimationType()= fromRegister

    /**
     * Sends the address with a null second argument. The cached name card is changed only after
     * the server reports success.
     */
    private fun submitEmail(email : String) {
        val request = ChangeEmailRequestData(email, null)
        ApiManager.sendRequestIfOnline(request, object : ActivityApiCallback(binding.enterEmailNext) {
            override fun onSuccess(request: ApiRequest, response: ApiResponse) {
                val responseData = response.apiResponseData as ChangeEmailResponseData
                if (responseData.isSuccess) {
                    val userManager = UserManager.INSTANCE
                    if (userManager.nameCard != null) {
                        val nameCard = userManager.nameCard!!
                        nameCard.email = email
                        // Zero clears the verified timestamp, since it now belongs to an address
                        // that has just changed.
                        nameCard.emailVerifiedTimestamp = 0
                        saveNameCard(nameCard)
                        // The registration path moves on to premium with a delayed finish and
                        // skips the name-card event.
                        if (fromRegister) {
                            Onboarding.showPremiumFromLink(this@EnterEmailActivity)
                            finishDelayed(this@EnterEmailActivity, 200)
                            AppUtil.hideKeyboard(this@EnterEmailActivity)
                            return
                        }
                        EventBus2.INSTANCE.post("EVENT_MY_NAMECARD_UPDATED")
                        AppUtil.hideKeyboard(this@EnterEmailActivity)
                        finish()
                        return
                    }
                }
                // Reached when isSuccess is false, or when it is true but no name card is cached.
                // The response error code is mapped to a message shown on the field.
                binding.emailInput.setError(ErrorCodeHandler.changeEmailErrorStringId(responseData.errorCode))
            }
        })
    }
}
