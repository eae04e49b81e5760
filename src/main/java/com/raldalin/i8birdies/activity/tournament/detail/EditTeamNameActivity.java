/*
 * A screen for renaming a tournament team. It is started for a result with the team id and the
 * current name. Save compares the edited text with the original name. Unchanged text just closes
 * the screen. Changed text goes to saveTeamName, which rejects an empty name and otherwise sends
 * an update. On success TeamNameCallback broadcasts the new name with the team id and closes the
 * screen.
 */
package com.raldalin.i8birdies.activity.tournament.detail;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Strings;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.tournament.TournamentTeamId;
import com.selvoza.golf.common.bean.request.tournament.UpdateTournamentTeamNameRequestData;
import com.selvoza.golf.common.util.DateRangeUtils;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.AutoSoftInputActivity;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.api.ApiCallback;
import com.raldalin.i8birdies.api.ApiClient;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.event.EventBus;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.view.EditTextWithDelete;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

public class EditTeamNameActivity extends AutoSoftInputActivity {

	public static void start(BaseActivity from, TournamentTeamId teamId, String teamName) {
		Intent intent = new Intent(from, EditTeamNameActivity.class);
		intent.putExtra("EXTRA_NAME_TEAM_ID", teamId);
		intent.putExtra("EXTRA_NAME_TEAM_NAME", teamName);
		// Started for a result with request code 1.
		from.startForResult(intent, 1);
	}

	private TournamentTeamId teamId;
	
	private EditTextWithDelete nameEditText;
	
	private String originalName;

	@Override
	public void onTitleBarItemClick(TitleBarButton item) {
		super.onTitleBarItemClick(item);
		if (item == TitleBarButton.SAVE) {
			String text = nameEditText.getText();
			// Equal text means nothing changed, so the screen closes without any request.
			if (DateRangeUtils.isEqual(originalName, text)) {
				finish();
			} else {
				saveTeamName(text);
			}
		}
	}

	@Override
	protected void initialize(Bundle savedInstanceState) {
		super.initialize(savedInstanceState);
		teamId = (TournamentTeamId) getIntent().getSerializableExtra("EXTRA_NAME_TEAM_ID");
		// Must not be null, since its length is taken a few lines below to place the cursor.
		originalName = getIntent().getStringExtra("EXTRA_NAME_TEAM_NAME");
		setTitleBar(
			getString(R.string.team_name),
			TitleBarButton.CANCEL,
			TitleBarButton.SAVE);
		// Reuses the add-course layout and hides its user_input part, leaving only the edit text.
		setContentView(R.layout.activity_add_course);
		ViewHelper.findView(this, R.id.user_input).setVisibility(View.GONE);
		nameEditText = (EditTextWithDelete) ViewHelper.findView(this, R.id.edit_text);
		nameEditText.setHint(R.string.team_name_hint);
		nameEditText.setText(originalName);
		// Puts the cursor after the existing name so typing appends to it.
		nameEditText.setSelection(originalName.length());
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
			// Extra bottom margin on API 19 and below
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) nameEditText
					.getLayoutParams();
			// The margin is given in dp and converted to pixels for the current screen.
			lp.bottomMargin = ViewHelper.dpToPx(this, 10.0F);
			nameEditText.setLayoutParams(lp);
		}
	}

	private void saveTeamName(String name) {
		// When Strings.isNullOrEmpty holds for the name, a toast is shown, the screen stays open and no request is
		// sent.
		if (Strings.isNullOrEmpty(name)) {
			ToastUtil.show(R.string.invalid_team_name);
		} else {
			// The name is passed to the callback so the posted event carries exactly the text that
			// was sent. The progress dialog covers the request.
			ApiClient.update(
				new UpdateTournamentTeamNameRequestData(teamId, name),
				new TeamNameCallback(this, getProgressDialog(), name));
		}
	}

	/**
	 * Once the server has the new name, the screens showing the team are told (the same event a
	 * team-name push sends) and this screen closes.
	 */
	private static final class TeamNameCallback extends ApiCallback {
		private final EditTeamNameActivity activity;
		private final String name;

		TeamNameCallback(EditTeamNameActivity activity, ProgressIndicator progress, String name) {
			super(progress);
			this.activity = activity;
			this.name = name;
		}

		@Override
		protected void onSuccess(ApiRequest request, ApiResponse response) {
			Bundle bundle = new Bundle();
			// Listeners read the new name and the team id from these two bundle keys.
			bundle.putSerializable("EVENT_BUNDLE_TOURNAMENT_ROUND_TEAM_NAME", name);
			bundle.putSerializable("EVENT_BUNDLE_TOURNAMENT_ROUND_TEAM_ID", activity.teamId);
			EventBus.INSTANCE.postEventWithData("EVENT_CHANGE_TOURNAMENT_ROUND_TEAM_NAME", bundle);
			// Closing comes after the post, so the event is already queued for the screens below.
			activity.finish();
		}
	}
}
