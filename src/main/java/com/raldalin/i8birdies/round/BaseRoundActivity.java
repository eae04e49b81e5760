/*
 * Loads and keeps up to date the ScoringContext behind a round screen, and hands each new version
 * to subclasses and open overlays. After onInit2 reads the intent extras and any saved state, init
 * fetches round notes if they are not cached, then builds a context from the extras, from a
 * locally stored round, or from a server load. applyContext fills gaps in that context from the
 * managers, binds the RoundEventController and requests a newer revision from the server. Server
 * responses, loader callbacks and bus events all end in updateContext, which repairs the context,
 * refreshes shots and results, and notifies onContextReady and the overlays. The scoringContext
 * field is the shared state that every one of these paths reads and replaces.
 */
package com.raldalin.i8birdies.round;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.base.Preconditions;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.game.result.RoundResult;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentTeamId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.play.GetRoundNotesRequestData;
import com.selvoza.golf.common.bean.request.play.GetRoundNotesResponseData;
import com.selvoza.golf.common.bean.request.play.GetRoundRequestData;
import com.selvoza.golf.common.bean.request.play.GetRoundResponseData;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.api.ApiRetryListener;
import com.raldalin.i8birdies.api.RetryableApiCallback;
import com.raldalin.i8birdies.digitalcaddy.livepin.LivePinLoaderKt;
import com.raldalin.i8birdies.manager.FeedManager;
import com.raldalin.i8birdies.manager.LiveRoundManager;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.manager.RoundNoteManager;
import com.raldalin.i8birdies.manager.TournamentManager;
import com.raldalin.i8birdies.scoring.ScoringActivity;
import com.raldalin.i8birdies.scoring.scorecard.ScorecardActivity;
import com.raldalin.i8birdies.scoring.scorecard.ScorecardViewModel;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.DefaultView;

import course.CourseHandicapUtil;
import com.selvoza.framework.event.EventBus;
import app.scoring.ScoringContextListener;
import com.raldalin.i8birdies.R;

import org.jetbrains.annotations.NotNull;

public abstract class BaseRoundActivity extends OverlayTrackingActivity implements ScoringContextListener {

    /**
     * The context the handlers read. It stays null until a round has been applied, so most event
     * handlers test it before use.
     */
    public ScoringContext scoringContext;
    /**
     * Created in init before any context is applied. It receives every activity event and feeds
     * round updates back through the callback bound in applyContext.
     */
    public RoundEventController roundLoader;
    /**
     * Read from the intent. It fills a context whose sharerId is missing and is sent with every
     * round request.
     */
    public UserId sharerId;
    /**
     * Read from the intent and sent with every round request built by createRoundRequest.
     */
    public MessageId sharedMessageId;
    /**
     * The hole the screen opens on, or 0 when the intent has no such extra.
     */
    public int holeIndex;

    /**
     * Runs after the intent extras are read and before init, so values restored here can replace
     * them.
     */
    protected abstract void readSavedState(Bundle savedInstanceState);

    /**
     * Final so every subclass runs the same steps in the same order: intent extras, then saved
     * state, then init.
     */
    @Override
    protected final void onInit2(Bundle savedInstanceState) {
        super.onInit2(savedInstanceState);
        sharerId = (UserId) getSerializableExtra2("SHARER_ID");
        sharedMessageId = (MessageId) getSerializableExtra2("EXTRA_NAME_MESSAGE_ID");
        scoringContext = (ScoringContext) getSerializableExtra2("EXTRA_NAME_SCORING_CONTEXT");
        holeIndex = getIntent().getIntExtra("EXTRA_NAME_HOLE_INDEX", 0);
        readSavedState(savedInstanceState);
        init();
    }

    /**
     * The view model and roundLoader must exist before applyContext runs, because it binds the
     * loader and, through updateContext, fetches shots.
     */
    private void init() {
        scorecardViewModel = new ViewModelProvider(this).get(ScorecardViewModel.class);
        roundLoader = new RoundEventController(this);
        // Notes are fetched only while the note manager has no cache. The response fills the
        // cache, marks it cached and posts EVENT_ROUND_NOTE_CHANGED, which onActivityEvent2
        // answers by re-running updateContext.
        if (!RoundNoteManager.instance.isCached()) {
            ApiManager.sendRequest(new GetRoundNotesRequestData(), new ActivityApiCallback() {
                @Override
                protected void onSuccess(ApiRequest apiRequest, ApiResponse apiResponse) {
                    GetRoundNotesResponseData data = (GetRoundNotesResponseData) apiResponse.getApiResponseData();
                    RoundNoteManager noteManager = RoundNoteManager.instance;
                    noteManager.cacheNotes(data.getRoundNotes());
                    noteManager.setCached(true);

                    EventBus.INSTANCE.post("EVENT_ROUND_NOTE_CHANGED");
                }
            });
        }
        // A context from the intent is used only when it already carries a round. Otherwise the
        // local round id extra is looked up in RoundManager first and then fetched from the
        // server. With no id at all, nothing is loaded and scoringContext keeps whatever the
        // extras gave.
        if (scoringContext != null && scoringContext.round != null) {
            applyContext(scoringContext);
        } else {
            LocalRoundId localRoundId = (LocalRoundId) getSerializableExtra2("EXTRA_NAME_LOCAL_ROUND_ID");
            Round round = localRoundId == null ? null : RoundManager.INSTANCE.getRound(localRoundId);
            if (round != null) {
                initContextFromRound(round);
            } else if (localRoundId != null) {
                // The round is not stored locally, so it is requested with revision 0, with the
                // default view handling retries.
                loadRoundWithView(localRoundId);
            }
        }
    }

