/*
 * Hosts a ChangePhoneComponent for entering a phone number and feeds it two kinds of input: SMS
 * codes arriving through onCodeReceived, and country-code picks returned as activity results. The
 * component is bound in onCreate, so both callbacks depend on onCreate having run first.
 */
package com.raldalin.i8birdies.login2.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.selvoza.golf.common.bean.domain.course.CountryId
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.login2.view.ChangePhoneComponent
import com.selvoza.framework.LayoutIds
import com.selvoza.framework.ViewIds
import titlebar.TitlebarItem

class InputPhoneActivity2 : LoginReceiverActivity() {
	private lateinit var phoneComponent: ChangePhoneComponent

	override fun onCodeReceived(code: String) {
		phoneComponent.fillCode(code)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)

		// Only OK results for request code 1012 that carry data are used; both string extras must
		// be present, since !! throws otherwise, while a missing or non-CountryId id becomes null.
		if (requestCode == 1012 && resultCode == Activity.RESULT_OK && data != null) {
			phoneComponent.setCountryCode(
				data.getStringExtra("EXTRA_NAME_COUNTRY_CODE")!!,
				data.getStringExtra("EXTRA_PHONE_COUNTRY_CODE")!!,
				data.getSerializableExtra("EXTRA_PHONE_COUNTRY_CODE_ID") as? CountryId
			)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setTitlebarStyle(TitlebarStyle.WHITE)
		setTitlebarButtons(TitlebarItem.CLOSE)
		setContentView(LayoutIds.inputPhoneActivity)
		phoneComponent = findViewById(ViewIds.changePhoneComponent)
	}

	companion object {
		fun launch(activity: Activity) {
			val intent = Intent(activity, InputPhoneActivity2::class.java)
			activity.startActivity(intent)
		}

		@JvmStatic
		fun start(activity: Activity) = launch(activity)
	}

}
