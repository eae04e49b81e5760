/*
 * Lets the user request a password-reset email and then shows a confirmation. The activity
 * prefills the address from the user's name card and locks the field when one exists. On submit it
 * checks for an empty value and the email format locally, sends
 * SendForgotPasswordEmailRequestData, and maps server error codes to field errors. On success it
 * opens ForgotPasswordFragment in a FragmentContainerActivity with the email, returns the email as
 * a RESULT_OK extra and finishes. The fragment builds the confirmation view with the email
 * highlighted in the tip text, and its Done button finishes its host activity.
 */
package com.raldalin.i8birdies.login.activity

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.lifecycle.ViewBindingProvider
import app.util.ThreadUtils
import com.selvoza.framework.isValidEmail
import com.selvoza.golf.common.bean.request.user.SendForgotPasswordEmailRequestData
import com.selvoza.golf.common.bean.request.user.SendForgotPasswordEmailResponseData
import com.raldalin.i8birdies.activity.AppLifecycleActivity
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.FragmentContainerActivity
import com.raldalin.i8birdies.activity.TitleBarFragment
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.leaderboard.sendRequest
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.R
import app.resources.applyMediumColorSpan
import app.ui.binding.IconActionBinding
import app.ui.binding.TipInputBinding2
import app.view.dpToPxInt
import app.view.getAppString
import app.view.toColor as getColorRes
import app.view.getAppString as getResString
import com.selvoza.framework.extension.show as getVisible
import app.view.setTopPadding
import com.raldalin.i8birdies.R.color as ColorRes
import titlebar.TitlebarItem
import app.util.ViewUtils

class ForgotPasswordActivity : AppLifecycleActivity() {

    companion object {
        /** Opens the screen that mails a password reset link to the signed-in user's email. */
        @JvmStatic
        fun launch(activity: android.app.Activity) {
            activity.startActivity(Intent(activity, ForgotPasswordActivity::class.java))
        }
    }

    class ForgotPasswordFragment : TitleBarFragment(), ViewBindingProvider<IconActionBinding> {
        companion object {
            /**
             * Passes the email and flag under the keys "EMAIL" and "IS_PASSWORD", which initViews
             * reads back; start is only an alias for this method.
             */
            fun launch(activity: BaseActivity, email: String, isPassword: Boolean) {
                val bundle = Bundle()
                bundle.putString("EMAIL", email)
                bundle.putBoolean("IS_PASSWORD", isPassword)
                FragmentContainerActivity.start(activity, ForgotPasswordFragment::class.java, bundle)
            }

            fun start(activity: BaseActivity, email: String, isPassword: Boolean) = launch(activity, email, isPassword)
        }

        override fun initViews(view: View, savedInstanceState: Bundle?) {
            // Missing arguments fall back to an empty email and false, which selects the
            // forgot_password_sent tip.
            val email = arguments?.getString("EMAIL") ?: ""
            val isPassword = arguments?.getBoolean("IS_PASSWORD") ?: false

            with(binding) {
                root.setBackgroundColor(ColorRes.login_light_background.getColorRes())
                icon.setImageResource(R.drawable.ic_check_circle_outline)

                title.text = getString(R.string.forgot_password_resend_mail)
                title.getVisible()
                title.setTopPadding(10.dpToPxInt)

                message.setTextColor(ColorRes.text_primary.getColorRes())
                val tipResId = if (isPassword) R.string.email_verify_password_tip_body else R.string.forgot_password_sent
                val tip = getAppString(tipResId, email)
                // highlight the email address inside the tip
                val email_begin = tip.indexOf(email)
                message.text = SpannableStringBuilder(tip).applyMediumColorSpan(
                    ColorRes.appcolor_blue.getColorRes(),
                    email_begin,
                    email_begin + email.length
                )

                button.getVisible()
                button.text = R.string.done.getResString()
                button.setOnClickListener { onBackClicked() }
            }
        }

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): IconActionBinding {
            return IconActionBinding.inflate(inflater, parent, false)
        }

