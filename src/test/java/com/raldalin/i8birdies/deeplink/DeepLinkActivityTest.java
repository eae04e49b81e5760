/*
 * Exercises how DeepLinkActivity routes incoming i8birdies links and shared text, and how
 * DeepLinkHelper's single pending link is set and cleared. Screens open through open, which
 * records each controller so teardown can destroy it. setUp empties the activity tracker and any
 * pending link so each test sees only its own screens. With no app screen open, a link goes to the
 * splash screen carrying the URL. With a running screen and a logged-in user, it becomes a pending
 * type and Home opens. When logged out, the guide opens. Other tests map host and path to types
 * and check how query values are decoded.
 */
package com.raldalin.i8birdies.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.activity.HomeActivity;
import com.raldalin.i8birdies.activity.SplashActivity;
import com.raldalin.i8birdies.deeplink.DeepLinkHelper.DeepLinkType;
import com.raldalin.i8birdies.login.activity.Guide2Activity;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.TestLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import com.raldalin.i8birdies.BackgroundWork;

/** i8birdies:// links: DeepLinkActivity hands them on, openDeepLink turns host and path into a pending deep link. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkActivityTest {

    /**
     * Every controller built by open, in order, so tearDown can destroy each screen this test
     * created.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        // screens left open by earlier tests in this VM would count as the running app
        for (Activity left : ActivityTracker.findActivities(Activity.class)) ActivityTracker.removeActivity(left);
        // The helper is one shared instance, and a second start while a link is pending drops
        // both. A link left pending here would therefore spoil the next start.
        DeepLinkHelper.instance.stopDeepLink();
    }

    @After
    public void tearDown() {
        // The screens are destroyed, the pending link is cleared and the test user is logged out,
        // so none of these carries into the next test.
        for (ActivityController<? extends Activity> controller : opened) controller.destroy();
        DeepLinkHelper.instance.stopDeepLink();
        TestLogin.logOut();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        // Idling runs the work the new screen posted during creation before the caller inspects
        // what it started.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static Intent view(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    private static void logIn() {
        TestLogin.logIn("u1");
    }

    /** A screen of the app, so the app counts as running when the link arrives. */
    private BaseActivity runningScreen() {
        // Any open app screen would do; the guide screen is opened here with is_login set to
        // false.
        return open(Guide2Activity.class, new Intent().putExtra("is_login", false));
    }

    @Test
    public void coldStartLinkGoesThroughSplashWithTheLink() {
        String url = "i8birdies://feed/detail?id=m1";
        DeepLinkActivity activity = open(DeepLinkActivity.class, view(url));
        // With no app screen open, the link is not resolved here. The activity starts the splash
        // screen, passes the full URL and a launch value of deeplink, then finishes itself.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra("EXTRA_NAME_DEEP_LINKING_HOST"));
        assertEquals("deeplink", next.getStringExtra("launch"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharedTextBecomesAShareLink() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "nice shot");
        DeepLinkActivity activity = open(DeepLinkActivity.class, send);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Shared plain text becomes a share URL with the text as the textSend query value,
        // form-encoded so the space becomes a plus.
        assertEquals("i8birdies://share?textSend=nice+shot", next.getStringExtra("EXTRA_NAME_DEEP_LINKING_HOST"));
    }

    @Test
    public void linkWhileRunningOpensHomeWithThePendingLink() {
        logIn();
        // A logged-in user plus an open screen make the link resolve at once into a pending type
        // before Home starts.
        runningScreen();
        DeepLinkActivity activity = open(DeepLinkActivity.class, view("i8birdies://community/friends?action=addFriendsFromContacts"));
        assertEquals(DeepLinkType.ADD_FRIENDS_FROM_CONTACTS, DeepLinkHelper.instance.getDeepLinkType());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Home is told by the EXTRA_FROM_DEEPLINK flag to act on the pending link.
        assertTrue(home.getBooleanExtra("EXTRA_FROM_DEEPLINK", false));
    }

    @Test
    public void linkWhileLoggedOutOpensTheGuide() {
        runningScreen();
        DeepLinkActivity activity = open(DeepLinkActivity.class, view("i8birdies://profile"));
        // Logged out, the link leaves no pending type and routes to the guide screen instead.
        assertEquals(DeepLinkType.NONE, DeepLinkHelper.instance.getDeepLinkType());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Guide2Activity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void hostAndPathChooseTheDeepLinkType() {
        logIn();
        BaseActivity host = runningScreen();
        // Each case pairs a URL with the expected DeepLinkType name. The path after the host picks
        // a more specific type: feed/detail gives MESSAGE_DETAIL while bare feed gives FEED_LIST.
        // chat without an id, and a link with an empty host, both give NONE.
        String[][] cases = {
                {"i8birdies://feed/detail?id=m1", "MESSAGE_DETAIL"},
                {"i8birdies://feed", "FEED_LIST"},
                {"i8birdies://community?action=addFriends", "ADD_FRIENDS"},
                {"i8birdies://golfSchool/golfIQ", "GOLF_IQ"},
                {"i8birdies://golfSchool/swingReviewList", "SWING_REVIEW_STUDENT"},
                {"i8birdies://improve/aiCoach", "AI_COACH"},
                {"i8birdies://improve", "IMPROVE"},
                {"i8birdies://play/practice", "PRACTICE"},
                {"i8birdies://profile/shots?id=u2", "USER_SHOTS"},
                {"i8birdies://profile?id=u2", "USER_PROFILE"},
                {"i8birdies://profile/practiceHistory", "PRACTICE_HISTORY"},
                {"i8birdies://settings/privacyPolicy", "PRIVACY_POLICY"},
                {"i8birdies://chat?id=p1", "CHAT_WITH_PRODUCT_OWNER"},
                {"i8birdies://chat", "NONE"},
                {"i8birdies:///", "NONE"},
        };
        for (String[] c : cases) {
            // Cleared before each case, since a link still pending would make the next start drop
            // both.
            DeepLinkHelper.instance.stopDeepLink();
            DeepLinkActivity.openDeepLink(host, c[0], true);
            // The URL is the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], DeepLinkHelper.instance.getDeepLinkType().name());
        }
    }

    @Test
    public void aSecondLinkWhileOneIsPendingDropsBoth() {
        DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkType.FEED_LIST, true);
        DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkType.GOLF_IQ, true);
        // Starting GOLF_IQ while FEED_LIST is pending leaves NONE pending, not either of the two
        // types.
        assertEquals(DeepLinkType.NONE, DeepLinkHelper.instance.getDeepLinkType());
    }

    @Test
    public void queryParametersAreDecoded() {
        Uri uri = Uri.parse("i8birdies://feed/hashtag?hashtag=%23birdie%20time&x=1");
        // Percent escapes are decoded: %23 becomes # and %20 a space.
        assertEquals("#birdie time", DeepLinkActivity.getQueryParam(uri, "hashtag"));
        // A missing parameter gives an empty string, not null.
        assertEquals("", DeepLinkActivity.getQueryParam(uri, "missing"));
    }

    @Test
    public void aLiteralPercentSignInAQueryValueIsKept() {
        // shared text "50%" as the share link carries it: the value holds a literal % once unescaped
        Uri uri = Uri.parse("i8birdies://share?textSend=50%25");
        // The value is decoded exactly once, so the result is precisely 50%.
        assertEquals("50%", DeepLinkActivity.getQueryParam(uri, "textSend"));
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
