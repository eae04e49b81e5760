/*
 * Onboarding step that asks the user to add a profile photo, showing a gender-based placeholder
 * and opening a photo picker. Tapping Not Now, or a successful upload of the picked image, hands
 * off to Onboarding.proceedFromActivity with finish as its callback. Setting up the screen also
 * calls dismissAddAvatarTips on the user manager.
 */
package com.raldalin.i8birdies.login2.activity

import android.os.Bundle
import com.selvoza.golf.common.bean.domain.user.Gender
import com.raldalin.i8birdies.login2.Onboarding
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.profile.activity.showPhotoChooser as showPhotoPicker
import com.raldalin.i8birdies.profile.activity.uploadMePhoto
import com.raldalin.i8birdies.util.StatisticsUtil
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.setDebouncedClickListener as setOnDebounceClickListener
import app.view.dpToPx
import app.view.dpToPxInt
import app.view.getStringFromContextDefault
import app.view.setVisible as visible

class OnboardingAddAvatarActivity : OnboardingSkipActivity() {
	private fun goNext() {
		Onboarding.proceedFromActivity(this) {
			finish()
		}
	}

	override fun onInit2(savedInstanceState: Bundle?) {
		super.onInit2(savedInstanceState)

		binding.image.layoutParams.apply {
			// A 180 dp square with a 90 dp corner radius, half its side, so the image is drawn as
			// a circle.
			val imageSize = dpToPxInt(180)
			this.height = imageSize
			this.width = imageSize
		}
		binding.image.cornerRadius = dpToPx(90)
		binding.image.setImageResource(
			if (UserManager.instance.getNameCard()?.gender == Gender.FEMALE) {
				ResourceIds.femaleAvatarPlaceholder
			} else {
				ResourceIds.maleAvatarPlaceholder
			}
		)
		binding.title.text = ResourceIds4.addAvatarTitle.getStringFromContextDefault()
		binding.description.text = ResourceIds4.addAvatarMessage.getStringFromContextDefault()
		binding.btnConfirm.setOnDebounceClickListener {
			StatisticsUtil.trackAddPhotoClick("onboarding_add_friend")
			showPhotoPicker("onboarding_add_friend")
		}
		binding.btnNotNow.setOnClickListener { goNext() }
		binding.btnNotNow.visible()

		setContentView(binding.root)

		UserManager.instance.apply {
			dismissAddAvatarTips()
		}
	}

	override fun notifyMediaPicked(imagePath: String?) {
		super.notifyMediaPicked(imagePath)

		// A null or empty path does nothing and leaves the user on this screen. The next step runs
		// only after uploadMePhoto calls back.
		if (!imagePath.isNullOrEmpty()) {
			uploadMePhoto(imagePath) {
				goNext()
			}
		}
	}
}
