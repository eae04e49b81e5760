/*
 * Drives the shared UserManager through sign-in and sign-out. It checks both its in-memory answers
 * and the "userManager.user" preferences group. It also checks that per-user data stays pending
 * until an upload reports the same value. TestUser.signIn supplies the account, and tearDown
 * drains background work and then signs out.
 */
package com.raldalin.i8birdies.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.collect.ImmutableMap;
import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.TestUser;
import com.selvoza.golf.thirdparty.common.bean.domain.oauth.OAuthClientId;
import com.selvoza.golf.thirdparty.common.bean.request.oauth.GetOAuthClientsResponseData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The signed-in user: kept in preferences at sign-in, cleared at sign-out; user data pending upload. */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    private final UserManager users = UserManager.instance;

    @After
    public void tearDown() throws Exception {
        BackgroundWork.drain();
        TestUser.signOut();
    }

    @Test
    public void signInIsStoredAndSignOutClearsIt() {
        TestUser.signIn();

        assertTrue(users.isLoggedIn());
        // user-1 and Ann Lee are the account that TestUser.signIn sets up.
        assertEquals("user-1", users.getUserId().getId());
        assertEquals("Ann Lee", users.getUserDisplayName());
        assertNotNull(users.getDataPackage());
        SharedPreferences stored = prefs("userManager.user");
        assertTrue(stored.contains("token"));
        assertTrue(stored.contains("aesKey"));
        assertTrue(stored.contains("me"));

        users.logout();

        assertFalse(users.isLoggedIn());
        assertNull(users.getUserId());
        // After logout the display name falls back to "Me" rather than null.
        assertEquals("Me", users.getUserDisplayName());
        // Logout empties the whole group, not just the keys checked above.
        assertTrue(prefs("userManager.user").getAll().isEmpty());
    }

    @Test
    public void userDataStaysPendingUntilThatValueIsUploaded() {
        TestUser.signIn();

        // Storing false for an absent flag changes nothing.
        users.putBooleanUserData("showTips", false);
        assertTrue(users.getPendingUserData().isEmpty());

        users.putBooleanUserData("showTips", true);
        assertTrue(users.getBooleanUserData("showTips"));
        // Pending values are kept as strings, so true is stored as "true".
        assertEquals(ImmutableMap.of("showTips", "true"), users.getPendingUserData());

        // An upload of an older value leaves the newer one pending.
        users.onUserDataUploaded(ImmutableMap.of("showTips", "false"));
        assertEquals(ImmutableMap.of("showTips", "true"), users.getPendingUserData());
        // Only an upload of the current value clears the pending entry, and the stored value
        // itself stays.
        users.onUserDataUploaded(ImmutableMap.of("showTips", "true"));
        assertTrue(users.getPendingUserData().isEmpty());
        assertTrue(users.getBooleanUserData("showTips"));
    }

    @Test
    public void signingOutForgetsTheAppsTheUserAuthorized() {
        // An app the signed-out user had authorized no longer shows as authorized.
        TestUser.signIn();
        // An authorized client id and its name, in the form the OAuth clients response holds them.
        OAuthClientId coachApp = new OAuthClientId("coach-app");
        users.setOAuthClients(new ArrayList<>(Arrays.asList(
                new GetOAuthClientsResponseData.OAuthClientInfo(coachApp, "Coach App"))));
        // hasOAuthClient is asked by client id.
        assertTrue(users.hasOAuthClient(coachApp));

        users.logout();

        // Logout drops the client list along with the session.
        assertFalse(users.hasOAuthClient(coachApp));
    }

    /**
     * Reads one preferences group of the test application in private mode.
     */
    private static SharedPreferences prefs(String group) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(group, Context.MODE_PRIVATE);
    }
}
