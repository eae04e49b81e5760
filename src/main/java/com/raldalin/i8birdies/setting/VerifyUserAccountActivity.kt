/*
 * Confirms the signed-in user's identity before deleting their account, and builds one of three
 * screens from the GetAuthMethodsResponseData passed in the intent. start stores that data as an
 * extra, and onInit2 reads it back and calls createVerifyView, which inflates the layout for the
 * preferred method. For the password and SMS screens, a text watcher gates the confirm button.
 * Confirm goes through onConfirmDelete, which either sends a DeleteUserRequestData via
 * deleteAccount or starts a vendor sign-in. On the SMS screen, the resend button runs a countdown
 * and asks for new codes through SendCodeCallback. DeleteAccountCallback logs out on success and
 * then opens the success screen from whichever BaseActivity is still tracked.
 */
package com.raldalin.i8birdies.setting

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import app.lifecycle.ActivityTracker
import com.raldalin.i8birdies.R.drawable as Drawables
import com.raldalin.i8birdies.R.id as Ids
import com.raldalin.i8birdies.R.layout as Layouts
import com.raldalin.i8birdies.R.string as Strings
import app.resources.postDelayedBlock
import resources.setDebouncedClick as setThrottledClick
import app.ui.binding.ButtonRowBinding
import app.ui.binding.CodeEntryBinding
import app.util.ViewUtils
import com.kenny.separatededittext.SeparatedEditText
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.inflateLayout
import com.selvoza.framework.view.CountDownButton
import com.selvoza.golf.common.bean.domain.course.CountryId
import com.selvoza.golf.common.bean.domain.vendor.Vendor
import com.selvoza.golf.common.bean.request.user.DeleteUserRequestData
import com.selvoza.golf.common.bean.request.user.DeleteUserResponseData
import com.selvoza.golf.common.bean.request.user.GetAuthMethodsResponseData
import com.selvoza.golf.common.bean.request.user.GetAuthMethodsResponseData.AuthMethod
import com.selvoza.golf.common.bean.request.user.GetAuthMethodsResponseData.VerificationCodeSendResult
import com.selvoza.golf.common.bean.request.user.SendVerificationCodeRequestData
import com.selvoza.golf.common.bean.request.user.SendVerificationCodeResponseData
import com.raldalin.i8birdies.MyApplication
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.DialogProgressIndicator
import com.raldalin.i8birdies.activity.ViewProgressIndicator
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.api.ActivityApiCallback
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.ErrorCodeHandler
import com.raldalin.i8birdies.login.vendor.VendorAccountLinker
import com.raldalin.i8birdies.login.vendor.VendorCallback
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.ExpiryTimer.INSTANCE as ExpiryTimer
import com.raldalin.i8birdies.util.ToastUtil
import titlebar.TitlebarItem
import com.raldalin.i8birdies.payment.view.SimpleTextWatcher as TextWatcherAdapter

class VerifyUserAccountActivity : OverlayTrackingActivity() {

    companion object {
        /**
         * The extra key "EXTRA_DATA" must match the key onInit2 passes to getSerializableExtra,
         * otherwise the cast there fails.
         */
        fun start(activity: BaseActivity, responseData: GetAuthMethodsResponseData) {
            val intent = Intent(activity, VerifyUserAccountActivity::class.java)
                    .apply { putExtra("EXTRA_DATA", responseData) }
            activity.startActivity(intent)
        }

        /**
         * The button blocks resending for 60000 ms, while a separate 30000 ms expiry is recorded
         * in ExpiryTimer, keyed by the account string. This runs once when the SMS screen is built
         * and again after each successful resend.
         */
        private fun startCountDown(button: CountDownButton, account: String) {
            button.setColors(AppUtil.LINK_COLOR, AppUtil.LINK_COLOR)
            button.setCountDownFormatStringId(Strings.resend_countdown_format)
            button.start(60000L)
            ExpiryTimer.setExpiry(account, 30000L)
        }

        private fun onVerificationCodeSent(button: CountDownButton, account: String) {
            startCountDown(button, account)
        }

        /**
         * Clearing the code input first makes CodeInputWatcher disable the confirm button until a
         * new code is typed. The countdown is not restarted here; SendCodeCallback restarts it
         * only when the server reports success. Progress for this request shows on
         * secondaryPresenter.
         */
        private fun onResendClicked(codeInput: EditText, mobileNumber: String, activity: VerifyUserAccountActivity, countryId: CountryId?, button: CountDownButton, v: View) {
            codeInput.setText("")
            val request = SendVerificationCodeRequestData(mobileNumber, false, false)
            request.countryId = countryId
            ApiManager.sendRequest(request, SendCodeCallback(button, mobileNumber, activity.secondaryPresenter))
        }

        /**
         * Nothing is sent while offline; a toast explains why.
         */
        private fun onConfirmDelete(vendor: Vendor?, activity: VerifyUserAccountActivity, passwordInput: EditText?, authMethod: GetAuthMethodsResponseData, v: View) {
            if (!AppUtil.isNetworkConnected()) {
                ToastUtil.showStyledToastResource(Strings.no_network_message)
                return
            }

            // A null vendor means the password or SMS screen. For those screens and for APPLE, the
            // trimmed input goes to the server directly: on the SMS screen "123456" becomes
            // fromVerificationCode("123456"), and on any other screen the text becomes
            // fromPassword. Other vendors instead re-authenticate through VendorAccountLinker,
            // with the callback kept in the activity's vendorCallback field.
            if (vendor == null || vendor == Vendor.APPLE) {
                val userInput = ViewUtils.getTrimmedText(passwordInput)
                val data = if (authMethod.preferred == GetAuthMethodsResponseData.AuthMethod.SMS_VERIFICATION_CODE) DeleteUserRequestData.fromVerificationCode(userInput)
                else DeleteUserRequestData.fromPassword(userInput)
                activity.deleteAccount(data)
            } else {
                VendorAccountLinker.checkSupported(vendor)
                val callback = VendorCallback(activity, VendorCallback.Action.DELETE_ACCOUNT, vendor)
                activity.vendorCallback = callback
                activity.startSecondaryPresenter()
                VendorAccountLinker.signInWithVendor(activity, vendor, callback)
            }
        }

        /**
         * Takes the context from root, so it works from the companion without an activity
         * reference.
         */
        private fun showKeyboard(root: View, passwordInput: EditText) {
            AppUtil.showKeyboardDelayed(root.context, passwordInput)
        }
    }

