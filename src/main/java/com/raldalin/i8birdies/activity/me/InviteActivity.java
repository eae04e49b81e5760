/*
 * Sends an invitation to a contact given as a LocalPlayer in the PROFILE extra. The form is
 * prefilled from that player. The save button posts a ContactInviteRequestData with the typed
 * address through the single shared InviteRequestCallback. That callback shows a progress dialog
 * while the request runs and closes the screen with RESULT_OK on success.
 */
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
import android.view.View;
import com.google.common.base.Strings;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.request.user.ContactInviteRequestData;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.api.ApiManager;

public class InviteActivity extends AutoSoftInputActivity {

	/**
	 * One callback instance serves every invite request made from this screen.
	 */
	ApiCallback apiCallback = new InviteRequestCallback(this);

	@Override
	protected void onInit2(Bundle savedInstanceState) {
		super.onInit2(savedInstanceState);
		setTitleBar(getString(2131165787), new TitleBarButton[]{TitleBarButton.CANCEL});
		setContentView(2130968668);
		Intent intent = getIntent();
		// The intent must carry a PROFILE player, because its name is read straight away.
		LocalPlayer profile = (LocalPlayer) intent
				.getSerializableExtra("PROFILE");
		String pal = profile.getName();
		TextView inviteTitleText = (TextView) findViewById(R.id.inviteTitleText);
		// The player's name fills both placeholders of the title string.
		inviteTitleText.setText(getString(2131165792,
				pal, pal));

		EditText inviteText = (EditText) findViewById(R.id.inviteText);
		// The field starts with the player's contact text from AppUtil and can be edited before
		// sending.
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

	/**
	 * The invitation request: the dialog progress shows while it runs; a sent invitation closes
	 * the screen, an error goes to the default error handling.
	 */
	private static class InviteRequestCallback implements ApiCallback {
		private final InviteActivity activity;

		InviteRequestCallback(InviteActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onRequestStarted(ApiRequest request) {
			// Shown when the request starts and dismissed when it finishes, whatever the outcome.
			activity.getMainPresenter().show();
		}

		@Override
		public void onRequestFinished(ApiRequest request, ApiResponse response) {
			// Dismissing before the branch hides the progress for both errors and successes.
			activity.getMainPresenter().dismiss();
			// On error the screen stays open with the typed address, so it can be corrected and
			// sent again.
			if (response.hasError()) {
				ApiManager.handleError(request, response.getException());
			} else {
				activity.setResult(RESULT_OK);
				activity.finish();
			}
		}
	}

	/** Sends the invitation to the address typed, read at click time. */
	private static class InviteClickListener implements View.OnClickListener {
		private final InviteActivity activity;
		private final EditText inviteText;
		private final String name;
		private final LocalPlayer player;

		InviteClickListener(InviteActivity activity, EditText inviteText, String name, LocalPlayer player) {
			this.activity = activity;
			this.inviteText = inviteText;
			this.name = name;
			this.player = player;
		}

		@Override
		public void onClick(View v) {
			String account = ViewHelper.getText(inviteText);
			// Empty input only moves focus back to the field. Otherwise the address is trimmed and
			// sent as typed at click time.
			if (Strings.isNullOrEmpty(account)) {
				inviteText.requestFocus();
				return;
			}
			ApiClient.request(new ContactInviteRequestData(account.trim()), activity.apiCallback);
		}
	}
}