        /**
         * The title bar items and style are set before super.onInitialize, so they are already in
         * place when the base initialization runs.
         */
        override fun onInitialize(savedInstanceState: Bundle?) {
            setTitleBarItemIds(TitlebarItem.EMAIL_SENT)
            setTitlebarStyle(TitlebarStyle.WHITE)
            super.onInitialize(savedInstanceState)
        }

        /**
         * Finishes the whole FragmentContainerActivity that hosts this fragment, not just the
         * fragment.
         */
        private fun onBackClicked() {
            hostActivity?.finish()
        }
    }

    private val binding by lazy { TipInputBinding2.inflate(layoutInflater) }

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)

        setTitlebarStyle(TitlebarStyle.WHITE)
        setTitlebarButtons(TitlebarItem.FORGOT_PASSWORD)
        setExcludedViewIds(-1)

        setContentView(binding.root)

        // When the name card has an email, the field is filled and disabled so the address cannot
        // be edited. When it has none, the field stays enabled and empty.
        val nameCard = UserManager.instance.nameCard
        val email = nameCard?.email
        binding.inputView.setText(email)
        binding.inputView.isEnabled = email.isNullOrEmpty()

        if (email.isNullOrEmpty()) {
            // The click is posted to the main handler so it runs after onInit and the layout have
            // completed.
            ThreadUtils.mainHandler.post { binding.inputView.performClick() }
        } else {
            // These label and footer texts are used only when the email was prefilled.
            binding.labelView.setText(R.string.login_join_and_continue)
            binding.footerView.setText(R.string.forgot_password_info)
        }

        binding.submitButton.setOnClickListener { onContinueClicked() }
    }

    private fun onContinueClicked() {
        // The text is trimmed before the checks, so a field holding only spaces counts as empty
        // and gets the empty-email error.
        val email = ViewUtils.getTrimmedText(binding.inputView.editText)
        if (email.isNullOrEmpty()) {
            binding.inputView.setError(getString(R.string.sign_up_hint_input_empty_email))
            return
        }

        if (!email.isValidEmail()) {
            binding.inputView.setError(R.string.submit_form_error_email_format)
            return
        }

        val requestData = SendForgotPasswordEmailRequestData(email)
        // The submit button serves as the loading hint and the call is tied to this lifecycle;
        // only the success callback is supplied here.
        requestData.sendRequest<SendForgotPasswordEmailResponseData>(
            loadingHint = binding.submitButton,
            lifecycle = lifecycle,
            onSuccess = { onResponse(email, it) }
        )
    }

    private fun onResponse(email: String, responseData: SendForgotPasswordEmailResponseData) {
        val errorCode = responseData.errorCode
        // A null code counts as success. Codes not listed below fall to the empty else branch and
        // leave the form unchanged with no error shown.
        if (errorCode != null && responseData.errorCode != SendForgotPasswordEmailResponseData.ErrorCode.SUCCESS) {
            when (errorCode) {
                SendForgotPasswordEmailResponseData.ErrorCode.ACCOUNT_NOT_EMAIL -> {
                    binding.inputView.setError(R.string.submit_form_error_email_format)
                }
                SendForgotPasswordEmailResponseData.ErrorCode.ACCOUNT_NOT_REGISTERED -> {
                    binding.inputView.setError(R.string.login_reset_password_email_unregistered)
                }
                SendForgotPasswordEmailResponseData.ErrorCode.EMAIL_SENT_FAILED -> {
                    binding.inputView.setError(R.string.login_reset_password_email_send_error)
                }
                else -> { /* do nothing */ }
            }
        } else {
            // isPassword is true here, so the confirmation uses email_verify_password_tip_body.
            // The result intent then hands the email back to the caller under "EMAIL" before this
            // activity finishes.
            ForgotPasswordFragment.launch(this, email, isPassword = true)
            val intent = Intent()
            intent.putExtra("EMAIL", email)
            setResult(RESULT_OK, intent)
            finish()
        }
    }
}
