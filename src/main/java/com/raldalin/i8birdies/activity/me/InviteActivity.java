package com.raldalin.i8birdies.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.selvoza.framework.api.ApiCallback;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.AutoSoftInputActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

/**
 * Invites a player by email, with the address prefilled from the player's contact details.
 */
public class InviteActivity extends AutoSoftInputActivity {

	ApiCallback apiCallback = new InviteRequestCallback(this);

	@Override
	protected void onInit2(Bundle savedInstanceState) {
		super.onInit2(savedInstanceState);
		setTitleBar(getString(2131165787), new TitleBarButton[]{TitleBarButton.CANCEL});
		setContentView(2130968668);
		Intent intent = getIntent();
		// Requires a LocalPlayer under PROFILE. A missing extra throws at getName().
		LocalPlayer profile = (LocalPlayer) intent
				.getSerializableExtra("PROFILE");
		String pal = profile.getName();
		TextView inviteTitleText = (TextView) findViewById(R.id.inviteTitleText);
		// The name is passed twice because the format string takes two arguments.
		inviteTitleText.setText(getString(2131165792,
				pal, pal));

		EditText inviteText = (EditText) findViewById(R.id.inviteText);
		inviteText.setText(AppUtil.getContactText(profile));
		inviteText.setHint(2131165790);
		inviteText.setHintTextColor(getResources().getColor(2131492991));
		inviteText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
				| InputType.TYPE_CLASS_TEXT);
		inviteText.setTextColor(getResources().getColor(
				2131492920));
		TextView saveButton = (TextView) findViewById(R.id.saveButton);
		saveButton.setOnClickListener(new InviteClickListener(this,
						inviteText, pal, profile));
	}
}
