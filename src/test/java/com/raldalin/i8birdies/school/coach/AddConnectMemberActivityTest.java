package com.raldalin.i8birdies.school.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.TestLogin;
import com.raldalin.i8birdies.manager.FriendManager;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.UserId;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** Looking for a coach: friends are offered, and a device without contacts leaves the list to them. */
@RunWith(RobolectricTestRunner.class)
public class AddConnectMemberActivityTest {

    @Test
    public void aDeviceWithoutContactsListsTheFriends() {
        ActivityTracker.markInitialized();
        TestLogin.logIn("u1");
        FriendManager.INSTANCE.setFriends(Collections.singletonList(new NameCard(new UserId("f1"))), null);
        // as MyCoachTeamActivity opens it: the players already connected, none here
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddConnectMemberActivity.class)
                .putExtra("connect_coach", true).putExtra("SELECTED_PLAYERS", new ArrayList<UserId>());
        AddConnectMemberActivity activity = Robolectric.buildActivity(AddConnectMemberActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        assertEquals(1, activity.getMatchedPlayerItems().size());
        assertEquals(0, activity.getContactItems3().size());
    }

    @After
    public void tearDown() throws Exception {
        BackgroundWork.drain();
        TestLogin.logOut();
    }
}
