/*
 * Shows round statistics in two tabs, last N and lifetime, each a StatisticsFragment given the
 * same rounds and handicap rounds. refresh works on a background thread: it fetches the handicap
 * history with a blocking call, reads the local rounds, posts both to the UI thread through
 * RoundEntriesUpdater, and then asks the server which rounds changed. RoundsSyncResponseHandler
 * caches any changed rounds and posts another update, reusing the stored handicapRounds.
 * DefaultView shows loading, shows empty or hides, and its retry runs refresh again.
 */
package com.raldalin.i8birdies.activity.statistics;

import android.content.Intent;
import android.os.Bundle;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.selvoza.framework.api.ApiExecutor;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestListener;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.util.UiHandler;
import com.selvoza.golf.common.bean.domain.play.RoundHandicap;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.play.GetMyRoundsRequestData;
import com.selvoza.golf.common.bean.request.play.GetMyRoundsRequestData.Entry;
import com.selvoza.golf.common.bean.request.play.GetMyRoundsResponseData;
import com.selvoza.golf.common.bean.request.play.GetRoundHandicapHistoryRequestData;
import com.selvoza.golf.common.bean.request.play.GetRoundHandicapHistoryResponseData;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.CourseCardController;
import com.raldalin.i8birdies.activity.round.StatisticsFragment;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.data.PlayerRoundData;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.SegmentView;
import com.raldalin.i8birdies.view.statistics.ChartUtil;
import com.raldalin.i8birdies.view.statistics.RoundStatisticsView;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StatisticsActivity extends BaseActivity implements
		RoundStatisticsView {

	/**
	 * Taken from getCardController in initViews and reset at the start of every refresh.
	 */
	CourseCardController cardController;

	DefaultView defaultView;

	/**
	 * Both fragments are created once in initViews and swapped into the same container when the
	 * segment changes.
	 */
	StatisticsFragment lastNFragment;

	StatisticsFragment lifetimeFragment;

	/** The handicap rounds last shown, kept for a redraw after the round sync. */
	List<PlayerRoundData> handicapRounds;

	public static void start(BaseActivity activity) {
		Intent intent = new Intent(activity, StatisticsActivity.class);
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

		setTitle(getString(R.string.more_stats), new TitleBarButton[] { TitleBarButton.BACK });
		setContentView(R.layout.activity_statistics);

		initViews();

		// Must follow initViews, because refresh uses cardController and defaultView.
		refresh();
	}

	private void initViews() {
		cardController = getCardController();

		defaultView = (DefaultView) findViewById(R.id.view_default);
		defaultView.setRetryHandler(new DefaultView.RetryHandler() {
			@Override
			public void retry() {
				refresh();
			}
		});

		SegmentView segmentView = (SegmentView) findViewById(R.id.sv_statistics_tabs);
		segmentView.setText(R.string.last_n, R.string.lifetime);

		lastNFragment = new StatisticsFragment();
		lastNFragment.setStatisticsType(StatisticsType.LAST_N);
		lifetimeFragment = new StatisticsFragment();
		lifetimeFragment.setStatisticsType(StatisticsType.LIFETIME);

		segmentView.setOnSegmentChangedListener(new SegmentView.OnSegmentChangedListener() {
			@Override
			public void onSegmentChanged(SegmentView.Segment newSegment, SegmentView.Segment oldSegment) {
				// The left segment is last N and the right one is lifetime.
				if (newSegment == SegmentView.Segment.left) {
					replaceFragment(R.id.fragment_container, lastNFragment);
				} else {
					replaceFragment(R.id.fragment_container, lifetimeFragment);
				}
			}
		});

		// Last N is the tab shown first.
		replaceFragment(R.id.fragment_container, lastNFragment);
	}

	final void refresh() {
		// Runs on the calling thread, before the worker starts.
		cardController.reset();
		defaultView.showLoading();

		new Thread(new Runnable() {

			@Override
			public void run() {
				// The whole sequence runs on a new thread because loadHandicapRounds waits for its
				// request to finish.
				List<PlayerRoundData> handicapRounds = loadHandicapRounds();
				List<Round> rounds = RoundManager.instance.getRounds();
				// The charts are posted before the sync request, so they appear without waiting
				// for it.
				applyRoundEntries(rounds, handicapRounds);
				syncRounds(getRevisions(rounds));
			}
		}).start();
	}

	private void syncRounds(final Map<RoundId, Integer> revisions) {
		final List<Entry> requestData;
		// With no revisions the request carries a null entry list.
		if (CollectionUtil.isEmpty(revisions)) {
			requestData = null;
		} else {
			requestData = Lists.newArrayList();
			for (Map.Entry<RoundId, Integer> next : revisions.entrySet()) {
				requestData.add(new Entry(next.getKey(),
						next.getValue()));
			}
		}
		ApiClient.execute(new GetMyRoundsRequestData(requestData),
				new RoundsSyncResponseHandler(this));
	}

	/**
	 * Returns null when the request fails, and an empty list when no handicaps come back.
	 * Otherwise it returns one entry per handicap, sorted newest first, each with a combined count
	 * of 0. The response's rounds are cached only when there is at least one handicap.
	 */
	final List<PlayerRoundData> loadHandicapRounds() {
		ApiResponse response = ApiExecutor.execute(ApiClient
				.call(new GetRoundHandicapHistoryRequestData()));
		List<PlayerRoundData> result = null;
		if (response != null && !response.hasError()) {
			result = Lists.newArrayList();
			GetRoundHandicapHistoryResponseData responseData = (GetRoundHandicapHistoryResponseData) response
					.getApiResponseData();
			List<RoundHandicap> roundHandicaps = responseData
					.getRoundHandicaps();
			List<Round> rounds = responseData.getRounds();
			if (!CollectionUtil.isEmpty(roundHandicaps)) {
				RoundManager.instance.cacheRounds(rounds);
				result = Lists.newArrayList();
				for (RoundHandicap next : roundHandicaps) {
					Round round = ChartUtil.findRoundById(rounds,
							next.getRoundId());
					Round otherRound = ChartUtil.findRoundById(rounds,
							next.getRoundId2());
					PlayerRoundData playerRoundData = new PlayerRoundData(round,
							otherRound, 0, next);
					result.add(playerRoundData);
				}
				if (!CollectionUtil.isEmpty(result)) {
					Collections.sort(result, ROUND_COMPARATOR);
				}
			}
		}
		return result;
	}

	// posts the round data to the UI thread
	private void applyRoundEntries(final List<Round> apiRounds,
			final List<PlayerRoundData> roundHandicaps) {
		UiHandler.post(new RoundEntriesUpdater(this, apiRounds, roundHandicaps));
	}

	/**
	 * Null for a null or empty round list, otherwise a map from server id to revision.
	 */
	private Map<RoundId, Integer> getRevisions(List<Round> rounds) {
		return !CollectionUtil.isEmpty(rounds) ? collectRevisions(rounds, null)
				: null;
	}

	/**
	 * A round whose server id is missing from a non-empty serverIds is removed from local storage
	 * and left out of the map. Rounds without a server id add nothing to the map.
	 */
	private Map<RoundId, Integer> collectRevisions(final List<Round> rounds,
			Set<RoundId> serverIds) {
		Map<RoundId, Integer> revisions = Maps.newHashMap();
		final List<PlayerRoundData> roundGroups = Lists.newArrayList();
		PlayerId playerId = UserManager.instance.getPlayerId();
		Set<LocalRoundId> danglings = Sets.newHashSet();
		for (Round next : rounds) {
			RoundId roundId = next.getId();
			if (roundId != null && !CollectionUtil.isEmpty(serverIds)
					&& !serverIds.contains(next.getId())) {
				// the round has a server id that is not among the given ids
				danglings.add(next.getLocalId());
				continue;
			}
			if (roundId != null) {
				revisions.put(roundId, next.getRevision());
			}
			roundGroups.add(new PlayerRoundData(next, RoundManager.instance
					.countRounds(playerId, next), null));
		}
		if (!danglings.isEmpty()) {
			RoundManager.instance.removeLocalRounds(danglings);
		}
		return revisions;
	}


	/** Newest round first; an entry whose round was not found goes last. */
	static final Comparator<PlayerRoundData> ROUND_COMPARATOR = new Comparator<PlayerRoundData>() {
		@Override
		public int compare(PlayerRoundData first, PlayerRoundData second) {
			Round round1 = first.getRound();
			Round round2 = second.getRound();
			if (round1 == null || round2 == null) {
				// An entry without a round sorts after one that has a round, and two such entries
				// compare equal.
				return round1 == round2 ? 0 : (round1 == null ? 1 : -1);
			}
			// The arguments are swapped to give descending order: start times 200 and 100 give
			// compare(100, 200) < 0, so the round started at 200 comes first.
			return Long.compare(round2.getStartTimestamp(), round1.getStartTimestamp());
		}
	};

	/** On the UI thread: hides the loading view and hands the rounds and handicap rounds to both tabs. */
	static final class RoundEntriesUpdater implements Runnable {
		private final StatisticsActivity activity;
		private final List<Round> rounds;
		private final List<PlayerRoundData> roundHandicaps;

		RoundEntriesUpdater(StatisticsActivity activity, List<Round> rounds, List<PlayerRoundData> roundHandicaps) {
			this.activity = activity;
			this.rounds = rounds;
			this.roundHandicaps = roundHandicaps;
		}

		@Override
		public void run() {
			// Skips the update when the posted work arrives after the screen started finishing.
			if (activity.isFinishing()) {
				return;
			}
			// The empty view shows only when both lists are empty; otherwise the tabs show their
			// charts.
			if (CollectionUtil.isEmpty(rounds) && CollectionUtil.isEmpty(roundHandicaps)) {
				activity.defaultView.showEmpty();
			} else {
				activity.defaultView.hide();
			}
			// Stored so that a later sync redraw can reuse it without fetching the history again.
			activity.handicapRounds = roundHandicaps;
			activity.lastNFragment.updateCharts(rounds, roundHandicaps);
			activity.lifetimeFragment.updateCharts(rounds, roundHandicaps);
		}
	}

	/**
	 * The server's answer to the revisions sent: rounds it changed are cached and the tabs redrawn
	 * from the local rounds; a failed sync leaves the screen as it is.
	 */
	static final class RoundsSyncResponseHandler implements ApiRequestListener {
		private final StatisticsActivity activity;

		RoundsSyncResponseHandler(StatisticsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResponse(ApiRequest request, ApiResponse response) {
			// A failed or missing response leaves the screen as the first update drew it.
			if (response == null || response.hasError()) {
				return;
			}
			GetMyRoundsResponseData data = response.getApiResponseData();
			// A response with no changed rounds needs no redraw.
			if (data != null && !CollectionUtil.isEmpty(data.getRounds())) {
				RoundManager.instance.cacheRounds(data.getRounds());
				// Posted through UiHandler because RoundEntriesUpdater changes views, and it
				// passes the freshly read local rounds together with the stored handicapRounds.
				UiHandler.post(new RoundEntriesUpdater(activity, RoundManager.instance.getRounds(), activity.handicapRounds));
			}
		}
	}

	/**
	 * Set on each fragment to tell the last-N tab from the lifetime tab.
	 */
	public enum StatisticsType {
		LAST_N, LIFETIME
	}
}
