package com.raldalin.i8birdies.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.crypto.AesCipher;
import app.event.EventBus2;
import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.AppHost;
import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.TestBackend;
import com.raldalin.i8birdies.TestLogin;
import com.raldalin.i8birdies.TestUser;
import com.raldalin.i8birdies.activity.HomeActivity;
import com.raldalin.i8birdies.home.NavigationTabView;
import com.raldalin.i8birdies.play2.Play2NearbyClubCardView;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.manager.upload.UploadManager;
import com.raldalin.i8birdies.premium.activity.TipCardActivity;
import com.raldalin.i8birdies.profile.activity.RoundHistoryActivity;
import com.raldalin.i8birdies.profile.fragment.RoundBriefAdapter;
import com.raldalin.i8birdies.profile.viewmodel.RoundHistoryViewModel;
import com.raldalin.i8birdies.round.summary.SummaryActivity;
import com.raldalin.i8birdies.scoring.ScoringActivity;
import com.raldalin.i8birdies.scoring.roundsettings.RoundSettingsV2Activity;
import com.raldalin.i8birdies.scoring.scorecard.ScorecardActivity;
import com.raldalin.i8birdies.scoring.widget.GpsBottomLeftView;
import com.raldalin.i8birdies.view.ClearableEditText;
import com.raldalin.i8birdies.view.MyListView;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.round.RoundBrief;
import com.selvoza.golf.common.bean.domain.round.RoundBriefBuilder;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.play.ImportRoundRequestData;
import com.selvoza.golf.common.bean.request.user.RegisterRequestData;
import com.selvoza.golf.common.bean.request.user.RegisterResponseData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

