/*
 * Builds its layout in code as a vertical LinearLayout of three tappable TextViews, each calling
 * its own handler. isLogin, read lazily from the intent, picks the title. It also decides whether
 * email and mobile go to LoginActivityNew or to a sign-up screen. Google takes the same
 * LoginManager path in both modes.
 */
package com.raldalin.i8birdies.login2.activity

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BaseSignInActivity
import app.view.dpToPxInt
import com.selvoza.golf.common.bean.domain.vendor.Vendor
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.login.activity.SignUpSetEmailActivity
import com.raldalin.i8birdies.login2.LoginManager

/**
 * The list of ways to sign in ("is_login" true) or to sign up: Google, email or mobile. Email and
 * mobile sign-in open LoginActivityNew with the matching login type (1 email, 0 mobile); sign-up
 * opens the email form or the phone sign-up.
 */
class SignInOrUpMethodsActivity : BaseSignInActivity() {

    /**
     * With no extra present the default is true, so a plain launch shows sign-in.
     */
    private val isLogin by lazy { intent.getBooleanExtra("is_login", true) }

    override fun initContent(savedInstanceState: Bundle?) {
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setTitlebarTitle(getString(if (isLogin) R.string.log_in else R.string.sign_up))

        val content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL
        content.gravity = Gravity.CENTER_HORIZONTAL
        // 24dp is turned into pixels once and used on all four sides.
        val padding = 24.dpToPxInt()
        content.setPadding(padding, padding, padding, padding)
        content.addView(methodButton(R.string.continue_with_google) { onGoogleClicked() })
        content.addView(methodButton(R.string.continue_with_email) { onEmailClicked() })
        content.addView(methodButton(R.string.continue_with_mobile) { onMobileClicked() })
        setContentView(content)
    }

    override fun showsBackButton(): Boolean = true

    /**
     * Each button is full width and a fixed 48dp high, with a 12dp top margin. That margin applies
     * to the first button too, so it sits 12dp below the top padding.
     */
    private fun methodButton(textRes: Int, onClick: () -> Unit): TextView {
        val button = TextView(this)
        button.setText(textRes)
        button.gravity = Gravity.CENTER
        val height = 48.dpToPxInt()
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        params.topMargin = 12.dpToPxInt()
        button.layoutParams = params
        button.setOnClickListener { onClick() }
        return button
    }

    private fun onGoogleClicked() {
        // The same call runs for sign-in and sign-up.
        LoginManager.signInWithVendor(this, Vendor.GOOGLE)
    }

    private fun onEmailClicked() {
        if (isLogin) {
            // 1 selects the email login type; the second argument is null.
            LoginActivityNew.start(this, null, 1)
        } else {
            SignUpSetEmailActivity.startSignUp(this)
        }
    }

    private fun onMobileClicked() {
        if (isLogin) {
            LoginActivityNew.start(this, null, 0)
        } else {
            // Mobile sign-up skips LoginActivityNew and opens CreateAccountActivity.
            CreateAccountActivity.launch(this)
        }
    }
}
