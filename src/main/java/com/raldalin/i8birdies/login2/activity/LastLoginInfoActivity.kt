/*
 * Shows the saved account from LoginManager.accountInfo, its name and avatar, and offers to sign
 * back in or to switch accounts. The log-in button finishes when a user is already logged in,
 * starts vendor sign-in, or opens LoginActivityNew with the saved login method. The other button
 * opens SignInOrUpMethodsActivity. Every tap and the back press are tracked.
 */
package com.raldalin.i8birdies.login2.activity

import android.os.Bundle
import app.base.BaseSignInActivity
import com.selvoza.golf.common.bean.domain.user.Gender
import com.selvoza.golf.common.bean.domain.vendor.Vendor
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.login2.LoginManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.view.RemoteAvatarImageView
import app.resources.setDebouncedClickListener as setOnDebounceClickListener
import app.resources.startActivityAnimated as startActivityWithExtras
import app.ui.binding.RemoteImageCardBinding5
import titlebar.TitlebarItem

class LastLoginInfoActivity : BaseSignInActivity() {
	private val binding by lazy {
		RemoteImageCardBinding5.inflate(
			layoutInflater
		)
	}
	/**
	 * Lazy, so the login state is read on the first log-in click and kept for the rest of this
	 * activity's life.
	 */
	private val isLoggedIn by lazy { UserManager.instance.isLoggedIn() }
	private val accountInfo by lazy { LoginManager.accountInfo }

	override fun initContent(savedInstanceState: Bundle?) {
		setTitlebarStyle(TitlebarStyle.WHITE)
		setTitlebarButtons(TitlebarItem.BACK)
		setContentView(binding.root)

		binding.nameText.text = accountInfo?.name
		// A null account, or any gender other than FEMALE, falls back to the male placeholder.
		binding.avatar.loadImageById(
			if (accountInfo?.gender == Gender.FEMALE) {
				RemoteAvatarImageView.femaleAvatar
			} else {
				RemoteAvatarImageView.maleAvatar
			},
			MediaUtil.getLargeImageUrl(accountInfo?.avatar)
		)
		binding.loginBtn.setOnDebounceClickListener {
			StatisticsUtil.trackSavedAccountLoginClick("Log In")

			if (!isLoggedIn) {
				// login method 2 is Google sign-in
				if (accountInfo?.loginMethod == 2) {
					LoginManager.signInWithVendor(this, Vendor.GOOGLE)
				} else {
					// A null account or login method sends 0, which LoginActivityNew treats as
					// mobile login.
					LoginActivityNew.start(
						this,
						accountInfo,
						accountInfo?.loginMethod ?: 0
					)
				}
			} else {
				finish()
			}
		}

		binding.loginOther.setOnDebounceClickListener {
			startActivityWithExtras(
				SignInOrUpMethodsActivity::class.java,
				"LOGIN_TYPE" to (accountInfo?.loginMethod ?: 0),
				"is_login" to true
			)
			StatisticsUtil.trackSavedAccountLoginClick("Log In with Another Account")
		}
	}

	override fun onBackPressed() {
		super.onBackPressed()
		StatisticsUtil.trackSavedAccountLoginClick("Back")
	}
}
