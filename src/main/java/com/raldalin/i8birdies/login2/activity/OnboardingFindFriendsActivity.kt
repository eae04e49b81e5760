/*
 * Onboarding step that invites the user to find friends from their contacts. Continue requests
 * contacts permission. Not Now, like one of the permission outcomes, moves on through
 * Onboarding.proceedFromActivity and then finishes. Each tap is tracked after its action starts.
 */
package com.raldalin.i8birdies.login2.activity

import android.os.Bundle
import com.raldalin.i8birdies.login2.Onboarding
import com.raldalin.i8birdies.util.StatisticsUtil
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.setDebouncedClickListener as setOnDebounceClickListener
import app.view.getStringFromContextDefault
import app.view.setVisible as visible

class OnboardingFindFriendsActivity : OnboardingSkipActivity() {
	override fun onInit2(savedInstanceState: Bundle?) {
		super.onInit2(savedInstanceState)

		binding.image.setImageResource(ResourceIds.findFriendsIllustration)
		binding.title.text = ResourceIds4.findFriendsTitle.getStringFromContextDefault()
		binding.description.text = ResourceIds4.findFriendsMessage.getStringFromContextDefault()

		binding.btnNotNow.text = ResourceIds4.findFriendsNotNow.getStringFromContextDefault()
		binding.btnNotNow.visible()
		binding.btnConfirm.setOnDebounceClickListener {
			requestContactsAccess()
			StatisticsUtil.trackOnboardingFindFriendsClick("Continue")
		}
		binding.btnNotNow.setOnClickListener {
			showExitDialog()
			StatisticsUtil.trackOnboardingFindFriendsClick("Not Now")
		}

		setContentView(binding.root)
	}

	private fun requestContactsAccess() {
		// Of the two callbacks, the first moves on to the next onboarding step and the second only
		// finishes this activity.
		ContactsPermissionHelper.requestContactsPermission(this, true, {
			showExitDialog()
		}, {
			finish()
		})
	}

	private fun showExitDialog() {
		Onboarding.proceedFromActivity(this) {
			finish()
		}
	}
}
