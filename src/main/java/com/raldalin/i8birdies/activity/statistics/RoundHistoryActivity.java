/*
 * Shows the user's locally stored rounds, brought up to date with the server. On creation it
 * splits RoundManager's rounds into those without a server id and those with one, and it sends the
 * server id and revision of each synced round in a GetMyRoundsRequestData. SyncResponseHandler
 * merges the answer into the shared localRoundMap and fills the list from it. The screen stops
 * listening for round updates after setup and clears RoundManager's cache when it finishes.
 */
package com.raldalin.i8birdies.activity.statistics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.request.play.GetMyRoundsRequestData;
import com.selvoza.golf.common.bean.request.play.GetMyRoundsRequestData.Entry;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.manager.HintManager;
import com.raldalin.i8birdies.manager.HintManager.HintType;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.adapter.RoundListAdapter;
import com.raldalin.i8birdies.data.PlayerRoundData;
import com.raldalin.i8birdies.manager.UserManager;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestListener;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.play.GetMyRoundsResponseData;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 
 * Round history activity
 */
public class RoundHistoryActivity extends BaseRoundActivity {

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, RoundHistoryActivity.class);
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

		setTitle(getString(R.string.my_rounds), new TitleBarButton[] { TitleBarButton.BACK });
		setContentView(R.layout.activity_round_history);

		// Opening this screen clears the new-rounds hint.
		HintManager.instance.setHint(HintType.NEW_ROUNDS, false);

		// false is passed as playerOnly, unlike the handicap history screen.
		initListView(false);

		final List<Round> rounds = RoundManager.instance.getRounds();
		final Map<LocalRoundId, Round> localRoundMap = Maps.newHashMap();
		Set<LocalRoundId> syncedLocalRoundIds = Sets.newHashSet();
		Set<LocalRoundId> unsyncedLocalRoundIds = Sets.newHashSet();
		// Stays null when there are no local rounds, and the request is still sent with it.
		List<Entry> requestEntries = null;
		if (!CollectionUtil.isEmpty(rounds)) {
			requestEntries = Lists.newArrayList();
			for (Round next : rounds) {
				localRoundMap.put(next.getLocalId(), next);
				// A round without a server id has never been synced, so it is left out of the
				// request and out of the removal check in the handler.
				if (next.getId() == null) {
					// round not synced
					unsyncedLocalRoundIds.add(next.getLocalId());
				} else {
					syncedLocalRoundIds.add(next.getLocalId());
					// The server id and revision let the server report which of these rounds
					// changed.
					requestEntries.add(new Entry(next
							.getId(), next.getRevision()));
				}
			}
		}

		ApiClient
				.execute(
						new GetMyRoundsRequestData(requestEntries),
						new SyncResponseHandler(this,
								getCardController(), roundAdapter, rounds,
								syncedLocalRoundIds, localRoundMap,
								unsyncedLocalRoundIds));

		// Undoes the registration made in BaseRoundActivity, so updateRounds never runs on this
		// screen; the deletion events still remove rows.
		unregisterEvent("EVENT_ROUND_UPDATED");
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish, so the cache is cleared each time this screen closes.
		RoundManager.instance.clearCache();
	}

	/**
	 * The server's answer to the revisions of the synced rounds: changed rounds are cached and
	 * replace the local copies, synced rounds the server no longer lists are dropped, and rounds
	 * never synced stay. The list then shows every round left, newest first. On a failed request
	 * the local rounds are shown as they are.
	 */
	static final class SyncResponseHandler implements ApiRequestListener {
		private final RoundHistoryActivity activity;
		private final ProgressIndicator cardController;
		private final RoundListAdapter roundAdapter;
		private final List<Round> rounds;
		private final Set<LocalRoundId> syncedLocalRoundIds;
		/**
		 * Keyed by local id and changed by the handler, so a round returned by the server replaces
		 * the local copy that has the same local id.
		 */
		private final Map<LocalRoundId, Round> localRoundMap;
		private final Set<LocalRoundId> unsyncedLocalRoundIds;

		SyncResponseHandler(RoundHistoryActivity activity, ProgressIndicator cardController,
				RoundListAdapter roundAdapter, List<Round> rounds, Set<LocalRoundId> syncedLocalRoundIds,
				Map<LocalRoundId, Round> localRoundMap, Set<LocalRoundId> unsyncedLocalRoundIds) {
			this.activity = activity;
			this.cardController = cardController;
			this.roundAdapter = roundAdapter;
			this.rounds = rounds;
			this.syncedLocalRoundIds = syncedLocalRoundIds;
			this.localRoundMap = localRoundMap;
			this.unsyncedLocalRoundIds = unsyncedLocalRoundIds;
		}

		@Override
		public void onStart(ApiRequest request) {
			cardController.show();
		}

		@Override
		public void onResponse(ApiRequest request, ApiResponse response) {
			cardController.dismiss();
			if (activity.isFinishing()) {
				return;
			}
			// A missing or failed response leaves data null, so the map stays as built and the
			// local rounds are shown unchanged.
			GetMyRoundsResponseData data = response == null || response.hasError() ? null
					: (GetMyRoundsResponseData) response.getApiResponseData();
			if (data != null) {
				// A null id list removes nothing. Otherwise, a synced id the server does not list
				// is dropped: with synced rounds {A, B} and a server list of {A}, B leaves the
				// map.
				if (data.getLocalRoundIds() != null) {
					for (LocalRoundId localRoundId : syncedLocalRoundIds) {
						if (!data.getLocalRoundIds().contains(localRoundId)) {
							localRoundMap.remove(localRoundId);
						}
					}
				}
				if (!CollectionUtil.isEmpty(data.getRounds())) {
					// Changed rounds are cached first and then overwrite the map entries with the
					// same local ids.
					RoundManager.instance.cacheRounds(data.getRounds());
					for (Round round : data.getRounds()) {
						localRoundMap.put(round.getLocalId(), round);
					}
				}
			}
			PlayerId playerId = UserManager.instance.getPlayerId();
			List<PlayerRoundData> items = Lists.newArrayList();
			for (Round round : localRoundMap.values()) {
				// Each round becomes its own entry with no other round, so getCombinedCount counts
				// just that round.
				items.add(new PlayerRoundData(round, activity.getCombinedCount(playerId, round, null), null));
			}
			Collections.sort(items, StatisticsActivity.ROUND_COMPARATOR);
			roundAdapter.setRounds(items);
		}
	}
}
