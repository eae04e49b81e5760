/*
 * Lists the rounds behind the logged-in player's handicap history. On creation it sets up a
 * player-only round list and, if a user is logged in, asks the server for the handicap history.
 * HandicapHistoryResponseHandler turns each RoundHandicap into one list item by finding its one or
 * two rounds in the same response. Without a login no request is made and the adapter is given
 * null.
 */
package com.raldalin.i8birdies.activity.statistics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.common.collect.Lists;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestListener;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.play.RoundHandicap;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.play.GetRoundHandicapHistoryRequestData;
import com.selvoza.golf.common.bean.request.play.GetRoundHandicapHistoryResponseData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.CourseCardController;
import com.raldalin.i8birdies.adapter.RoundListAdapter;
import com.raldalin.i8birdies.data.PlayerRoundData;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.util.List;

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

		if (UserManager.instance.isLoggedIn()) {
			loadHandicapHistory();
		} else {
			roundAdapter.setRounds((List) null);
		}
	}

	private void loadHandicapHistory() {
		// Read at request time and kept by the handler for the combined counts it computes later.
		final PlayerId playerId = UserManager.instance.getPlayerId();
		ApiClient.execute(new GetRoundHandicapHistoryRequestData(),
				new HandicapHistoryResponseHandler(this, getCardController(),
						roundAdapter, playerId));
	}

	/**
	 * Shows the card controller while the request runs; on success each handicap entry becomes one
	 * list row with its round (and the second round of a combined entry) taken from the response.
	 */
	static final class HandicapHistoryResponseHandler implements ApiRequestListener {
		/**
		 * Used for the finishing check and for its findRound and getCombinedCount helpers.
		 */
		private final HandicapHistoryActivity activity;
		private final CourseCardController cardController;
		private final RoundListAdapter roundAdapter;
		private final PlayerId playerId;

		HandicapHistoryResponseHandler(HandicapHistoryActivity activity, CourseCardController cardController,
				RoundListAdapter roundAdapter, PlayerId playerId) {
			this.activity = activity;
			this.cardController = cardController;
			this.roundAdapter = roundAdapter;
			this.playerId = playerId;
		}

		@Override
		public void onStart(ApiRequest request) {
			cardController.show();
		}

		@Override
		public void onResponse(ApiRequest request, ApiResponse response) {
			// Dismissed before any early return, so the card is hidden even when the activity is
			// finishing or the request failed.
			cardController.dismiss();
			if (activity.isFinishing() || response == null || response.hasError()) {
				return;
			}
			GetRoundHandicapHistoryResponseData data = response.getApiResponseData();
			List<PlayerRoundData> items = Lists.newArrayList();
			if (data != null && !CollectionUtil.isEmpty(data.getRoundHandicaps())) {
				for (RoundHandicap roundHandicap : data.getRoundHandicaps()) {
					// getRoundId2 names the second round of a combined entry. A handicap for which
					// neither round is found in the response is skipped.
					Round round = activity.findRound(data.getRounds(), roundHandicap.getRoundId());
					Round otherRound = activity.findRound(data.getRounds(), roundHandicap.getRoundId2());
					if (round == null && otherRound == null) {
						continue;
					}
					items.add(new PlayerRoundData(round, otherRound,
							activity.getCombinedCount(playerId, round, otherRound), roundHandicap));
				}
			}
			// Items keep the server's order. When the data is missing or has no handicaps, an
			// empty list is set.
			roundAdapter.setRounds(items);
		}
	}

}
