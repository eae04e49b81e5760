/*
 * Signs a user in either by email and password or by phone and SMS code, showing one of two input
 * components and swapping them when an EVENT_LOGIN_TYPE_CHANGE activity event arrives. initContent
 * reads the account and login type from the launch intent, picks the layout and focus, and builds
 * a support message whose link text opens an email. SMS codes and country-code results go to the
 * phone component, and the back press is tracked by whichever layout is visible.
 */
package com.raldalin.i8birdies.login2.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.base.BaseSignInActivity
import com.selvoza.golf.common.bean.domain.course.CountryId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.login.activity.AccountInfo
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.resources.ResourceIds4
import app.resources.createMediumTypefaceStyle
import app.ui.binding.LoginComponentsBinding
import kotlinx.coroutines.launch
import titlebar.TitlebarItem

class LoginActivityNew : BaseSignInActivity() {
	/**
	 * loginType lives in the companion, so every instance shares it. initContent and the login-type
	 * event each overwrite it.
	 */
	companion object {
		// 1 = email login, 0 = mobile login
		private var loginType = 1

		@JvmStatic
		fun start(activity: BaseActivity, accountInfo: AccountInfo?, loginType: Int) {
			// initContent reads both extras back, and a missing LOGIN_TYPE defaults to email (1).
			val intent = Intent(activity, LoginActivityNew::class.java)
			intent.putExtra("ACCOUNT_INFO", accountInfo)
			intent.putExtra("LOGIN_TYPE", loginType)
			activity.startActivity(intent)
		}

		/** Log-in with [email] filled in (an account already registered under it). */
		@JvmStatic
		fun startWithEmail(activity: BaseActivity, email: String?, loginType: Int) {
			// Only the email is set, and every other AccountInfo field keeps its default.
			val accountInfo = AccountInfo()
			accountInfo.email = email
			start(activity, accountInfo, loginType)
		}
	}

	private val binding by lazy { LoginComponentsBinding.inflate(layoutInflater) }
	private var accountInfo: AccountInfo? = null

	private fun showEmailLayout() {
		binding.phoneVerify.visibility = View.GONE
		binding.emailLogin.visibility = View.VISIBLE
		binding.messageText.visibility = View.GONE
	}

	private fun showMobileLayout() {
		binding.phoneVerify.visibility = View.VISIBLE
		binding.emailLogin.visibility = View.GONE
		binding.messageText.visibility = View.VISIBLE
	}

	override fun onCodeReceived(code: String) {
		binding.phoneVerify.fillCode(code)
	}

	override fun initContent(savedInstanceState: Bundle?) {
		setExcludedViewIds(-1)
		setContentView(binding.root)
		setTitlebarStyle(TitlebarStyle.WHITE)
		setTitlebarButtons(TitlebarItem.BACK)
		registerActivityEvent("EVENT_LOGIN_TYPE_CHANGE")
		accountInfo = intent.getSerializableExtra("ACCOUNT_INFO") as? AccountInfo
		loginType = intent.getIntExtra(
			"LOGIN_TYPE",
			1
		)

		// Only 1 selects email, and any other value takes the phone branch.
		when (loginType) {
			1 -> {
				showEmailLayout()
				binding.emailLogin.setEmail(accountInfo?.email)
				// When an email is already present, focus goes straight to the password field.
				if (accountInfo?.email.isNullOrEmpty()) {
					binding.emailLogin.focusEmailField()
				} else {
					binding.emailLogin.focusPasswordField()
				}
			}

			else -> {
				// The SMS check runs in a coroutine tied to the lifecycle, so it is cancelled when
				// the activity is destroyed, while focus moves to the phone field at once.
				lifecycleScope.launch {
					binding.phoneVerify.checkAndAutoRequestSmsCode(accountInfo)
				}
				binding.phoneVerify.focusPhoneInput()
				binding.messageText.visibility = View.VISIBLE
			}
		}

		val fullyContent = AppUtil.getString(ResourceIds4.contactSupportMessage)

		val contactUsContent = AppUtil.getString(ResourceIds4.contactUs)
		val contentSpannable = SpannableString(fullyContent)
		// The link text must occur in the full message, because indexOf returns -1 otherwise and
		// setSpan rejects the range. For example, a 10-character link text found at index 30 gives
		// the span 30 to 40.
		val start = fullyContent.indexOf(contactUsContent)
		val end = start + contactUsContent.length

		contentSpannable.setSpan(object : ClickableSpan() {
			override fun onClick(view: View) {
				AppUtil.sendEmail(this@LoginActivityNew, "support@app.example", "")
			}

			override fun updateDrawState(ds: TextPaint) {
				super.updateDrawState(ds)
				ds.isUnderlineText = false
			}
		}, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

		contentSpannable.setSpan(
			ForegroundColorSpan(
				AppUtil.linkColor
			), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
		)

		contentSpannable.setSpan(
			createMediumTypefaceStyle(), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
		)

		binding.messageText.text = contentSpannable
		// Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
		binding.messageText.movementMethod = LinkMovementMethod.getInstance()
	}

	override fun showsTitlebar(): Boolean = true

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)

		// Both string extras must be present, since !! throws otherwise, and a missing or
		// non-CountryId id becomes null.
		if (requestCode == 1012 && resultCode == Activity.RESULT_OK && data != null) {

			binding.phoneVerify.setCountryCode(
				data.getStringExtra("EXTRA_NAME_COUNTRY_CODE")!!,
				data.getStringExtra("EXTRA_PHONE_COUNTRY_CODE")!!,
				data.getSerializableExtra("EXTRA_PHONE_COUNTRY_CODE_ID") as? CountryId
			)
		}
	}

	override fun onBackPressed() {
		super.onBackPressed()
		StatisticsUtil.trackLoginFlowClick(
			if (binding.emailLogin.visibility == View.VISIBLE) {
				StatisticsUtil.SignUpInMethod.Email
			} else {
				StatisticsUtil.SignUpInMethod.Mobile
			}, "Back"
		)
	}

	override fun onActivityEvent2(event: String, data: Bundle?) {
		super.onActivityEvent2(event, data)

		if (event == "EVENT_LOGIN_TYPE_CHANGE") {
			// A missing int in the bundle defaults to 1 (email), while a null bundle yields 0
			// (mobile). Values other than 0 and 1 are stored but change no layout.
			loginType = data?.getInt("EVENT_LOGIN_TYPE_CHANGE_INT", 1) ?: 0

			when (loginType) {
				0 -> {
					showMobileLayout()
				}

				1 -> {
					showEmailLayout()
				}
			}
		}
	}
}