    protected void loadRoundWithView(@NotNull LocalRoundId localRoundId) {
        loadRound(localRoundId, getDefaultView());
    }

    /**
     * layoutRoot must be a DefaultView in the subclass layout, because it is passed as the retry
     * listener for the first load.
     */
    protected DefaultView getDefaultView() { return findViewById(R.id.layoutRoot); }

    private void initContextFromRound(Round round) {
        ScoringContext context = new ScoringContext();
        context.setRound(round);
        applyContext(context);
    }

    /**
     * Hook called only for rounds that arrive through a round-updated push, before the context is
     * updated with them.
     */
    protected void onRoundUpdated(Round round) {}

    /**
     * Makes the context current and fills each missing piece. The club comes from the feed cache,
     * the course and tournament from the round, the sharer from the intent, and live round info
     * from LiveRoundManager. A round without a tournament id leaves the tournament null.
     */
    private void applyContext(ScoringContext context) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(context.round);
        this.scoringContext = context;

        if (context.club2 == null) {
            context.club2 = FeedManager.instance.getClub(context.round.getClubId());
        }
        if (context.courseId == null) {
            context.courseId = context.round.getCourseId();
        }
        if (context.sharerId == null) {
            context.sharerId = sharerId;
        }

        if (context.tournament == null && context.round.getTournamentId() != null) {
            context.tournament = TournamentManager.instance.getTournament(context.round.getTournamentId());
        }
        if (context.liveRoundInfo == null) {
            context.liveRoundInfo = LiveRoundManager.INSTANCE.getLiveRound(context.round.getLocalId());
        }
        // Pins and the round result are derived only after the fields above are filled, because
        // RoundResult is built from the round and the tournament just resolved.
        LivePinLoaderKt.loadLivePins(context);
        context.roundResult = RoundResult.ofUpdated(scoringContext.round, scoringContext.tournament);

        // The three tournament events are registered only for tournament rounds.
        // EVENT_ROUND_NOTE_CHANGED is registered for every round.
        if (RoundUtil.isTournamentRound(context.round)) {
            registerForegroundEvent("EVENT_CHANGE_TOURNAMENT_ROUND_TEAM_NAME");
            registerForegroundEvent("EVENT_TORNAMENT");
            registerForegroundEvent("EVENT_T_PEORIA_REVEAL_UPDATE");
        }

