/*
 * Shows one tournament with a details tab, a feed tab and a drop-down "more" menu. The page can
 * start from a MyTournamentEntry or from an id alone. Either way the tournament is fetched again,
 * and DetailTournamentCallback updates or builds the entry before showTournament creates both
 * fragments and reveals the tabs. stopped and pendingData hold a response that arrives while the
 * page is stopped until the next onStart. The detail fragment reports edits through
 * onTournamentUpdated, which keeps the entry, the tournament and the menu in step.
 */
package com.raldalin.i8birdies.activity.tournament.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.request.tournament.GetTournament2RequestData;
import com.selvoza.golf.common.bean.request.tournament.GetTournament2ResponseData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.activity.tournament.main.MyTournamentEntry;
import com.raldalin.i8birdies.api.ApiCallback;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.api.ApiRetryListener;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.SegmentView;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

public class TournamentDetailActivity extends BaseActivity implements DetailCallback {

	public static void start(BaseActivity from, MyTournamentEntry entry) {
		Intent intent = new Intent(from, TournamentDetailActivity.class);
		intent.putExtra("EXTRA_NAME_MY_TOURNAMENT_ENTRY", entry);
		from.startActivity(intent);
	}

	/**
	 * Like start, but flags the page so the "more" menu opens expanded once the tournament is
	 * shown. Uses launch rather than startActivity.
	 */
	public static void startAfterCreate(BaseActivity from, MyTournamentEntry entry) {
		Intent intent = new Intent(from, TournamentDetailActivity.class);
		intent.putExtra("EXTRA_NAME_MY_TOURNAMENT_ENTRY", entry);
		intent.putExtra("EXTRA_NAME_AFTER_CREATE", true);
		from.launch(intent);
	}

	/**
	 * Only the id is known, so entry and tournament stay null until the fetch completes.
	 */
	public static void start(BaseActivity from, TournamentId tournamentId) {
		Intent intent = new Intent(from, TournamentDetailActivity.class);
		intent.putExtra("EXTRA_NAME_TOURNAMENT_ID", tournamentId);
		from.startActivity(intent);
	}

	/**
	 * Read from the LOCAL_ROUND_ID extra, which none of the start methods put. It is passed on to
	 * the detail fragment and may be null.
	 */
	private LocalRoundId roundId;

	MyTournamentEntry entry;
	Tournament tournament;

	private TitleBarButton moreItem;

	TournamentDetailMoreView moreView;

	private SegmentView segmentView;
	DefaultView defaultView;
	TournamentDetailFragment detailFragment;
	TournamentFeedFragment feedFragment;

	/**
	 * True between onStop and onStart. While set, a fetched response is kept in pendingData
	 * instead of being shown.
	 */
	boolean stopped;
	GetTournament2ResponseData pendingData;

	@Override
	public void onTitleBarItemClick(TitleBarButton item) {
		super.onTitleBarItemClick(item);
		// The menu cannot open before an entry exists. Each tap toggles it: expanded when hidden,
		// collapsed when visible.
		if (item == moreItem && entry != null) {
			moreView.setExpanded(moreView.getVisibility() != View.VISIBLE);
		}
	}

	@Override
	protected void initialize(Bundle savedInstanceState) {
		super.initialize(savedInstanceState);
		roundId = (LocalRoundId) getIntent().getSerializableExtra("LOCAL_ROUND_ID");
		this.entry = (MyTournamentEntry) getIntent().getSerializableExtra("EXTRA_NAME_MY_TOURNAMENT_ENTRY");
		// Without a starting entry, the tournament starts as null and the id comes from the extra.
		this.tournament = entry == null ? null : entry.getTournamentEntry().getTournament();
		TournamentId tournamentId = null;
		if (this.tournament == null) {
			tournamentId = (TournamentId) getIntent().getSerializableExtra("EXTRA_NAME_TOURNAMENT_ID");
		} else {
			tournamentId = this.tournament.getId();
		}
		// Views are set up before the request, so the retry handler and the loading view exist
		// when the callback runs.
		setupViews(tournamentId);
		loadTournament(tournamentId);
	}

	private void setupViews(TournamentId tournamentId) {
		this.moreItem = TitleBarButton.fromDrawable(getResources().getDrawable(R.drawable.drop_down));
		setTitleBar(getString(R.string.tournament),
			TitleBarButton.BACK, moreItem);
		setContentView(R.layout.activity_tournament_detail);
		// The menu tag and the tab bar stay hidden until a tournament has been shown.
		setViewVisibility(R.id.more_tag_view, View.GONE);
		View backView = findViewById(R.id.shadow);
		backView.setOnClickListener(new DetailMoreClickListener(this));
		this.moreView = (TournamentDetailMoreView) ViewHelper.findView(this, R.id.more_view);
		moreView.setRootLayout(backView);
		this.defaultView = (DefaultView) ViewHelper.findView(this, R.id.default_view);
		defaultView.setRetryHandler(new DetailRetryHandler(this, tournamentId));

		this.segmentView = (SegmentView) findViewById(R.id.segment_view);
		segmentView.setText(R.string.details, R.string.feed);
		segmentView.setVisibility(View.GONE);
	}

	private void loadTournament(TournamentId tournamentId) {
		ApiClient.query(
			new GetTournament2RequestData(tournamentId),
			new DetailTournamentCallback(this, getLoadingView(), defaultView));
	}

