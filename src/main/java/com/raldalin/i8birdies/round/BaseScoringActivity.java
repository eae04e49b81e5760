/*
 * Base screen for scoring one round. initScoring reads the local round id from the intent and
 * takes either the introduction round or the stored round. It then builds the ScoringView and
 * ScoringController, binds a fresh RoundData, and, for rounds known to the server, fetches a newer
 * revision in the background. Later changes arrive through onRoundFetched and app events; each
 * goes through updateRoundState, which recomputes the game result and pushes the state to the
 * view. Every bind or update also asks for missing players and, once, the club; their callbacks
 * cache what arrives and refresh the view.
 */
package com.raldalin.i8birdies.round;

import android.os.Bundle;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentTeam;
import com.selvoza.golf.common.bean.domain.tournament.TournamentTeamId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.course.GetClub2RequestData;
import com.selvoza.golf.common.bean.request.play.GetPlayersRequestData;
import com.selvoza.golf.common.bean.request.play.GetRoundRequestData;
import com.selvoza.golf.common.bean.request.play.GetRoundResponseData;
import com.selvoza.golf.common.bean.request.course.GetClub2ResponseData;
import com.selvoza.golf.common.bean.request.play.GetPlayersResponseData;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.raldalin.i8birdies.activity.LoadingHint;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.manager.FeedManager;
import com.raldalin.i8birdies.round.scoring.ScoringView;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.MyIntentExtra;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.api.RoundResultListener;
import com.raldalin.i8birdies.game.result.GameResult;
import com.raldalin.i8birdies.game.result.GameResultCalculator;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.manager.TournamentManager;
import com.raldalin.i8birdies.round.listener.RoundBindable;
import com.raldalin.i8birdies.round.listener.RoundRefreshable;
import com.raldalin.i8birdies.round.scoring.ScoringController;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.IntroductionUtil;

import java.util.List;
import java.util.Set;

public abstract class BaseScoringActivity extends BaseActivity implements RoundBindable<RoundData>, RoundRefreshable<RoundData> {
	
	/**
	 * Null until initScoringState runs; it stays null on screens that do not score and on screens
	 * whose round was not found.
	 */
	public RoundData scoringState;
	public ScoringView scoringView;
	public ScoringController scoringController;
	public boolean ignoredRound;
	
	@Override
	protected boolean usesActionBar() {
		return true;
	}

	@Override
	protected final void initScoring(Bundle savedInstanceState) {
		super.initScoring(savedInstanceState);
		// Without an id the round stays null, and a scoring screen ends up calling
		// onRoundIdResolved with null.
		LocalRoundId localRoundId = (LocalRoundId) getIntent().getSerializableExtra("EXTRA_NAME_LOCAL_ROUND_ID");
		Round round = null;
		if (localRoundId != null){
			ignoredRound = HoleDisplayHelper.isIntroductionRound(localRoundId);
			if (ignoredRound){
				round = IntroductionUtil.getIntroductionRound();
			} else {
				round = RoundManager.instance.getRound(localRoundId);
			}
		}
		// The layout is built before the scoring check, so non-scoring screens still get one.
		setupLayout(savedInstanceState);
		// A screen that does not score (a picker over the scoring screen) keeps no view of the round.
		if (!isScoringEnabled()){
			return;
		}
		scoringView = new ScoringView(this);
		scoringController = new ScoringController(this);
		if (round != null){
			initScoringState(round);
			// Local-only rounds have no server copy, so they are never fetched.
			if (!HoleDisplayHelper.isLocalOnly(round) && shouldFetchRound()){
				fetchRound(round);
			}
		} else {
			// By default, an id whose round is missing means the round was deleted; a null id does
			// nothing.
			onRoundIdResolved(localRoundId);
		}
	}
	
	protected void onRoundIdResolved(LocalRoundId localRoundId){
		if (localRoundId != null){
			scoringController.onRoundDeleted();
		}
	}
	
	/**
	 * Subclasses return false to skip the background fetch in initScoring.
	 */
	protected boolean shouldFetchRound() {
		return true;
	}
	
	/** Builds the screen's layout; by default the onCreateScoring hook does. */
	protected void setupLayout(Bundle savedInstanceState) {
		onCreateScoring(savedInstanceState);
	}

	protected void onCreateScoring(Bundle savedInstanceState) {
	}

	/** Whether the screen scores the round and follows its changes; true unless a screen says no. */
	protected boolean isScoringEnabled() {
		return true;
	}
	