        registerForegroundEvent("EVENT_ROUND_NOTE_CHANGED");
        // The callback rewrites whichever context is current when it fires, not the one passed in
        // here. fromRoundUpdatedPush is true only for the length of the updateContext call below,
        // so listeners can tell a pushed round from a loaded one, and later updates see false.
        roundLoader.bind(context.round, (round, club2, fromRoundUpdatedPush) -> {
            ScoringContext current = scoringContext;
            if (fromRoundUpdatedPush) {
                onRoundUpdated(round);
            }
            // Compares the hole count of the captured context's round with that of the incoming
            // round. For example, 18 then 9 sets the flag; if either round is null the flag is
            // false.
            current.isRoundTypeChanged = context.round != null &&
                    round != null &&
                    context.round.getHoleCount() != round.getHoleCount();
            current.isRoundTeeChanged = RoundUtil.isTeeChanged(context.round, round,
                    context.sharerId);
            current.setRound(round);
            current.fromRoundUpdatedPush = fromRoundUpdatedPush;
            // A null club from the loader keeps the club already in the context.
            if (club2 != null) {
                current.club2 = club2;
            }
            updateContext(current);
            current.fromRoundUpdatedPush = false;
        });
        // Outside shared mode, a round whose status is -1 is not shown. It stops being the playing
        // round if it was one, the takeover dialog opens, and neither updateContext nor the server
        // reload runs. The loader is already bound, so its callback can still apply a later round.
        if (!context.isSharedMode() && RoundUtil.getRoundStatus(context) == -1) {
            RoundManager roundManager = RoundManager.INSTANCE;
            if (AppUtil.equalsSafely(roundManager.getPlayingRoundId(), context.round.getLocalId())) {
                roundManager.clearPlayingRound();
            }
            roundLoader.showTakeOverDialog();
            return;
        }
        updateContext(context);
        // This refresh sends the local round's revision, unlike the revision 0 that loadRound
        // sends.
        loadRoundFromServer(context.round);
    }

    /**
     * A context handed to the screen as a listener is applied like one it loaded itself.
     */
    @Override
    public void onScoringContextChanged(@NonNull ScoringContext context) {
        updateContext(context);
    }

    /**
     * The central refresh path, run after every load, push and event. It makes the context current
     * and fills the club and course again if missing. It then drops a tournament whose id differs
     * from the round's tournament id: a round now in tournament B while A is cached clears A.
     * Finally it fetches shots and updates the round result in place.
     */
    public void updateContext(@NonNull ScoringContext context) {
        this.scoringContext = context;
        if (context.club2 == null) {
            context.club2 = FeedManager.instance.getClub(scoringContext.round.getClubId());
        }
        if (context.courseId == null) {
            context.courseId = scoringContext.round.getCourseId();
        }
        Tournament tournament = scoringContext.tournament;
        // This also clears the tournament when the round has no tournament id, since equals
        // against null returns false.
        if (tournament != null && !tournament.getId().equals(scoringContext.round.getTournamentId())) {
            scoringContext.tournament = null;
        }
        scorecardViewModel.fetchShots(scoringContext.round);

        if (scoringContext.roundResult != null) {
            scoringContext.roundResult.update(scoringContext.round,
                    scoringContext.tournament);
        }

        // If the club rejects the course id, the screen finishes before any subclass or listener
        // sees the context.
        if (context.club2 != null && !CourseHandicapUtil.isCourseValid(context.club2, context.courseId)) {
            finish();
            return;
        }

        if (!RoundUtil.isHoleInvalid(context.round, holeIndex) && finishOnMissingRound()) {
            return;
        }

        // Subclasses react first. Then every overlay that implements ScoringContextListener gets
        // the same context object.
        onContextReady(context);

        for (ScoringContextListener listener : getOverlaysOfType(ScoringContextListener.class)) {
            listener.onScoringContextChanged(context);
        }
    }

    /**
     * Subclasses can override this to stay open. Returning false lets updateContext go on to
     * onContextReady.
     */
    protected boolean finishOnMissingRound() {
        finish();
        return true;
    }

    /**
     * Hook for subclasses, run at the end of every updateContext that does not finish the screen.
     */
    protected void onContextReady(ScoringContext context) {}

    @Override
    protected boolean hasAnimationType() {
        return true;
    }

    public void openScorecard() {
        ScorecardActivity.Companion.start(BaseRoundActivity.this, scoringContext);
    }

    @Override
    protected void onActivityEvent2(String key, Bundle data) {
        // The loader sees every event before the switch, including keys this class ignores.
        super.onActivityEvent2(key, data);
        if (roundLoader != null) {
            roundLoader.onEvent(key, data);
        }
        switch (key) {
            // Re-applies the same context so that newly cached notes reach the subclass and the
            // overlays.
            case "EVENT_ROUND_NOTE_CHANGED":
                updateContext(scoringContext);
                break;

            // Accepted only when the event's tournament belongs to this round. It is also written
            // back to TournamentManager before the refresh.
            case "EVENT_T_PEORIA_REVEAL_UPDATE":
                if (scoringContext != null) {
                    Tournament tournament = (Tournament) data.getSerializable("EVENT_BUNDLE_TOURNAMENT");
                    if (tournament != null && scoringContext.round != null &&
                            tournament.getId().equals(scoringContext.round.getTournamentId())) {
                        scoringContext.tournament = tournament;
                        TournamentManager.instance.updateTournament(tournament);
                        updateContext(scoringContext);
                    }
                }
                break;

            // Matched against the tournament already in the context rather than the round's
            // tournament id, so nothing happens while the context has none. Unlike the reveal
            // case, TournamentManager is not updated here.
            case "EVENT_TORNAMENT":
                if (scoringContext != null) {
                    Tournament tournament = ((TournamentManager.TournamentEvent) data.get("EVENT_BUNDLE_TOURNAMENT"))
                            .getTournament();
                    if (tournament != null && scoringContext.tournament != null &&
                            scoringContext.tournament.getId().equals(tournament.getId())) {
                        scoringContext.tournament = tournament;
                        updateContext(scoringContext);
                    }
                }
                break;

            // Renames the context's team in place, and only when the event's team id matches it.
            case "EVENT_CHANGE_TOURNAMENT_ROUND_TEAM_NAME":
                if (scoringContext != null && scoringContext.tournamentTeam != null) {
                    TournamentTeamId teamId = (TournamentTeamId)
                            data.getSerializable("EVENT_BUNDLE_TOURNAMENT_ROUND_TEAM_ID");
                    if (teamId != null && teamId.equals(scoringContext.tournamentTeam.getId())) {
                        String name = data.getString("EVENT_BUNDLE_TOURNAMENT_ROUND_TEAM_NAME");
                        scoringContext.tournamentTeam.setName(name);
                        updateContext(scoringContext);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * First load for a round that is not stored locally: it requests revision 0, with a retrying
     * callback that reports to the given listener.
     */
    protected void loadRound(LocalRoundId localRoundId, ApiRetryListener retryListener) {
        ApiManager.sendRequest(createRoundRequest(localRoundId, 0), new RetryableApiCallback(
                getSecondaryPresenter(),
                retryListener) {
            @Override
            protected void onSuccess(ApiRequest apiRequest, ApiResponse apiResponse) {
                GetRoundResponseData data = (GetRoundResponseData) apiResponse.getApiResponseData();
                handleRoundResponse(data, localRoundId);
            }
        });
    }

    /**
     * Does nothing before a context exists.
     */
    protected void reloadRound() {
        if (scoringContext != null) {
            loadRoundFromServer(scoringContext.round);
        }
    }

    private void loadRoundFromServer(Round localRound) {
        LocalRoundId localRoundId = localRound.getLocalId();
        ApiManager.sendRequest(createRoundRequest(localRoundId, localRound.getRevision()),
                new ActivityApiCallback() {
                    @Override
                    protected void onSuccess(ApiRequest apiRequest, ApiResponse apiResponse) {
                        GetRoundResponseData data = (GetRoundResponseData) apiResponse.getApiResponseData();
                        handleRoundResponse(data, localRoundId);
                    }
                });
    }

    /**
     * Every request marks scoring changes as read, asks for tournament info, and carries the
     * sharer and shared message. Only ScoringActivity screens also ask for leaderboard and weather
     * data.
     */
    private GetRoundRequestData createRoundRequest(LocalRoundId localRoundId, int revision) {
        GetRoundRequestData requestData = new GetRoundRequestData(localRoundId, revision);
        requestData.markScoringChangedRead(true);
        requestData.setNeedTournamentInfo(true);
        requestData.setSharerId(sharerId);
        requestData.setSharedMessageId(sharedMessageId);
        if (this instanceof ScoringActivity) {
            requestData.setNeedPlayerLeaderboardInfo(true);
            requestData.setNeedWeatherInfo(true);
        }
        return requestData;
    }

    /**
     * A canceled round is removed and reported, and nothing else changes. A returned round either
     * builds the first context, whose applyContext then sends a second request with the new
     * revision, or goes to the loader as a non-push update. Tournament rounds are saved as the
     * latest confirmed round; other rounds are announced as updated.
     */
    protected void handleRoundResponse(GetRoundResponseData data, LocalRoundId localRoundId) {
        final boolean isCanceled = data.isCanceled();
        if (isCanceled) {
            RoundManager.INSTANCE.removeRound(localRoundId);
            roundLoader.showRoundRemovedDialog();
            return;
        }
        final Round round = data.getRound();
        if (round != null) {
            if (scoringContext == null) {
                initContextFromRound(round);
            } else {
                roundLoader.showRound(round, null, false);
            }
            if (RoundUtil.isTournamentRound(round)) {
                RoundManager.INSTANCE.saveLatestConfirmedRound(round);
            } else {
                RoundManager.INSTANCE.notifyRoundUpdated(round.getLocalId());
            }
        }
        // A null context here means no context existed before and the response carried no round,
        // so the screen closes.
        if (scoringContext == null) {
            finish();
            return;
        }
        // Team and message id are overwritten even when the response has null. The tournament is
        // replaced only when the response has one.
        scoringContext.tournamentTeam = data.getTournamentTeam();
        scoringContext.activityMessageId = data.getActivityMessageId();
        Tournament tournament = data.getTournament();
        if (tournament != null) {
            scoringContext.tournament = tournament;
            TournamentManager.instance.updateTournament(tournament);
        }

        // Live info is rebuilt from each response and shared through LiveRoundManager, replacing
        // whatever applyContext found there.
        scoringContext.liveRoundInfo = new ScoringContext.LiveRoundInfo(localRoundId, data);
        LiveRoundManager.INSTANCE.putLiveRound(scoringContext.liveRoundInfo);
        updateContext(scoringContext);
    }

    /**
     * Created in init. updateContext uses it to fetch shots for the current round.
     */
    private ScorecardViewModel scorecardViewModel;
}