	private void showTournament(GetTournament2ResponseData tournamentData) {
		findViewById(R.id.detail_fragment).setVisibility(View.VISIBLE);
		// For an INVITED entry the menu tag stays hidden. For every other entry type it is shown.
		setViewVisibility(
			R.id.more_tag_view,
			(this.entry.getType() == MyTournamentEntry.TournamentEntryType.INVITED) ? View.GONE : View.VISIBLE);
		moreView.bind(this.entry, tournamentData.isHasRound());
		detailFragment = new TournamentDetailFragment();
		detailFragment.putArguments(tournamentData, roundId, entry.getTournamentEntry());
		detailFragment.setCallback(this);
		// The feed fragment is created now but placed only when the right tab is chosen.
		feedFragment = TournamentFeedFragment.newInstance(tournament.getGroupId());
		segmentView.setVisibility(View.VISIBLE);
		segmentView.setOnSegmentChangedListener(new SegmentChangeListener(this));
		// The details fragment is placed first, matching the left tab.
		replaceFragment(R.id.detail_fragment, detailFragment);
		// Swaps the "&" in the ampersand text for the drop-down image.
		AppUtil.replaceTextWithImage((TextView) findViewById(R.id.ampersand), "&", R.drawable.drop_down);
		// Expands only for startAfterCreate. Otherwise the flag defaults to false and the menu
		// stays collapsed.
		moreView.setExpanded(getIntent().getBooleanExtra("EXTRA_NAME_AFTER_CREATE", false));
	}

	/**
	 * Builds an entry for a tournament opened by id alone. It is PASSED when the end time is
	 * before now, else LIVE. For example, end 1000 with now 2000 gives PASSED, while an end equal
	 * to now gives LIVE. It never yields INVITED.
	 */
	private MyTournamentEntry buildEntry(Tournament tournament) {
		TournamentEntry tournamentEntry = new TournamentEntry(tournament);
		long current = System.currentTimeMillis();
		if (tournament.getDuration().getEnd() < current) {
			return new MyTournamentEntry(
				tournamentEntry,
				MyTournamentEntry.TournamentEntryType.PASSED);
		}
		return new MyTournamentEntry(
			tournamentEntry,
			MyTournamentEntry.TournamentEntryType.LIVE);

	}

	@Override
	public void onTournamentUpdated(Tournament tournament) {
		this.tournament = tournament;
		// Relies on entry being non-null. It is set in the fetch callback before the fragment that
		// calls this is created.
		this.entry.getTournamentEntry().setTournament(tournament);
		moreView.setTournamentEntry(this.entry.getTournamentEntry());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (feedFragment != null) {
			// feedFragment is null if the tournament was never shown.
			feedFragment.release();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		this.stopped = true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		this.stopped = false;
		// A response that arrived while stopped is shown now.
		if (pendingData != null) {
			GetTournament2ResponseData data = pendingData;
			// Cleared before showing, so a later onStart does not show the same data twice.
			pendingData = null;
			showTournament(data);
		}
	}

	/** The shadow behind the open "more" menu closes it. */
	private static final class DetailMoreClickListener implements View.OnClickListener {
		private final TournamentDetailActivity activity;

		DetailMoreClickListener(TournamentDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.moreView.setShown(false);
		}
	}

	/** The retry page asks for the same tournament again. */
	private static final class DetailRetryHandler implements ApiRetryListener.RetryHandler {
		private final TournamentDetailActivity activity;
		private final TournamentId tournamentId;

		DetailRetryHandler(TournamentDetailActivity activity, TournamentId tournamentId) {
			this.activity = activity;
			this.tournamentId = tournamentId;
		}

		@Override
		public void retry() {
			activity.loadTournament(tournamentId);
		}
	}

	/**
	 * The fetched tournament replaces the one the page was started with; without a starting entry
	 * one is built from it. It is shown at once, or kept for the next onStart while the page is
	 * stopped (no fragment may be placed then). A failure leaves the retry page.
	 */
	private static final class DetailTournamentCallback extends ApiCallback {
		private final TournamentDetailActivity activity;
		private final DefaultView defaultView;

		DetailTournamentCallback(TournamentDetailActivity activity, ProgressIndicator progress, DefaultView defaultView) {
			super(progress);
			this.activity = activity;
			this.defaultView = defaultView;
		}

		@Override
		protected void onSuccess(ApiRequest request, ApiResponse response) {
			GetTournament2ResponseData data = response.getApiResponseData();
			Tournament fetched = data.getTournamentEntry().getTournament();
			activity.tournament = fetched;
			// Without a starting entry, one is built from the fetched tournament. Otherwise the
			// existing entry keeps its type and only its tournament is replaced.
			if (activity.entry == null) {
				activity.entry = activity.buildEntry(fetched);
			} else {
				activity.entry.getTournamentEntry().setTournament(fetched);
			}
			// The default view leaves its loading or retry state before the tournament is shown.
			defaultView.onSuccess();
			if (!activity.stopped) {
				activity.showTournament(data);
			} else {
				// Each response arriving while stopped overwrites the previous one, so only the
				// latest is shown on onStart.
				activity.pendingData = data;
			}
		}

		@Override
		protected void onFailure(ApiRequest request, AbsException e) {
			// The base failure handling runs first, then the default view switches to its retry
			// state.
			super.onFailure(request, e);
			defaultView.onFailure();
		}
	}

	/** The left segment shows the details, the right one the feed. */
	private static final class SegmentChangeListener implements SegmentView.OnSegmentChangedListener {
		private final TournamentDetailActivity activity;

		SegmentChangeListener(TournamentDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSegmentChanged(SegmentView.Segment newSegment, SegmentView.Segment oldSegment) {
			// The left segment places the details fragment. Any other segment places the feed
			// fragment in the same container.
			if (newSegment == SegmentView.Segment.left) {
				activity.replaceFragment(R.id.detail_fragment, activity.detailFragment);
			} else {
				activity.replaceFragment(R.id.detail_fragment, activity.feedFragment);
			}
		}
	}
}