	private void fetchRound(Round round){
		final LocalRoundId localRoundId = round.getLocalId();
		// Sending the local revision lets the server report whether its copy is newer.
		GetRoundRequestData requestData = new GetRoundRequestData(localRoundId, round.getRevision());
		requestData.setNeedTournamentInfo(true);
		ApiClient.sendAsync(requestData, new RoundFetchCallback(this, localRoundId));
	}
	
	/**
	 * A new revision that is canceled deletes the local round and returns early; a new revision
	 * with a round saves it. Any round in the response then replaces the one in scoringState, and
	 * the state is created and bound first if there was none.
	 */
	protected void onRoundFetched(GetRoundResponseData data, LocalRoundId localRoundId){
		Round round = data.getRound();
		if (data.isNewRevision()){
			if (data.isCanceled()){
				RoundManager.instance.deleteRound(localRoundId);
				scoringController.onRoundDeleted();
				return;
			} else if (round != null) {
				RoundManager.instance.saveRound(round);
			}
		} 
		if (round != null){
			if (scoringState == null){
				initScoringState(round);
			}
			scoringState.round = round;
		}
		// scoringState is non-null here because RoundFetchCallback only calls in when the state
		// exists or the response has a round. Tournament and team are copied from the response as
		// they are, nulls included.
		scoringState.tournament = data.getTournament();
		scoringState.tournamentTeam = data.getTournamentTeam();
		updateRound(scoringState.round);
	}
	
	protected void initScoringState(Round round) {
		// skipNotify is true in the call below because bindRound binds the whole state
		// right after it.
		scoringState = new RoundData();
		scoringState.round = round;
		scoringState.gameResult = new GameResult();
		// Intent extras fill in the tournament and the team only where the new state has none.
		if (scoringState.tournament == null && getIntent().hasExtra("EXTRA_NAME_TOURNAMENT")){
			scoringState.tournament = (Tournament) getIntent().getSerializableExtra("EXTRA_NAME_TOURNAMENT");
		}
		if (scoringState.tournamentTeam == null && getIntent().hasExtra("EXTRA_NAME_TOURNAMENT_TEAM")){
			scoringState.tournamentTeam = (TournamentTeam) getIntent().getSerializableExtra("EXTRA_NAME_TOURNAMENT_TEAM");
		}
		updateRoundState(round, true);
		bindRound(scoringState);
		registerEvent("EVENT_EXIT_SCORING");
	}

	private void updateRound(Round round) {
		updateRoundState(round, false);
	}
	
	/**
	 * Recomputes into the same GameResult object each time. For a finished round it listens for
	 * removal from the tournament and stops listening for edits, player, game, team name and
	 * tournament changes. The deleted event is dropped too, unless the round can still be deleted.
	 */
	private void updateRoundState(final Round round, boolean skipNotify) {
		scoringState.round = round;
		GameResultCalculator.instance.calculate(round, scoringState.tournament, scoringState.gameResult);
		if (HoleDisplayHelper.isFinished(round)){
			registerEvent("EVENT_SCORING_REMOVED_FROM_TOURNAMENT");
			unregisterEvent("EVENT_ROUND_UPDATED");
			unregisterEvent("EVENT_ROUND_DELETED_BY_TAKE_OVER");
			unregisterEvent("EVENT_SCORING_PLAYERS_SELECTED");
			unregisterEvent("EVENT_SCORING_GAMES_SELECTED");
			unregisterEvent("EVENT_GAME_CHANGED");
			unregisterEvent("EVENT_CHANGE_TOURNAMENT_ROUND_TEAM_NAME");
			unregisterEvent("EVENT_TORNAMENT");
			if (!HoleDisplayHelper.canBeDeleted(round)){
				unregisterEvent("EVENT_ROUND_DELETED");
			}
		}
		// The introduction round never follows stored-round updates.
		if (ignoredRound){
			unregisterEvent("EVENT_ROUND_UPDATED");
		}
		// With skipNotify false, the state goes to the view through updateRound(RoundData).
		if (!skipNotify){
			updateRound(scoringState);
		}
	}
	
