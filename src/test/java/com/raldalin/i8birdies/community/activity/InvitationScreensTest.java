/*
 * Opens the friend invitations, group invitations and add-friends screens while a test user is
 * logged in. For each screen it checks that the fragment found in the given container id has its
 * view placed directly in that container. The first two tests also check the fragment type. The
 * user logs in before each test and logs out before background work is drained.
 */
package com.raldalin.i8birdies.community.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.TestLogin;
import com.raldalin.i8birdies.community.fragment.FriendInvitationsFragment;
import com.raldalin.i8birdies.community.fragment.GroupInvitationFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The friend and group screens open with their first list shown in the screen's container. */
@RunWith(RobolectricTestRunner.class)
public class InvitationScreensTest {

    @Before
    public void signIn() {
        ActivityTracker.markInitialized();
        // Logs in as "u1" because these screens are opened as a logged-in user.
        TestLogin.logIn("u1");
    }

    private static Fragment shownIn(Class<? extends FragmentActivity> screen, int containerId) {
        // Each screen gets an empty intent.
        FragmentActivity activity = Robolectric.buildActivity(screen, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // A null result here fails on requireView below with a NullPointerException. A fragment
        // without a view throws IllegalStateException.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(containerId);
        View container = activity.findViewById(containerId);
        // The view's parent must be the container view itself, not a view nested deeper inside it.
        assertSame(container, fragment.requireView().getParent());
        return fragment;
    }

    @Test
    public void friendInvitationsShowTheReceivedListFirst() {
        assertTrue(shownIn(FriendInvitationsActivity.class, R.id.invitations_container) instanceof FriendInvitationsFragment);
    }

    @Test
    public void groupInvitationsShowTheReceivedListFirst() {
        assertTrue(shownIn(GroupInvitationsActivity.class, R.id.content) instanceof GroupInvitationFragment);
    }

    @Test
    public void addFriendsShowsItsFirstSegment() {
        // Only the placement is checked here, not the fragment's type.
        shownIn(AddFriendsActivity.class, R.id.fragmentContainer);
    }

    @After
    public void drainBackgroundWork() throws Exception {
        // Logs out first, so the next test starts with no user.
        TestLogin.logOut();
        BackgroundWork.drain();
    }
}
