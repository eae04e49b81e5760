/*
 * Collects first name, last name and gender, in one of two modes chosen by cardStored. A logged-in
 * user sees fields filled from the stored name card, and saving sends an UpdateMe request, then
 * saves the card and finishes. Otherwise the form builds a RegisterRequestData from the names,
 * gender, intent extras, last location and referral data. On success it sets the onboarding,
 * logging-in and skill-level flags, then opens email entry or the premium page. validateAndSubmit
 * stops at the first failing check, and typing in either name field clears the error tip.
 */
package com.raldalin.i8birdies.login2.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.base.BaseSignInActivity
import com.raldalin.i8birdies.util.AppUtil as ResourceUtils
import com.selvoza.framework.StringIds
import app.resources.saveNameCard
import titlebar.TitlebarItem as TitlebarButtons
import app.ui.binding.SignUpFormBinding
import app.util.EditTextUtils
import app.util2.StringUtils
import com.google.common.base.Strings
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.domain.user.Gender
import com.selvoza.golf.common.bean.request.user.RegisterRequestData
import com.selvoza.golf.common.bean.request.user.RegisterResponseData
import com.selvoza.golf.common.bean.request.user.UpdateMeRequestData
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.api.ActivityApiCallback
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.ErrorCodeHandler
import com.raldalin.i8birdies.leaderboard.updateMe
import com.raldalin.i8birdies.location.LocationService
import com.raldalin.i8birdies.login.activity.AccountInfo
import com.raldalin.i8birdies.login2.LoginManager
import com.raldalin.i8birdies.login2.Onboarding
import com.raldalin.i8birdies.manager.ConfigManager
import com.raldalin.i8birdies.manager.UserManager.instance as UserManager
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.AppsFlyerUtil
import com.raldalin.i8birdies.util.StatisticsUtil

class SetProfileActivity : BaseSignInActivity() {

    companion object {
        /**
         * Written by start and read back in submitRegistration into data.preverifiedToken.
         */
        private val PREVERIFIED_TOKEN_KEY = "PREVERIFIED_TOKEN"

        @JvmStatic
        fun start(activity: Activity,
                  preverifiedToken: String?,
                  accountInfo: AccountInfo?) {
            // Either extra may be null, and the activity handles a missing one as null.
            val intent = Intent(activity, SetProfileActivity::class.java)
            intent.apply {
                putExtra(PREVERIFIED_TOKEN_KEY, preverifiedToken)
                putExtra("EXTRA_ACCOUNT_INFO", accountInfo)
            }
            activity.startActivity(intent)
        }
    }

    private val binding by lazy { SignUpFormBinding.inflate(layoutInflater) }
    // An existing user only edits the name card instead of registering.
    private val cardStored by lazy { UserManager.isLoggedIn() }
    /**
     * This is null when the extra is missing or not an AccountInfo. Every use goes through ?., so
     * registration still runs, sending a null password, mobile, email and country.
     */
    private val accountInfo by lazy {
        intent.getSerializableExtra("EXTRA_ACCOUNT_INFO")
                as? AccountInfo
    }

    /**
     * Back logs which fields were filled, then closes without saving anything.
     */
    override fun onBackPressed() {
        val info = accountInfo
        StatisticsUtil.trackProfilePageClick(
                LoginManager.toSignUpInMethod(info?.loginMethod),
                "Back",
                !Strings.isNullOrEmpty(binding.inputFirstName.text.toString()),
                !Strings.isNullOrEmpty(binding.inputLastName.text.toString()),
                binding.genderSelect.gender != Gender.UNKNOWN)
        finish()
    }

    // -1 hides the error tip.
    override fun showError(error: Int) {
        // error is a string resource id. For example, showError(StringIds.first_name_required)
        // shows that text, and showError(-1) clears and hides the tip.
        binding.errorTips.text = if (error == -1) null else ResourceUtils.getString(error)
        binding.errorTips.setVisible(error != -1)
    }

    private fun submitRegistration() {
        // Zero-width characters are stripped from both names before they are sent.
        val data = RegisterRequestData(
                StringUtils.removeZeroWidth(binding.inputFirstName.text.toString()),
                StringUtils.removeZeroWidth(binding.inputLastName.text.toString()),
                accountInfo?.password)
        LocationService.getLastGeoPoint().let {
            // A null location, or one whose isAvailable is false, is sent as GeoPoint.UNKNOWN
            // rather than null.
            data.geoPoint = if (it?.isAvailable != true) GeoPoint.UNKNOWN else it
        }
        data.gender = binding.genderSelect.gender
        // This local copy is the one the response callback below reads.
        val accountInfo = accountInfo
        data.mobile = accountInfo?.mobile
        data.email = accountInfo?.email
        data.countryId = accountInfo?.countryId
        data.preverifiedToken = intent.getStringExtra(PREVERIFIED_TOKEN_KEY)
        data.appsFlyerReferral = ConfigManager.getAppsFlyerReferral()
        data.appOpenAppsFlyerReferral = AppsFlyerUtil.getAppOpenReferral()
        val countryCode = accountInfo?.countryCode
        ApiManager.register(data, object : ActivityApiCallback(binding.btnSignUp) {
            override fun onResponse(request: ApiRequest, response: ApiResponse) {
                val apiResponseData = response.apiResponseData as RegisterResponseData
                if (apiResponseData.isSuccess) {
                    proceedAfterSignUp(request, apiResponseData, true, null, when {
                        // loginMethod 1 maps to Email and 2 to Google. Any other value, including
                        // a null accountInfo, maps to Mobile.
                        accountInfo?.loginMethod == 1 ->
                            StatisticsUtil.SignUpInMethod.Email
                        accountInfo?.loginMethod == 2 ->
                            StatisticsUtil.SignUpInMethod.Google
                        else -> StatisticsUtil.SignUpInMethod.Mobile
                    }, countryCode)
                    // These flags are set after proceedAfterSignUp and before either navigation
                    // below.
                    Onboarding.initOnboardingFlag()
                    LoginManager.setLoggingIn(true)
                    AppUtil.setSkillLevelLoaded()
                    // A null or empty email leads to EnterEmailActivity. Otherwise the
                    // premium-from-link page follows. This activity is not finished on either
                    // path.
                    if (accountInfo?.email.isNullOrEmpty()) {
                        EnterEmailActivity.start(this@SetProfileActivity, true)
                    } else {
                        Onboarding.showPremiumFromLink(this@SetProfileActivity)
                    }
                } else {
                    // On failure only the error code is handled, and the form stays open for
                    // another try.
                    ErrorCodeHandler.handle(apiResponseData.errorCode)
                }
            }
        })
    }