	@Override
	protected void onEvent(String type, Bundle args) {
		super.onEvent(type, args);
		switch (type) {
			case "EVENT_SCORING_PLAYERS_SELECTED":
				// Rereads the round from RoundManager, which holds the newly chosen players.
				updateRound(RoundManager.instance.getRound(scoringState.round.getLocalId()));
				break;
			case "EVENT_TORNAMENT":
				if (scoringState == null){
					break;
				}
				TournamentManager.TournamentEvent event = (TournamentManager.TournamentEvent) args.get("EVENT_BUNDLE_TOURNAMENT");
				Tournament tournament = event.getTournament();
				if (tournament != null) {
					Tournament current = scoringState.tournament;
					// Only a newer copy of the tournament already on screen is taken; other
					// tournaments are ignored.
					if (current != null && current.getId().equals(tournament.getId())){
						scoringState.tournament = tournament;
						updateRound(scoringState.round);
					}
				}
				
				break;
			case "EVENT_ROUND_UPDATED":
				// Assumes scoringState is set; the event carries a set of ids, and only this
				// screen's id matters.
				Set<?> ids = ((MyIntentExtra.SetWrapper) args.getSerializable("EVENT_BUNDLE_LOCAL_ROUND_IDS")).entities;
				if (ids.contains(scoringState.round.getLocalId())){
					if (ignoredRound){
						updateRound(scoringState.round);
						break;
					}
					Round round = RoundManager.instance.getRound(scoringState.round.getLocalId());
					// A missing or canceled stored round closes scoring; a canceled one is first
					// deleted locally.
					if (round == null || round.isCanceled()){
						if (round != null){
							RoundManager.instance.deleteRound(scoringState.round.getLocalId());
						}
						scoringController.onRoundDeleted();
					} else {
						updateRound(round);
					}
				}
				break;
			case "EVENT_ROUND_DELETED_BY_TAKE_OVER":
			case "EVENT_ROUND_DELETED":{
				LocalRoundId localRoundId = (LocalRoundId) args.getSerializable("EVENT_BUNDLE_LOCAL_ROUND_ID");
				if (scoringState.round.getLocalId().equals(localRoundId)){
					// The round is marked canceled in memory, and the event type picks deletion or
					// take-over handling in the controller.
					scoringState.round.setCanceled(true);
					if ("EVENT_ROUND_DELETED".equals(type)){
						scoringController.onRoundDeleted();
					} else {
						scoringController.onRoundTakenOver();
					}
				}
				break;
            }
            case "EVENT_EXIT_SCORING":
                finish();
                break;
            case "EVENT_CHANGE_TOURNAMENT_ROUND_TEAM_NAME": {
                if (scoringState == null || scoringState.tournamentTeam == null) {
                    break;
                }
                TournamentTeamId tournamentRoundTeamId = (TournamentTeamId) args.getSerializable("EVENT_BUNDLE_TOURNAMENT_ROUND_TEAM_ID");
                // Only a rename of the team on screen is applied.
                if (tournamentRoundTeamId == null || !tournamentRoundTeamId.equals(scoringState.tournamentTeam.getId())) {
                    break;
                }
                String nameString = args.getString("EVENT_BUNDLE_TOURNAMENT_ROUND_TEAM_NAME");
                scoringState.tournamentTeam.setName(nameString);
                updateRound(scoringState);
                break;
            }
		}
	}
	
	@Override
	public void bindRound(RoundData roundData) {
		// The loads are asynchronous, so the view binds with whatever is cached now and is updated
		// again when their callbacks return.
		refreshScoringData();
		scoringView.bindRound(roundData);
	}
	
	@Override
	public void updateRound(RoundData roundData) {
		refreshScoringData();
		scoringView.updateRound(roundData);
	}
	
	/**
	 * loadClub only starts when neither flag is set. ClubLoadCallback sets clubLoaded on success
	 * and clears clubLoading when the call completes.
	 */
	boolean clubLoaded = false;
	boolean clubLoading = false;
	
	private void refreshScoringData() {
		loadMissingPlayers();
		loadClub();
	}
	
	protected void fetchRoundWithCallback(final LocalRoundId _localRoundId, RoundResultListener listener) {
		// The introduction round exists only on the device, so nothing is fetched and the listener
		// is never called.
		if (HoleDisplayHelper.isIntroductionRound(_localRoundId)){
			return;
		}
	    final GetRoundRequestData requestData = new GetRoundRequestData(_localRoundId, 0);
	    requestData.setNeedTournamentInfo(true);
	    // With a listener, the fetch shows a loading dialog and reports the round to it; without
	    // one, the round only goes to the screen.
	    ApiClient.sendAsync(requestData, listener != null ? new RoundLoadListener(this, createLoadingDialog(), listener, _localRoundId) : new RoundLoadCallback(this, _localRoundId));
	}
	
	private void loadClub(){
		if (clubLoading || clubLoaded){
			return;
		}
		clubLoading = true;
		final ClubId clubId = scoringState.round.getClubId();
		Club2 club = ClubManager.instance.getClub(clubId);
		scoringState.club = club;
		// The introduction club is never requested from the server.
		if (IntroductionUtil.isIntroductionClub(club)){
			clubLoaded = true;
			clubLoading = false;
			return;
		} 
		// With a cached club its revision is sent, so the server may answer with no club when the
		// cache is current.
		final GetClub2RequestData requestData = club == null ? new GetClub2RequestData(clubId) : new 
				GetClub2RequestData(clubId, club.getRevision());
        ApiClient.sendAsync(requestData, new ClubLoadCallback(this));
	}
	