    /**
     * A null errorCode counts as success, just like SUCCESS. Any other code shows its error
     * message and leaves the countdown as it was.
     */
    private class SendCodeCallback(private val button: CountDownButton, private val account: String, presenter: ViewProgressIndicator) : ActivityApiCallback(presenter) {
        override fun onResponse(request: ApiRequest?, response: ApiResponse) {
            val responseData = response.apiResponseData as SendVerificationCodeResponseData
            if(responseData.errorCode != null && responseData.errorCode != SendVerificationCodeResponseData.ErrorCode.SUCCESS) {
                ErrorCodeHandler.showSendVerificationCodeError(responseData.errorCode)
            }
            else {
                onVerificationCodeSent(button, account)
            }
        }
    }

    /**
     * A null errorCode is treated as success. Each failure code maps to a toast: a code mismatch
     * and the two auth-token failures get specific strings, and every other code gets the generic
     * delete failure string.
     */
    private class DeleteAccountCallback(presenter: DialogProgressIndicator) : ActivityApiCallback(presenter) {
        override fun onResponse(request: ApiRequest?, response: ApiResponse) {
            val responseData = response.apiResponseData as DeleteUserResponseData
            if(responseData.errorCode != null && responseData.errorCode != DeleteUserResponseData.ErrorCode.SUCCESS) {
                val msgId = when(responseData.errorCode) {
                    DeleteUserResponseData.ErrorCode.VERIFICATION_CODE_NOT_MATCH -> Strings.verification_code_mismatch
                    DeleteUserResponseData.ErrorCode.INVALID_AUTH_TOKEN,
                    DeleteUserResponseData.ErrorCode.AUTH_TOKEN_NOT_MATCH -> Strings.auth_failed
                    else -> Strings.delete_account_failed
                }
                ToastUtil.showToast(msgId)
            }
            else {
                // Logout happens first. After 500 ms the success screen opens from any tracked
                // BaseActivity; if none is found, no success screen appears.
                MyApplication.getInstance().logoutSilently()
                postDelayedBlock(500L) {
                    val activity = ActivityTracker.findActivity(BaseActivity::class.java) as BaseActivity?
                    if (activity != null) {
                        DeleteUserSuccessActivity.start(activity)
                    }
                }
            }
        }
    }

    /**
     * Measures the trimmed passwordInput rather than s. On the SMS screen, "12345 " trims to
     * length 5 and keeps confirm disabled, while "123456" enables it. On other screens any
     * non-blank text enables it, and whitespace alone gives length 0.
     */
    private class CodeInputWatcher(private val passwordInput: EditText, private val confirmButton: TextView, private val authMethod: GetAuthMethodsResponseData) : TextWatcherAdapter() {
        override fun afterTextChanged(s: Editable) {
            fun satisfyCodeRequirement(): Boolean {
                val length = ViewUtils.getTrimmedText(passwordInput)?.length ?: 0
                if (authMethod.preferred == GetAuthMethodsResponseData.AuthMethod.SMS_VERIFICATION_CODE) {
                    return length >= 6
                } else {
                    return length > 0
                }
            }
            confirmButton.isEnabled = satisfyCodeRequirement()

        }
    }

    override fun isTitlebarShown(): Boolean {
        return true
    }