    override fun initContent(savedInstanceState: Bundle?) {
        setTitlebarStyle(TitlebarStyle.WHITE)
        setTitlebarButtons(TitlebarButtons.DEFAULT)
        setContentView(binding.root)
        if (cardStored) {
            // In edit mode a logged-in user must have a stored name card; !! throws if getNameCard
            // returns null.
            val card = UserManager.getNameCard()!!
            binding.inputFirstName.setText(card.firstName)
            binding.inputLastName.setText(card.lastName)
            // The callback applies the same input options as the registration branch below.
            binding.genderSelect.updateSelection(card.gender) {
                binding.inputLastName.applyOptions(false, false)
                binding.inputFirstName.applyOptions(false, true)
            }
            // In edit mode this page no longer listens for EVENT_LOGIN_SUCCESS.
            unregisterEvent("EVENT_LOGIN_SUCCESS")
        } else {
            binding.genderSelect.initSelection {
                binding.inputLastName.applyOptions(false, false)
                binding.inputFirstName.applyOptions(false, true)
            }
        }
        // Checks run in order, and only the first failure is reported. For example, an empty first
        // name with an UNKNOWN gender shows only first_name_required. A gender error goes on the
        // selector, not on errorTips.
        fun validateAndSubmit() {
            when {
                EditTextUtils.isEmpty(binding.inputFirstName.editText) -> {
                    showError(StringIds.first_name_required)
                    // The message appears in the shared errorTips, while the field's own error is
                    // set to null.
                    binding.inputFirstName.setError(null)
                }
                EditTextUtils.isEmpty(binding.inputLastName.editText) -> {
                    showError(StringIds.last_name_required)
                    binding.inputLastName.setError(null)
                }
                binding.genderSelect.gender == Gender.UNKNOWN -> binding.genderSelect.setError(StringIds.gender_required)
                cardStored -> {
                    val card = UserManager.getNameCard()!!

                    // The stored card is changed in memory before the request. saveNameCard and
                    // finish run only in the updateMe callback.
                    card.firstName = StringUtils.removeZeroWidth(binding.inputFirstName.text.toString())
                    card.lastName = StringUtils.removeZeroWidth(binding.inputLastName.text.toString())
                    card.gender = binding.genderSelect.gender

                    UpdateMeRequestData().apply {
                        firstName = card.firstName
                        lastName = card.lastName
                        gender = card.gender
                        skillLevel = card.skillLevel
                    }.updateMe(getLoadingView()) {
                        // Identity, coach and student fields are copied only when the response
                        // carries a currentIdentity. Otherwise the card keeps its old values.
                        if (it.currentIdentity != null) {
                            card.currentIdentity = it.currentIdentity
                            card.isCoach = it.isCoach
                            card.isStudent = it.isStudent
                        }
                        saveNameCard(card)
                        finish()
                    }
                }
                else -> submitRegistration()
            }
        }
        binding.btnSignUp.setOnClickListener {
            val info = accountInfo
            // The click is logged before validation, so failed attempts are tracked too.
            StatisticsUtil.trackProfilePageClick(
                    LoginManager.toSignUpInMethod(info?.loginMethod),
                    "Sign Up",
                    !TextUtils.isEmpty(binding.inputFirstName.text),
                    !TextUtils.isEmpty(binding.inputLastName.text),
                    binding.genderSelect.gender != Gender.UNKNOWN)
            validateAndSubmit()
        }
        binding.inputFirstName.setOnEditorActionListener { tv: TextView?, i: Int, keyEvent: KeyEvent? ->
            when (i) {
                // Next on the first name moves on by calling performClick on the last-name field.
                EditorInfo.IME_ACTION_NEXT -> binding.inputLastName.performClick()
                else -> { }
            }
            // Returning true consumes every editor action, including those the when ignores.
            true
        }
        binding.inputLastName.setOnEditorActionListener { tv: TextView?, i: Int, keyEvent: KeyEvent? ->
            when (i) {
                // Done only hides the keyboard and does not submit the form.
                EditorInfo.IME_ACTION_DONE -> AppUtil.hideKeyboard(this)
                else -> { }
            }
            true
        }
        // Any edit to either name calls showError(-1), which hides the tip. The gender selector's
        // error is not cleared here.
        binding.inputLastName.inputView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { }
            override fun beforeTextChanged(s: CharSequence?, start: Int,
                                           count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int,
                                       before: Int, count: Int) {
                showError(-1)
            }
        })
        binding.inputFirstName.inputView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { }
            override fun beforeTextChanged(s: CharSequence?, start: Int,
                                           count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int,
                                       before: Int, count: Int) {
                showError(-1)
            }
        })
        binding.inputFirstName.applyOptions(true, true)
    }

    override fun showsBackButton(): Boolean {
        return true
    }
}
