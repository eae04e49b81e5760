/*
 * Runs sign-up and sign-in flows against the test backend, which is started before each test,
 * stepping from screen to screen. open idles the main looper, takes the intent the last screen
 * started, checks its class and builds that screen. waitFor lets both the looper clock and real
 * time pass, so backend replies on other threads arrive. The sign-up goes through the email,
 * password and profile screens, then the premium offer and the pro shop, to home on the profile
 * tab. The sign-in tests first register an account directly through the API client.
 */
package com.raldalin.i8birdies.login2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.AppHost;
import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.TestBackend;
import com.raldalin.i8birdies.TestUser;
import com.raldalin.i8birdies.activity.HomeActivity;
import com.raldalin.i8birdies.api.ApiCallback;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;
import com.raldalin.i8birdies.login.activity.AccountInfo;
import com.raldalin.i8birdies.login.activity.Guide2Activity;
import com.raldalin.i8birdies.login.activity.SignUpSetEmailActivity;
import com.raldalin.i8birdies.login2.activity.LoginActivityNew;
import com.raldalin.i8birdies.login2.activity.SetProfileActivity;
import com.raldalin.i8birdies.login2.activity.SignInOrUpMethodsActivity;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.premium.activity.BuyPremiumActivity;
import com.raldalin.i8birdies.profile.PlayerProfileFragment;
import com.raldalin.i8birdies.proshop.ProShopActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.PasswordEditText;
import com.raldalin.i8birdies.view.WithTipInputTextView;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.request.misc.GetServerTimestamp2RequestData;
import com.selvoza.golf.common.bean.request.user.RegisterRequestData;
import com.selvoza.golf.common.bean.request.user.RegisterResponseData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Signing up and in by email against the API server stand-in, through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class EmailAccountTest {

    @Before
    public void startBackend() {
        ActivityTracker.markInitialized();
        // Started before each test, so every request the screens send gets an answer.
        TestBackend.start();
    }

    @After
    public void tearDown() throws Exception {
        BackgroundWork.drain();
        // Signing out here keeps one test's login from satisfying isLoggedIn in the next.
        TestUser.signOut();
        // the sign-up ends before the home screen, which forgets the level picked at sign-up
        AppUtil.resetSkillLevel();
    }

    @Test
    public void signingUpByEmailEndsSignedInOnTheProfileTab() throws Exception {
        // no position: no nearby club to open the Play tab for
        AppHost.forgetLocation();
        // nanoTime makes the address new on each run, so registration never meets an account that
        // is already taken.
        String email = "new" + System.nanoTime() + "@example.com";
        SignInOrUpMethodsActivity methods = Robolectric.buildActivity(SignInOrUpMethodsActivity.class,
                new Intent().putExtra("is_login", false)).setup().get();
        // The methods screen, opened with is_login false, passes on to the email screen when this
        // text is tapped.
        findText(methods.getWindow().getDecorView(), methods.getString(R.string.continue_with_email)).performClick();

        Activity emailScreen = open(SignUpSetEmailActivity.class);
        WithTipInputTextView emailInput = emailScreen.findViewById(R.id.emailInputId);
        PasswordEditText passwordInput = emailScreen.findViewById(R.id.passwordInputId);
        emailInput.setText(email);
        emailScreen.findViewById(R.id.submitButtonId).performClick();
        // The password field appears only after the email has been submitted and answered.
        waitFor(() -> passwordInput.getVisibility() == View.VISIBLE);
        passwordInput.setText("secret1");
        // A one-second pause keeps the second tap on submit out of the button's double-tap window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        emailScreen.findViewById(R.id.submitButtonId).performClick();

        Activity profile = open(SetProfileActivity.class);
        ((WithTipInputTextView) profile.findViewById(R.id.inputFirstName)).setText("Ann");
        ((WithTipInputTextView) profile.findViewById(R.id.inputLastName)).setText("Lee");
        // Gender is picked by tapping the text inside genderSelect, so the label must match the
        // female resource exactly.
        findText(profile.findViewById(R.id.genderSelect), profile.getString(R.string.female)).performClick();
        profile.findViewById(R.id.btnSignUp).performClick();

        // Registration is sent from the profile screen, and the user counts as logged in only once
        // its reply has been handled.
        waitFor(() -> UserManager.instance.isLoggedIn());
        assertEquals(email, UserManager.instance.getNameCard().getEmail());
        assertEquals("Ann", UserManager.instance.getNameCard().getFirstName());

        // the premium offer and the pro shop closed, the home screen opens on the profile tab and loads the profile
        open(BuyPremiumActivity.class).findViewById(R.id.buyPremiumCloseBtn).performClick();
        open(ProShopActivity.class).findViewById(R.id.ivClose).performClick();
        // Each open both checks the next screen's class and builds it, so this order must be the
        // order in which the screens start.
        HomeActivity home = (HomeActivity) open(HomeActivity.class);
        assertTrue(home.currentFragment() instanceof PlayerProfileFragment);
        View profileTab = home.currentFragment().getView();
        TextView roundsPlayed = profileTab.findViewById(R.id.roundsPlayedCount);
        // The count reads "0" once the profile of the new account, which has no rounds, has
        // loaded.
        waitFor(() -> "0".contentEquals(roundsPlayed.getText()));
        // The displayed name joins the first and last names with a space.
        assertEquals("Ann Lee", ((TextView) profileTab.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void signingInByEmailWithTheRightPasswordOpensHome() {
        // The account is made through the API first, so this test covers only the login screen.
        LoginActivityNew screen = signIn(register(), "secret1");

        waitFor(() -> UserManager.instance.isLoggedIn());
        // Success shows as the next started activity being HomeActivity.
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsInvalidAccountAndStaysSignedOut() {
        LoginActivityNew screen = signIn(register(), "wrong-password");

        // The error dialog appears once the backend's refusal comes back.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(findText(dialog.getWindow().getDecorView(), screen.getString(R.string.invalidAccountOrPassword)));
        assertFalse(UserManager.instance.isLoggedIn());
    }

    @Test
    public void anExpiredSessionSignsTheUserOutToTheGuideWithItsHint() {
        // A session the stand-in did not issue, as after its restart.
        TestUser.signIn();
        // An empty callback: the request only triggers the app's own handling of the refused
        // session, which is what the test checks.
        ApiManager.sendRequest(new GetServerTimestamp2RequestData(), new ApiCallback() {
        });

        // peek leaves the intent queued, so the next line can take it.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent guide = shadowOf(app()).getNextStartedActivity();
        assertEquals(Guide2Activity.class.getName(), guide.getComponent().getClassName());
        // Time is let pass after the guide starts, before isLoggedIn is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(UserManager.instance.isLoggedIn());
        Guide2Activity screen = Robolectric.buildActivity(Guide2Activity.class, guide).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The guide, built from that intent, shows the not-logged-in hint.
        assertNotNull(findText(screen.getWindow().getDecorView(), screen.getString(R.string.not_logged_in_prompt)));
    }

    /** An email account made by the app's own registration request (as SetProfileActivity sends it). */
    private static String register() {
        String email = "ann" + System.nanoTime() + "@example.com";
        RegisterRequestData data = new RegisterRequestData("Ann", "Lee", "secret1");
        data.setEmail(email);
        // GeoPoint.UNKNOWN fills the position field, since the test has no position.
        data.setGeoPoint(GeoPoint.UNKNOWN);
        // Sent on the test thread and waited for, without going through the screens.
        RegisterResponseData answer = (RegisterResponseData) ApiRequestClient.send(
                CommonApiRequestUtil.createRequest(data)).getApiResponseData();
        // A failed registration stops the test here rather than later at sign-in.
        assertTrue(answer.isSuccess());
        return email;
    }

    /** The email sign-in screen with the email filled in; types the password and taps log in. */
    private static LoginActivityNew signIn(String email, String password) {
        AccountInfo account = new AccountInfo();
        account.setEmail(email);
        LoginActivityNew screen = Robolectric.buildActivity(LoginActivityNew.class,
                new Intent().putExtra("ACCOUNT_INFO", account).putExtra("LOGIN_TYPE", 1)).setup().get();
        ((PasswordEditText) screen.findViewById(R.id.password_field)).setText(password);
        screen.findViewById(R.id.login_button).performClick();
        return screen;
    }

    /** Opens the screen the last one started, which must be of the type. */
    private static Activity open(Class<? extends Activity> type) {
        // Idles first so that a start posted to the main thread is recorded before it is taken.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(type, next).setup().get();
        // a moment on the screen before the first tap (its buttons drop taps within 500 ms of the clock's start)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    /** Lets the main thread run while the stand-in answers, until the condition holds (at most 10 s). */
    private static void waitFor(BooleanSupplier condition) {
        // 200 rounds of 50 ms make the 10 s limit; idleFor moves the looper's clock while sleep
        // gives backend threads real time.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of losing it, and the loop keeps going.
                Thread.currentThread().interrupt();
            }
        }
        // A condition still false after the limit fails here.
        assertTrue(condition.getAsBoolean());
    }

    private static View findText(View view, String text) {
        // Returns the View rather than a TextView, since callers only tap it or check that it
        // exists.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
