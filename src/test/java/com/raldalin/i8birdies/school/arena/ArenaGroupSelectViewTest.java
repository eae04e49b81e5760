/*
 * Checks the arena group menu. For a group the signed-in user created, the menu path ends in a
 * delete request, and for a group someone else created it ends in a leave request. Setup registers
 * a fresh account with the test backend and logs it in. It then resets the response cache so its
 * history starts empty, turns request interception on, and adds the group view to a host activity.
 * Each test pushes one group into the host's view model, opens the menu, taps through dialogs by
 * their visible text, and reads the path of the newest answered API request from the cache
 * history. Teardown turns interception off, logs out and drains background work.
 */
package com.raldalin.i8birdies.school.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.crypto.AesCipher;
import app.debug.DebugNode;
import app.debug.ResponseCache;
import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.TestBackend;
import com.raldalin.i8birdies.TestLogin;
import com.raldalin.i8birdies.activity.PlainTextActivity;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.school.arena.videwmodel.ArenaViewModel;
import com.raldalin.i8birdies.school.arena.view.ArenaGroupSelectView;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGroup;
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGroupId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.user.RegisterRequestData;
import com.selvoza.golf.common.bean.request.user.RegisterResponseData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The arena's group menu: the creator deletes a group, any other member leaves it. */
@RunWith(RobolectricTestRunner.class)
public class ArenaGroupSelectViewTest {

    /**
     * showGroup sets the group list on the ArenaViewModel scoped to this activity, and its dialogs
     * are searched for the rows to tap.
     */
    private PlainTextActivity host;
    private ArenaGroupSelectView view;
    /**
     * Id of the account registered in setup; a group created with this id as its creator gets the
     * delete path.
     */
    private UserId me;

    /** A signed-in user of the stand-in, on a screen that shows the group menu; requests sent are recorded. */
    @Before
    public void groupMenuOnScreen() throws Exception {
        ActivityTracker.markInitialized();
        TestBackend.start();
        TestLogin.logOut();
        RegisterRequestData register = new RegisterRequestData("Ann", "Lee", "secret1");
        // nanoTime makes each registration's email distinct, so repeated runs do not register the
        // same account twice.
        register.setEmail("arena" + System.nanoTime() + "@example.com");
        register.setGeoPoint(GeoPoint.UNKNOWN);
        RegisterResponseData account = (RegisterResponseData) ApiRequestClient.send(
                CommonApiRequestUtil.createRequest(register)).getApiResponseData();
        // Logs in with the returned user and token and a freshly generated AES key, leaving the
        // remaining arguments null or zero.
        UserManager.instance.login(account.getUser(), account.getToken(), AesCipher.generate(), null, null, null,
                null, 0, 0);
        me = account.getUser().getId();
        // Clearing the static instance by reflection makes getInstance build a new cache, so its
        // history holds only this test's requests.
        ReflectionHelpers.setStaticField(ResponseCache.class, "instance", null);
        ResponseCache.getInstance().getRootNode();
        // Turned on only around these tests and reset in teardown, so other tests run with it off.
        ApiRequestClient.interceptEnabled = true;
        host = Robolectric.buildActivity(PlainTextActivity.class,
                new Intent().putExtra("TITLE", R.string.golf_iq)).setup().get();
        view = new ArenaGroupSelectView(host);
        ((ViewGroup) host.findViewById(android.R.id.content)).addView(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theCreatorsDeleteDeletesTheGroup() throws Exception {
        // The current user is the creator, so the menu is expected to offer delete.
        showGroup(GolfArenaGroup.newUserGroup(new GolfArenaGroupId("g1"), me, "Range crew"));

        tap(R.string.group_created_my_groups);
        tapRow("Range crew");
        tap(R.string.team_delete);
        tap(R.string.team_delete_action);

        // lastRequest strips everything up to and including "/api/", so the expected value is the
        // request path after that prefix.
        assertEquals("golfschool/golfarena/deleteGolfArenaGroup", lastRequest());
    }

    @Test
    public void aMembersQuitLeavesTheGroup() throws Exception {
        // The creator is another user id, so the current user is only a member and the menu is
        // expected to offer quit.
        showGroup(GolfArenaGroup.newUserGroup(new GolfArenaGroupId("g2"), new UserId("coach-1"), "Coach's crew"));

        tap(R.string.group_created_my_groups);
        tapRow("Coach's crew");
        tap(R.string.group_quit);
        tap(R.string.group_quit_action);

        assertEquals("golfschool/golfarena/leaveGolfArenaGroup", lastRequest());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        // Undoes the flag set in setup before logging out.
        ApiRequestClient.interceptEnabled = false;
        TestLogin.logOut();
        BackgroundWork.drain();
    }

    /** The user's groups are listed, and the group name opens the menu. */
    private void showGroup(GolfArenaGroup group) {
        List<GolfArenaGroup> groups = new ArrayList<>();
        groups.add(group);
        // setValue must run on the main thread, which is the thread Robolectric tests run on.
        new ViewModelProvider(host).get(ArenaViewModel.class).getGroupsLiveData().setValue(groups);
        shadowOf(Looper.getMainLooper()).idle();
        view.findViewById(R.id.groupName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int text) {
        tapRow(host.getString(text));
    }

    /** Taps the row or button of the dialog on top whose text starts with the given text. */
    private void tapRow(String text) {
        // Searches only the latest dialog's decor view, so each tap hits the dialog opened by the
        // tap before it.
        View row = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        // Uses the text as the failure message, so a missing row names its label.
        assertTrue(text, row != null);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // Matches by prefix, so a row whose text begins with the label counts, and the first match
        // in depth-first order wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The path of the last request the server answered. */
    private static String lastRequest() throws Exception {
        // Waits for background executors and then the main looper so the request from the last tap
        // has its answer recorded in the cache history.
        BackgroundWork.waitForExecutors();
        shadowOf(Looper.getMainLooper()).idle();
        // newest first
        for (DebugNode node : ResponseCache.getInstance().getHistory()) {
            // Labels without "/api/" are skipped. The substring starts 5 characters after the
            // match, the length of "/api/", so a label containing "/api/golfschool/x" yields
            // "golfschool/x".
            if (node.label != null && node.label.contains("/api/")) {
                return node.label.substring(node.label.indexOf("/api/") + 5);
            }
        }
        // Returns null when no API request was answered, which then fails the equality check in
        // the tests.
        return null;
    }
}
