package com.raldalin.i8birdies.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.raldalin.i8birdies.AppHost;
import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.TestBackend;
import com.raldalin.i8birdies.login.activity.SignUpSetEmailActivity;
import com.raldalin.i8birdies.login2.activity.SetProfileActivity;
import com.raldalin.i8birdies.login2.activity.SignInOrUpMethodsActivity;
import com.raldalin.i8birdies.premium.activity.BuyPremiumActivity;
import com.raldalin.i8birdies.proshop.ProShopActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A new user's way in on a 360 x 740 dp phone, by touch from the first screen: sign-up by email, then each home
 * tab. Before each touch every control on the screen (clickable views and texts, outside scrolling lists) has
 * room and lies inside the window, and each touch reaches the control it is aimed at.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class FirstTouchesTest {

    /**
     * Most recent screen on top; every lookup searches only the top screen's decor view.
     */
    private final Deque<Activity> screens = new ArrayDeque<>();

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }

    @Test
    public void aNewUserSignsUpAndOpensEachTabByTouch() throws Exception {
        TestBackend.start();
        AppHost.giveLocation("37.45,-122.15");
        screens.push(AppHost.open("", ""));

        touch(byId(R.id.getStartBtn));
        awaitScreen(SignInOrUpMethodsActivity.class);
        touch(byText(R.string.continue_with_email));
        awaitScreen(SignUpSetEmailActivity.class);
        type(R.id.emailInputId, "walker@example.com");
        touch(byId(R.id.submitButtonId));
        // The password field appears on the same top screen after the email is submitted, so the
        // test waits for that view rather than for a new activity.
        await(() -> find(top().getWindow().getDecorView(), R.id.passwordInputId, null) != null);
        type(R.id.passwordInputId, "secret123");
        touch(byId(R.id.submitButtonId));
        awaitScreen(SetProfileActivity.class);
        type(R.id.inputFirstName, "Walt");
        type(R.id.inputLastName, "Walker");
        touch(byText(R.string.male));
        touch(byId(R.id.btnSignUp));
        awaitScreen(BuyPremiumActivity.class);
        touch(byId(R.id.buyPremiumCloseBtn));
        awaitScreen(ProShopActivity.class);
        touch(byId(R.id.ivClose));
        awaitScreen(HomeActivity.class);

        // tabs and shown run in step: touching tab i must make view shown[i] appear, and then the
        // layout is checked again.
        int[] tabs = {R.string.firstTabTitle, R.string.secondTabTitle, R.string.thirdTabTitle, R.string.fourthTabTitle, R.string.profileTabTitle};
        int[] shown = {R.id.feedListView, R.id.searchLayout, R.id.nearbyClubCard, R.id.practiceList, R.id.profileLayout};
        for (int i = 0; i < tabs.length; i++) {
            touch(byText(tabs[i]));
            // Copied into a local because the lambda cannot capture the changing loop index i.
            int content = shown[i];
            await(() -> find(top().getWindow().getDecorView(), content, null) != null);
            assertControlsOnScreen();
        }
    }

    private Activity top() {
        return screens.peek();
    }

    private View byId(int id) {
        View view = find(top().getWindow().getDecorView(), id, null);
        assertNotNull(RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id) + " on " + top().getClass().getSimpleName(), view);
        return view;
    }

    private View byText(int text) {
        String word = RuntimeEnvironment.getApplication().getString(text);
        View view = find(top().getWindow().getDecorView(), View.NO_ID, word);
        assertNotNull("\"" + word + "\" on " + top().getClass().getSimpleName(), view);
        return view;
    }

    private static View find(View view, int id, String text) {
        // A hidden view's whole subtree is skipped. With text null the id is matched, otherwise
        // any TextView whose text equals the word, and the first match depth-first wins.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (text == null ? view.getId() == id : view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void type(int id, String text) {
        EditText field = edit(byId(id));
        assertNotNull(field);
        field.setText(text);
    }

    private static EditText edit(View view) {
        // Takes the view itself if it is an EditText, else the first EditText depth-first among
        // its children, and returns null when there is none, which type asserts against.
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = edit(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Checks the screen, then touches the control's centre as a finger does; the control itself must take the touch. */
    private void touch(View control) throws Exception {
        assertControlsOnScreen();
        View root = top().getWindow().getDecorView();
        int[] at = new int[2];
        control.getLocationInWindow(at);
        // Centre in window coordinates: a control at (20, 100) that is 200 x 48 px is touched at
        // (120, 124).
        float x = at[0] + control.getWidth() / 2f, y = at[1] + control.getHeight() / 2f;
        // The press is expected on the nearest clickable view at or above the control; the climb
        // stops at the decor view, whose parent is not a View.
        View target = control;
        while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Pressed is read after 150 ms of main-looper time while the finger is still down, since
        // the framework delays showing a press inside scrolling parents.
        idle(0.15);
        boolean reached = target.isPressed();
        // The up event is stamped 150 ms after the down, matching that idle, so it counts as a tap
        // and not a long press.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(describe(control) + " not reached by a touch at " + x + "," + y, reached);
        idle(1);
        follow();
    }

    /** Every visible control outside a scrolling parent has width and height and lies inside the window. */
    private void assertControlsOnScreen() {
        View root = top().getWindow().getDecorView();
        List<String> faults = new ArrayList<>();
        collectFaults(root, new Rect(0, 0, root.getWidth(), root.getHeight()), faults);
        // Comparing the list's text with "[]" makes a failure print every fault at once, each as
        // the view's description followed by its box.
        assertEquals(top().getClass().getSimpleName() + ": controls without room or off the screen", "[]", faults.toString());
    }

    private static void collectFaults(View view, Rect window, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) return;
        // A scrolling container is skipped together with all of its children, so content scrolled
        // out of the window is not reported.
        if (view instanceof ScrollView || view instanceof HorizontalScrollView || view instanceof NestedScrollView || view instanceof AbsListView
                || view instanceof RecyclerView || view instanceof ViewPager || view instanceof ViewPager2) return;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Groups are only descended into and never checked themselves, so a clickable layout
            // is judged by its leaf views.
            for (int i = 0; i < group.getChildCount(); i++) collectFaults(group.getChildAt(i), window, faults);
            return;
        }
        // A leaf counts only if it is clickable or a TextView with text, so empty texts and
        // decorative views pass.
        if (!view.isClickable() && !(view instanceof TextView && ((TextView) view).getText().length() > 0)) return;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Rect box = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
        if (box.isEmpty() || !window.contains(box)) faults.add(describe(view) + box);
    }

    private static String describe(View view) {
        String name = view.getClass().getSimpleName();
        try {
            // getResourceEntryName throws for an id it cannot resolve; the name is then kept
            // without the id.
            if (view.getId() != View.NO_ID) name += "#" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException ignored) {
        }
        return view instanceof TextView ? name + " \"" + ((TextView) view).getText() + "\"" : name;
    }

    private void awaitScreen(Class<? extends Activity> type) throws Exception {
        await(() -> type.isInstance(top()));
        assertEquals(type, top().getClass());
    }

    /** Lets the main looper and the stand-in's answers run, following started and finished screens, for up to 10 s. */
    private void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle(0.1);
            Thread.sleep(100);
            follow();
        }
    }

    private void follow() throws Exception {
        // At most ten hops per call, so a chain of screens that keep starting others cannot loop
        // forever.
        for (int hop = 0; hop < 10; hop++) {
            if (top() != null && top().isFinishing()) {
                screens.pop();
                continue;
            }
            Intent next = null;
            // Screens are searched from the top, since ArrayDeque iterates from the head that push
            // writes. The application is searched last, because starts from its context are
            // recorded there.
            for (Activity screen : screens) {
                next = shadowOf(screen).getNextStartedActivity();
                if (next != null) break;
            }
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // An implicit intent has no component, so no activity class can be built from it and
            // following stops.
            if (next == null || next.getComponent() == null) return;
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screens.push(Robolectric.buildActivity(type, next).setup().get());
            idle(1);
        }
    }

    private static void idle(double seconds) {
        // Advances the paused main looper's clock by the given time, running everything that falls
        // due; 0.15 s becomes 150 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }
}