    /**
     * The cast fails if the extra is missing or of another type. The built view is wrapped in a
     * FrameLayout before being set as content.
     */
    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        titlebarStyle = WithTitlebar.TitlebarStyle.WHITE
        setTitlebarWithButtons("", TitlebarItem.DEFAULT)
        val data = getSerializableExtra("EXTRA_DATA") as GetAuthMethodsResponseData
        val content = FrameLayout(this)
        content.addView(createVerifyView(data))
        setContentView(content)
    }

    private fun createVerifyView(data: GetAuthMethodsResponseData): View {
        val root: View
        // A vendor is picked only for AUTH_TOKEN, and it is the first linked vendor; an empty
        // linkedVendors list throws here.
        val vendor = if(data.preferred == GetAuthMethodsResponseData.AuthMethod.AUTH_TOKEN)data.linkedVendors[0] else null
        when(data.preferred) {
            AuthMethod.PASSWORD -> {
                root = inflateLayout(Layouts.user_password_confirm_dialog)
            }
            // Facebook gets its own name string and logo, and every other vendor shares a generic
            // name string and drawable.
            AuthMethod.AUTH_TOKEN -> {
                val binding = ButtonRowBinding.inflate(layoutInflater)
                binding.actionButton.text = getString(Strings.linked_account_title, getString(if(vendor == Vendor.FACEBOOK) Strings.facebook_name else Strings.other_vendor_name))
                binding.titleText.text = getString(Strings.linked_account_description, getString(if(vendor == Vendor.FACEBOOK) Strings.facebook_name else Strings.other_vendor_name))
                binding.iconImage.setImageResource(if(vendor == Vendor.FACEBOOK) Drawables.ic_login_logo_facebook else Drawables.ic_snav_football)
                root = binding.root
            }
            AuthMethod.SMS_VERIFICATION_CODE -> {
                val binding = CodeEntryBinding.inflate(layoutInflater)
                root = binding.root
                // A null send result counts as success, so no toast is shown.
                if(data.verificationCodeSendResult != null && data.verificationCodeSendResult != VerificationCodeSendResult.SUCCESS) {
                    val errMsgId = when(data.verificationCodeSendResult) {
                        VerificationCodeSendResult.SENT_COUNT_EXCEED_LIMIT -> Strings.send_code_limit_exceeded
                        VerificationCodeSendResult.REQUEST_TOO_OFTEN -> Strings.send_code_too_often
                        else -> Strings.send_code_failed
                    }
                    ToastUtil.showToast(errMsgId)
                }
                // Falls back to an empty string when there is no name card or mobile number. That
                // value is then used both for display and as the countdown's account key.
                val mobileNumber = UserManager.instance.nameCard?.mobile ?: ""
                val countryId = data.countryId
                val codeInput = binding.passwordEt
                val resendButton = binding.resendButton
                // only the last four digits of the number are shown
                val displayNumber = if(mobileNumber.length > 4) mobileNumber.substring(mobileNumber.length - 4, mobileNumber.length) else mobileNumber
                // For example, "5550001234" is shown as "1234", and a number of four or fewer
                // characters is shown whole.
                binding.titleText.text = getString(Strings.code_sent_hint, displayNumber)
                // The countdown starts as soon as the view is built, before any resend has been
                // requested.
                startCountDown(resendButton, mobileNumber)
                setThrottledClick(resendButton) { onResendClicked(codeInput, mobileNumber, this, countryId, resendButton, it) }
            }
            else -> throw RuntimeException("GetAuthMethodsResponseData.preferred ")
        }

        // These lookups run against whichever layout was inflated. confirmButton is used without a
        // null check, so every branch's layout needs that id; codeInput may be absent.
        val confirmButton = root.findViewById<TextView>(Ids.confirmButton)
        val passwordInput = root.findViewById<EditText>(Ids.codeInput)

        // Without a code input, no watcher is added and confirm stays enabled. With one, confirm
        // starts disabled, and the keyboard is requested after an 80 ms delay.
        if(passwordInput != null) {
            confirmButton.isEnabled = false
            passwordInput.addTextChangedListener(CodeInputWatcher(passwordInput, confirmButton, data))
            postDelayedBlock(80L) {
                showKeyboard(root, passwordInput)
            }
        }
        // The vendor computed above decides, at click time, between a direct delete request and
        // vendor sign-in.
        setThrottledClick(confirmButton) { v -> onConfirmDelete(vendor, this@VerifyUserAccountActivity, passwordInput, data, v) }
        return root
    }


    /**
     * Called from onConfirmDelete for the password, SMS and APPLE paths. Progress shows on
     * mainPresenter, unlike the resend request, which uses secondaryPresenter.
     */
    fun deleteAccount(requestData: DeleteUserRequestData) {
        ApiManager.sendRequest(requestData, DeleteAccountCallback(mainPresenter))
    }

}