	protected void loadMissingPlayers(){
		if (ignoredRound){
			return;
		}
		final List<PlayerId> playerIds = scoringState.round.getPlayerIds();
        if (CollectionUtil.isEmpty(playerIds)) {
            return;
        }
        final List<PlayerId> missingIds = Lists.newArrayList();
        // Null ids are skipped, and players already known to AppUtil are not requested; the rest
        // go in one request.
        for(PlayerId playerId : playerIds){
        	if (playerId == null){
        		continue;
        	}
        	if (AppUtil.getPlayer(playerId) == null){
        		missingIds.add(playerId);
        	}
        }
        if (CollectionUtil.isEmpty(missingIds)){
        	return;
        }
        ApiClient.sendAsync(GetPlayersRequestData.ofPlayerIds(missingIds), new PlayersLoadCallback(this));
	}

	/** Hands the fetched round to the screen while it is open. */
	static class RoundFetchCallback extends ActivityApiCallback {
		final BaseScoringActivity activity;
		final LocalRoundId localRoundId;

		RoundFetchCallback(BaseScoringActivity activity, LocalRoundId localRoundId) {
			this(activity, null, localRoundId);
		}

		RoundFetchCallback(BaseScoringActivity activity, LoadingHint loadingDialog, LocalRoundId localRoundId) {
			super(loadingDialog);
			this.activity = activity;
			this.localRoundId = localRoundId;
		}

		@Override
		protected void onSuccess(ApiRequest request, ApiResponse response) {
			GetRoundResponseData data = response.getApiResponseData();
			// A screen that has no round yet can only start from a round the server gave.
			if (!activity.isFinishing() && (activity.scoringState != null || data.getRound() != null)) {
				activity.onRoundFetched(data, localRoundId);
			}
		}
	}

	/** Loads the whole round (no dialog) into the screen. */
	static class RoundLoadCallback extends RoundFetchCallback {
		RoundLoadCallback(BaseScoringActivity activity, LocalRoundId localRoundId) {
			super(activity, localRoundId);
		}
	}

	/** Loads the whole round under a loading dialog, then tells the listener the round. */
	static class RoundLoadListener extends RoundFetchCallback {
		final RoundResultListener listener;

		RoundLoadListener(BaseScoringActivity activity, LoadingHint loadingDialog, RoundResultListener listener,
				LocalRoundId localRoundId) {
			super(activity, loadingDialog, localRoundId);
			this.listener = listener;
		}

		@Override
		protected void onSuccess(ApiRequest request, ApiResponse response) {
			super.onSuccess(request, response);
			GetRoundResponseData data = response.getApiResponseData();
			// The listener is told even when the screen is finishing or the response has no round.
			listener.onResult(data.getRound());
		}
	}

	/** Keeps the club the server sent (none when the cached one is current) and shows it. */
	static class ClubLoadCallback extends ActivityApiCallback {
		final BaseScoringActivity activity;

		ClubLoadCallback(BaseScoringActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void onSuccess(ApiRequest request, ApiResponse response) {
			GetClub2ResponseData data = response.getApiResponseData();
			Club2 club = data.getClub();
			if (club != null) {
				FeedManager.instance.cacheClub(club);
				// The club and the loaded flag are set even when the screen is finishing; only the
				// view update checks for that.
				activity.scoringState.club = club;
			}
			activity.clubLoaded = true;
			if (!activity.isFinishing() && activity.scoringView != null) {
				activity.scoringView.updateRound(activity.scoringState);
			}
		}

		@Override
		protected void onComplete(ApiRequest request, ApiResponse response) {
			super.onComplete(request, response);
			// A failed load is tried again on the next refresh.
			activity.clubLoading = false;
		}
	}

	/** Keeps the players the server sent and shows them. */
	static class PlayersLoadCallback extends ActivityApiCallback {
		final BaseScoringActivity activity;

		PlayersLoadCallback(BaseScoringActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void onSuccess(ApiRequest request, ApiResponse response) {
			GetPlayersResponseData data = response.getApiResponseData();
			// Both name cards and local players are cached before the view is refreshed.
			FeedManager.instance.cachePlayers(data.getNameCards());
			FeedManager.instance.cachePlayers(data.getLocalPlayers());
			if (!activity.isFinishing() && activity.scoringView != null) {
				activity.scoringView.updateRound(activity.scoringState);
			}
		}
	}
}
