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

		initListView(false);

		final List<Round> rounds = RoundManager.instance.getRounds();
		// Every local round is mapped by local id. Only rounds with a server id are sent, together
		// with their revision.
		final Map<LocalRoundId, Round> localRoundMap = Maps.newHashMap();
		Set<LocalRoundId> syncedLocalRoundIds = Sets.newHashSet();
		Set<LocalRoundId> unsyncedLocalRoundIds = Sets.newHashSet();
		// Stays null when there are no local rounds, so the request is built with null entries.
		List<Entry> requestEntries = null;
		if (!CollectionUtil.isEmpty(rounds)) {
			requestEntries = Lists.newArrayList();
			for (Round next : rounds) {
				localRoundMap.put(next.getLocalId(), next);
				if (next.getId() == null) {
					// round not synced
					unsyncedLocalRoundIds.add(next.getLocalId());
				} else {
					syncedLocalRoundIds.add(next.getLocalId());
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

		// Runs after super registered it, so update events no longer reach the base updateRounds
		// here.
		unregisterEvent("EVENT_ROUND_UPDATED");
	}

	@Override
	public void finish() {
		super.finish();
		// The round cache is cleared whenever this screen finishes.
		RoundManager.instance.clearCache();
	}

}
