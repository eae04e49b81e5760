package com.raldalin.i8birdies.login2.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.VerifyPhoneBinding
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.payment.activity.CountryListActivity
import com.selvoza.framework.getActivity
import com.selvoza.golf.common.bean.domain.course.CountryId

/**
 * A phone number with its country, a button that sends a code by text message and a field for
 * that code. Subclasses send the code and use it; the country list answers the host activity
 * with request code 1012, which hands the choice back through [setCountryCode].
 */
abstract class VerifyPhoneComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    protected val binding: VerifyPhoneBinding

    /** The activity hosting this view; the requests report progress and errors on it. */
    protected val activity: BaseActivity
        get() = context.getActivity()

    /** Whether a code was sent already, so the next request is a resend. */
    private var codeSent = false

    init {
        orientation = VERTICAL
        binding = VerifyPhoneBinding.inflate(LayoutInflater.from(context), this)
        if (!isInEditMode) {
            binding.verifyView.setCountryOnClickListener {
                CountryListActivity.launchForResult(activity, countryListType)
            }
            binding.countDownButton.setOnClickListener { requestCode() }
            binding.submitButton.setOnClickListener { submitCode() }
        }
    }

    /** Which countries the country list offers. */
    protected open val countryListType: CountryListActivity.Companion.Type
        get() = CountryListActivity.Companion.Type.SMS

    /** Sends the code to the number; the subclass calls [onCodeSent] once the server did. */
    protected abstract fun sendCode(mobile: String, countryId: CountryId?, isResend: Boolean)

    /** Uses the code the user typed or that arrived by text message. */
    protected abstract fun verifyCode(mobile: String, countryId: CountryId?, code: String)

    val mobile: String
        get() = binding.verifyView.getPhoneNumber()

    val countryId: CountryId?
        get() = binding.verifyView.countryId

    /** The country list gives the dialling code without its plus sign; the number shows it. */
    fun setCountryCode(countryCode: String, phoneCountryCode: String, countryId: CountryId?) {
        val header = if (phoneCountryCode.startsWith("+")) phoneCountryCode else "+$phoneCountryCode"
        binding.verifyView.setCountryHeader(header)
        binding.verifyView.updateCountry(countryCode, header)
        binding.verifyView.countryId = countryId
    }

    fun setPhoneNumber(mobile: String?) {
        binding.verifyView.setPhoneNumber(mobile)
    }

    fun focusPhoneInput() {
        binding.verifyView.setFocusWithKeyboard(true, true)
    }

    /** Fills a code read from a text message and uses it at once. */
    fun fillCode(code: String) {
        binding.inputText.setText(code)
        submitCode()
    }

    protected fun requestCode() {
        if (!binding.verifyView.hasPhoneNumber()) {
            binding.verifyView.setError(R.string.missing_phone_number)
            return
        }
        sendCode(mobile, countryId, codeSent)
    }

    /** Starts the wait before a resend and moves the focus to the code field. */
    protected fun onCodeSent() {
        codeSent = true
        binding.countDownButton.start(RESEND_WAIT_MILLIS)
        binding.inputText.setFocusWithKeyboard(true, true)
    }

    private fun submitCode() {
        val code = binding.inputText.text?.toString()?.trim()
        if (code.isNullOrEmpty()) {
            binding.inputText.setError(R.string.enter_verification_code)
            return
        }
        verifyCode(mobile, countryId, code)
    }

    companion object {
        /** A code is sent again only after 30 s, as for the other phone screens. */
        private const val RESEND_WAIT_MILLIS = 30_000L
    }
}
