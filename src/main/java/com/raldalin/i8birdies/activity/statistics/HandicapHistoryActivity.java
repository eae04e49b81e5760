package com.raldalin.i8birdies.activity.statistics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.play.GetRoundHandicapHistoryRequestData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.util.List;

/**
 * Lists only the current player's handicap rounds, fetched from the server.
 */
public class HandicapHistoryActivity extends BaseRoundActivity {

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, HandicapHistoryActivity.class);
		activity.startActivity(intent);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.raldalin.i8birdies.activity.BaseActivity#onActivityCreate(android
	 * .os.Bundle)
	 */
	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		super.onActivityCreate(savedInstanceState);

		setTitle(getString(R.string.tab_bar_handicap), new TitleBarButton[] { TitleBarButton.BACK });
		setContentView(R.layout.activity_round_history);

		// player only
		initListView(true);

		// Signed-out users skip the request, and the adapter is given null rounds.
		if (UserManager.instance.isLoggedIn()) {
			loadHandicapHistory();
		} else {
			roundAdapter.setRounds((List) null);
		}
	}

	private void loadHandicapHistory() {
		// The player id is captured when the request is made and passed to the response handler.
		final PlayerId playerId = UserManager.instance.getPlayerId();
		ApiClient.execute(new GetRoundHandicapHistoryRequestData(),
				new HandicapHistoryResponseHandler(this, getCardController(),
						roundAdapter, playerId));
	}

}
