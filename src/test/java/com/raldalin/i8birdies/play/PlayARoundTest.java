package com.raldalin.i8birdies.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import app.crypto.AesCipher;
import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.TestBackend;
import com.raldalin.i8birdies.TestLogin;
import com.raldalin.i8birdies.TestUser;
import com.raldalin.i8birdies.activity.game.GameListActivity;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.manager.upload.UploadManager;
import com.raldalin.i8birdies.premium.activity.TipCardActivity;
import com.raldalin.i8birdies.profile.activity.RoundHistoryActivity;
import com.raldalin.i8birdies.profile.viewmodel.RoundHistoryViewModel;
import com.raldalin.i8birdies.round.summary.SummaryActivity;
import com.raldalin.i8birdies.scoring.ScoringActivity;
import com.raldalin.i8birdies.scoring.StartRoundActivity;
import com.raldalin.i8birdies.scoring.roundsettings.RoundSettingsV2Activity;
import com.raldalin.i8birdies.scoring.score.ScoreEntryDialog;
import com.raldalin.i8birdies.scoring.scorecard.ScorecardActivity;
import com.raldalin.i8birdies.scoring.widget.GpsBottomLeftView;
import com.raldalin.i8birdies.view.ClearableEditText;
import com.raldalin.i8birdies.view.MyListView;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.round.RoundBrief;
import com.selvoza.golf.common.bean.request.user.RegisterRequestData;
import com.selvoza.golf.common.bean.request.user.RegisterResponseData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The app's central job against the API server stand-in: a signed-in user finds a club by name in the play tab's
 * course search, starts a round there, scores a hole, finishes, and the round is in the round history.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayARoundTest {

    @Before
    public void signIn() {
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
        BackgroundWork.drain();
        TestUser.signOut();
    }

    @Test
    public void aClubFoundByNameIsPlayedFinishedAndInTheRoundHistory() {
        GameListActivity playTab = keep(Robolectric.buildActivity(GameListActivity.class)).setup().get();
        CourseSearchActivity.start(playTab, "test");
        CourseSearchActivity search = open(CourseSearchActivity.class, playTab);
        ((ClearableEditText) search.findViewById(R.id.view_course_search_editText)).getEditText().setText("wrenfield");
        MyListView results = search.findViewById(R.id.view_course_default_list);
        waitFor(() -> results.getAdapter().getCount() > 0 && results.getItemAtPosition(0) != null);
        results.performItemClick(null, 0, 0);

        waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        StartRoundActivity start = open(StartRoundActivity.class, search);
        RoundSettingsV2Activity settings = open(RoundSettingsV2Activity.class, start);
        RoundSettingsV2Activity.bindingOf(settings).getStartButton().performClick();

        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        if (TipCardActivity.class.getName().equals(
                shadowOf(settings).peekNextStartedActivity().getComponent().getClassName())) {
            open(TipCardActivity.class, settings).onBackPressed();
        }
        ScoringActivity scoring = open(ScoringActivity.class, settings);
        Round round = scoring.scoringContext.round;
        assertEquals("club-wrenfield", round.getClubId().getId());

        // the score entry of the GPS screen for the user on the first hole
        ScoreEntryDialog.show(scoring, scoring.scoringContext, 0, 0);
        Dialog scoreSheet = ShadowDialog.getLatestDialog();
        ((EditText) scoreSheet.findViewById(R.id.score)).setText("5");
        scoreSheet.findViewById(R.id.confirm).performClick();
        assertEquals(5, RoundManager.instance.getRound(round.getLocalId()).getStroke(0, 0));

        first(scoring.getWindow().getDecorView(), GpsBottomLeftView.class).getViewBinding().resultsLayout.performClick();
        ScorecardActivity scorecard = open(ScorecardActivity.class, scoring);
        scorecard.findViewById(R.id.rightButton).performClick();
        Dialog finish = ShadowDialog.getLatestDialog();
        finish.findViewById(R.id.finishRoundTv).performClick();
        waitFor(() -> shadowOf(scorecard).peekNextStartedActivity() != null);
        assertEquals(SummaryActivity.class.getName(),
                shadowOf(scorecard).getNextStartedActivity().getComponent().getClassName());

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

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private static <T extends Activity> ActivityController<T> keep(ActivityController<T> screen) {
        OPENED.add(screen);
        return screen;
    }

    /** Opens the screen the given one started last, which must be of the type. */
    private static <T extends Activity> T open(Class<T> type, Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " not started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        T screen = keep(Robolectric.buildActivity(type, next)).setup().get();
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
