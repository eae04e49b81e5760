/*
 * Signs user u1 in before each test, then builds each invitation activity and uses shownIn to find
 * which fragment class sits in the given container. shownIn asserts that the activity did not
 * finish and that the fragment's view is a direct child of the container view, so a fragment
 * attached anywhere else fails. Teardown logs out before draining BackgroundWork.
 */
package com.raldalin.i8birdies.activity.community.invitations;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.TestLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The invitation screens show the received invitations first, in their content area. */
@RunWith(RobolectricTestRunner.class)
public class InvitationsActivityTest {

    @Before
    public void signIn() {
        ActivityTracker.markInitialized();
        TestLogin.logIn("u1");
    }

    private static Class<?> shownIn(Class<? extends FragmentActivity> screen, int containerId) {
        FragmentActivity activity = Robolectric.buildActivity(screen, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(containerId);
        // requireView throws when the fragment has no view, and a null fragment fails here with an
        // exception too, so both cases stop the test at this line.
        assertSame(activity.findViewById(containerId), fragment.requireView().getParent());
        return fragment.getClass();
    }

    @Test
    public void friendInvitationsShowTheReceivedOnes() {
        assertSame(ReceivedFriendInvitationsFragment.class, shownIn(FriendInvitationsActivity.class, R.id.list_content));
    }

    @Test
    public void groupInvitationsShowTheReceivedOnes() {
        assertSame(ReceivedGroupInvitationsFragment.class, shownIn(GroupInvitationsActivity.class, R.id.group_invitations_content));
    }

    @After
    public void drainBackgroundWork() throws Exception {
        TestLogin.logOut();
        BackgroundWork.drain();
    }
}