/**
 * The app's central job against the API server stand-in, the user's way: on the home screen's Play tab, Start round
 * opens the course search, the club found by name comes back to the home screen, which opens its round settings; the
 * round started there is scored on its scorecard, finished, and is in the round history.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayARoundTest {

    @Before
    public void signIn() throws Exception {
        // no club is known near the user (no location), so Start round asks for one
        AppHost.forgetLocation();
        ActivityTracker.markInitialized();
        TestBackend.start();
        // a session left by another test is one the stand-in did not issue
        TestLogin.logOut();
        RegisterRequestData register = new RegisterRequestData("Ann", "Lee", "secret1");
        register.setEmail("golfer" + System.nanoTime() + "@example.com");
        register.setGeoPoint(GeoPoint.UNKNOWN);
        RegisterResponseData account = (RegisterResponseData) ApiRequestClient.send(
                CommonApiRequestUtil.createRequest(register)).getApiResponseData();
        UserManager.instance.login(account.getUser(), account.getToken(), AesCipher.generate(), null, null, null,
                null, 0, 0);
        UploadManager.instance.clearAll();
        UploadManager.instance.startUploadThread();
    }

    @After
    public void signOut() throws Exception {
        // the screens go as when the user leaves them: their event listeners with them
        for (ActivityController<?> screen : OPENED) screen.pause().stop().destroy();
        OPENED.clear();
        // the club picked here is this user's playing course: the next sign-in's event forgets it, as in the app
        EventBus2.post("EVENT_LOGIN_SUCCESS");
        shadowOf(Looper.getMainLooper()).idle();
        BackgroundWork.drain();
        TestUser.signOut();
    }

    /** The home screen on its Play tab, a second on: the button takes no tap within half a second of the device's start. */
    private HomeActivity openPlayTab() {
        HomeActivity home = keep(Robolectric.buildActivity(HomeActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        first(home.getWindow().getDecorView(), NavigationTabView.class).getTabViewHolder(2).convertView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    @Test
    public void aClubFoundByNameFromThePlayTabIsPlayedFinishedAndInTheRoundHistory() {
        HomeActivity home = openPlayTab();
        TextView startRound = home.findViewById(R.id.actionText);
        assertEquals(home.getString(R.string.start_round), startRound.getText().toString());
        startRound.performClick();

        // no club is known near the user: the course search opens for a club to hand back
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull("course search not started", pick);
        CourseSearchActivity search = keep(Robolectric.buildActivity(CourseSearchActivity.class, pick.intent)).setup().get();
        ((ClearableEditText) search.findViewById(R.id.view_course_search_editText)).getEditText().setText("marlow");
        MyListView results = search.findViewById(R.id.view_course_default_list);
        waitFor(() -> results.getAdapter().getCount() > 0 && results.getItemAtPosition(0) != null);
        results.performItemClick(null, 0, 0);
        waitFor(search::isFinishing);
        shadowOf(home).receiveResult(pick.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

        RoundSettingsV2Activity settings = open(RoundSettingsV2Activity.class, home);
        RoundSettingsV2Activity.bindingOf(settings).getStartButton().performClick();

        ScoringActivity scoring = open(ScoringActivity.class, settings);
        Round round = scoring.scoringContext.round;
        assertEquals("club-marlow", round.getClubId().getId());
        // the scoring screen's way to its scorecard: its results, on the bottom bar the user sees
        View resultsButton = first(scoring.getWindow().getDecorView(), GpsBottomLeftView.class).getViewBinding().resultsLayout;
        assertTrue("results not shown", resultsButton.isShown());
        resultsButton.performClick();
        ScorecardActivity scorecard = open(ScorecardActivity.class, scoring);
        // the user's score on the first hole, entered in its cell of the scorecard
        RecyclerView holes = scorecard.findViewById(R.id.contentList);
        holes.getChildAt(0).findViewById(R.id.gross).performClick();
        Dialog scoreSheet = ShadowDialog.getLatestDialog();
        ((EditText) scoreSheet.findViewById(R.id.score)).setText("5");
        scoreSheet.findViewById(R.id.confirm).performClick();
        assertEquals(5, RoundManager.instance.getRound(round.getLocalId()).getStroke(0, 0));

        scorecard.findViewById(R.id.rightButton).performClick();
        Dialog finish = ShadowDialog.getLatestDialog();
        // the finish sheet shows its Finish round button with its word
        TextView finishRound = finish.findViewById(R.id.finishRoundTv);
        assertTrue("Finish round not shown", finishRound.isShown());
        assertEquals(scorecard.getString(R.string.finish_round), finishRound.getText().toString());
        finishRound.performClick();
        // the summary shows the round's score, with no loading left over it
        SummaryActivity summary = open(SummaryActivity.class, scorecard);
        TextView grossNet = summary.findViewById(R.id.brandTextId);
        waitFor(() -> "5/5".contentEquals(grossNet.getText()));
        assertTrue("score not shown", grossNet.isShown());
        assertFalse("summary still loading", summary.getSecondaryPresenter().isShowing());
        assertFalse("scorecard's loading over the summary", scorecard.getMainPresenter().isShowing());

        // the history lists the rounds the server keeps for the user: this one, with its score
        RoundHistoryActivity.start(scorecard, UserManager.instance.getUserId());
        RoundHistoryActivity history = open(RoundHistoryActivity.class, scorecard);
        RoundHistoryViewModel rounds = new ViewModelProvider(history).get(RoundHistoryViewModel.class);
        waitFor(() -> rounds.getRounds().getValue() != null && !rounds.getRounds().getValue().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        RoundBrief listed = rounds.getRounds().getValue().get(0);
        assertEquals(round.getLocalId(), listed.localRoundId);
        assertEquals(5, listed.getFixedTotalStrokes());
    }

    @Test
    public void aClubPickedBySwitchCourseIsTheOneThePlayTabsCardNames() {
        HomeActivity home = openPlayTab();
        Play2NearbyClubCardView card = first(home.getWindow().getDecorView(), Play2NearbyClubCardView.class);
        View switchCourse = card.findViewById(R.id.switchCourse);
        assertTrue("Switch course not shown", switchCourse.isShown());
        switchCourse.performClick();

        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).clearNextStartedActivities();
        CourseSearchActivity search = keep(Robolectric.buildActivity(CourseSearchActivity.class, pick.intent)).setup().get();
        ((ClearableEditText) search.findViewById(R.id.view_course_search_editText)).getEditText().setText("marlow");
        MyListView results = search.findViewById(R.id.view_course_default_list);
        waitFor(() -> results.getAdapter().getCount() > 0 && results.getItemAtPosition(0) != null);
        results.performItemClick(null, 0, 0);
        waitFor(search::isFinishing);
        shadowOf(home).receiveResult(pick.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

        TextView clubName = card.findViewById(R.id.clubName);
        waitFor(() -> clubName.getText().toString().equals("Marlow Heath Links"));
        // only a club is picked: no round starts
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aShotAddedReloadsTheOpenRoundHistory() {
        // the open history shows a round the server got meanwhile once the user's shot has been uploaded
        Round first = enterRoundOnServer("entered-first", 2);
        Activity from = keep(Robolectric.buildActivity(Activity.class)).setup().get();
        RoundHistoryActivity.start(from, UserManager.instance.getUserId());
        RoundHistoryActivity history = open(RoundHistoryActivity.class, from);
        RoundHistoryViewModel rounds = new ViewModelProvider(history).get(RoundHistoryViewModel.class);
        waitFor(() -> rounds.getRounds().getValue() != null && rounds.getRounds().getValue().size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(first.getLocalId(), rounds.getRounds().getValue().get(0).localRoundId);

        Round second = enterRoundOnServer("entered-second", 1);
        // as the shots upload posts it once the server has the shot: with no bundle
        EventBus2.post("EVENT_SHOT_ADDED");
        waitFor(() -> rounds.getRounds().getValue().size() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(second.getLocalId(), rounds.getRounds().getValue().get(0).localRoundId);
        assertEquals(first.getLocalId(), rounds.getRounds().getValue().get(1).localRoundId);
    }

    @Test
    public void roundsGivenToTheHistoryListAreShownNewestFirst() {
        // the history list puts the round played last at the top, whatever order the rounds come in
        RoundBrief older = RoundBriefBuilder.newInstance()
                .localRoundId(new LocalRoundId("played-first")).startTimestamp(1_000L).build();
        RoundBrief newer = RoundBriefBuilder.newInstance()
                .localRoundId(new LocalRoundId("played-last")).startTimestamp(2_000L).build();
        RoundBriefAdapter list = new RoundBriefAdapter(RuntimeEnvironment.getApplication(),
                UserManager.instance.getUserId(), true, false, false, brief -> Unit.INSTANCE);
        list.setData(Arrays.asList(older, newer));
        assertEquals(newer.localRoundId, list.getItem(0).localRoundId);
        assertEquals(older.localRoundId, list.getItem(1).localRoundId);
    }

    /**
     * An 18-hole round the signed-in user entered as played the given days ago, sent to the stand-in as the app's
     * round entry sends it (an import), which keeps it finished and confirmed.
     */
    private static Round enterRoundOnServer(String id, int daysAgo) {
        List<HoleInfo> holes = new ArrayList<>();
        for (int i = 0; i < 18; i++) {
            holes.add(new HoleInfo(4, 4, i + 1, i + 1));
        }
        List<PlayerId> players = new ArrayList<>();
        players.add(UserManager.instance.getUserId());
        List<String> handicaps = new ArrayList<>();
        handicaps.add(null);
        Round round = new Round(new LocalRoundId(id), new ClubId("club-wrenfield"), new CourseId("course-wrenfield"),
                "Blue", 113.0, 72.0, 72, Gender.MALE, 1, 0, false, holes, players, handicaps,
                System.currentTimeMillis() - Duration.ofDays(daysAgo).toMillis());
        round.setImported(true);
        List<Integer> total = new ArrayList<>();
        total.add(80);
        round.setManualTotalStrokes(total);
        ApiResponse sent = ApiRequestClient.send(CommonApiRequestUtil.createRequest(new ImportRoundRequestData(round)));
        assertNull(sent.getException());
        return round;
    }

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private static <T extends Activity> ActivityController<T> keep(ActivityController<T> screen) {
        OPENED.add(screen);
        return screen;
    }

    /**
     * Opens the screen of the type that the given one starts, waiting for it while the stand-in answers; a premium
     * offer shown on the way is closed, as the user closes it.
     */
    private static <T extends Activity> T open(Class<T> type, Activity from) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                String name = next.getComponent().getClassName();
                if (name.equals(type.getName())) {
                    found[0] = next;
                } else if (name.equals(TipCardActivity.class.getName())) {
                    keep(Robolectric.buildActivity(TipCardActivity.class, next)).setup().get().onBackPressed();
                }
            }
            return found[0] != null;
        });
        T screen = keep(Robolectric.buildActivity(type, found[0])).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Lets the main thread run while the stand-in answers, until the condition holds (at most 20 s). */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
