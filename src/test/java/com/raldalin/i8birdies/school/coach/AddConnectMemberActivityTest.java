/*
 * Covers two coaching screens. The first test logs in a user with one friend and opens the connect
 * screen in coach mode with an empty list of already selected players. It checks that the screen
 * lists that one friend and no contact items. The second test launches the student group removal
 * screen through its companion start with one group and one student, selects the student's row and
 * taps the action button. It checks that a confirmation dialog showing the remove label is open
 * while the screen itself stays open. Teardown drains background work and logs out.
 */
package com.raldalin.i8birdies.school.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.TestLogin;
import com.raldalin.i8birdies.manager.FriendManager;
import com.selvoza.golf.common.bean.domain.golfschool.StudentGroup;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.golfschool.GetMyStudentListResponseData;

import app.lifecycle.ActivityTracker;
import app.ui.binding.BindingsAToPlTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import kotlin.Unit;

/** Looking for a coach: friends are offered, and a device without contacts leaves the list to them. */
@RunWith(RobolectricTestRunner.class)
public class AddConnectMemberActivityTest {

    @Test
    public void aDeviceWithoutContactsListsTheFriends() {
        ActivityTracker.markInitialized();
        TestLogin.logIn("u1");
        // One friend is set, so the matched players list below is expected to hold exactly one
        // item.
        FriendManager.INSTANCE.setFriends(Collections.singletonList(new NameCard(new UserId("f1"))), null);
        // as MyCoachTeamActivity opens it: the players already connected, none here
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddConnectMemberActivity.class)
                .putExtra("connect_coach", true).putExtra("SELECTED_PLAYERS", new ArrayList<UserId>());
        AddConnectMemberActivity activity = Robolectric.buildActivity(AddConnectMemberActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        assertEquals(1, activity.getMatchedPlayerItems().size());
        // No contact items are expected because the test sets up no contacts, which leaves the
        // friends alone in the list.
        assertEquals(0, activity.getContactItems3().size());
    }

    @Test
    public void aCoachRemovingAStudentFromAGroupIsAskedToConfirm() {
        ActivityTracker.markInitialized();
        TestLogin.logIn("u1");
        NameCard student = new NameCard(new UserId("s1"));
        student.setFirstName("Sam");
        student.setLastName("Green");
        // as the coach's group screen opens it: the group and the students listed in it
        BindingsAToPlTest.HostActivity caller = Robolectric.buildActivity(BindingsAToPlTest.HostActivity.class).setup().get();
        // The trailing lambda returns Unit.INSTANCE because a Kotlin function type implemented
        // from Java must return Unit.
        StudentGroupRemoveActivity.Companion.start(caller, new StudentGroup(new UserId("u1"), "Juniors"),
                Collections.singletonList(new GetMyStudentListResponseData.StudentEntry(student, null, new ArrayList<>(), 0L)),
                () -> Unit.INSTANCE);
        shadowOf(Looper.getMainLooper()).idle();
        // Read after idling so any intent that start posts is already recorded on the caller.
        Intent started = shadowOf(caller).getNextStartedActivity();
        StudentGroupRemoveActivity activity = Robolectric.buildActivity(StudentGroupRemoveActivity.class, started).setup().get();
        // past the buttons' guard against a double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // the coach picks the student and taps Remove
        RecyclerView students = activity.findViewById(R.id.recyclerView);
        // Child 0 is the first laid-out row, the only student here, and clicking it selects the
        // student before the action button is tapped.
        students.getChildAt(0).performClick();
        activity.findViewById(R.id.action).performClick();

        // getLatestDialog returns the most recently created dialog, so this is the dialog the
        // action tap opened.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        assertTrue(confirm.isShowing());
        // hasText needs an exact match through contentEquals, unlike a prefix search.
        assertTrue(hasText(confirm.getWindow().getDecorView(), activity.getString(R.string.remove)));
        assertFalse(activity.isFinishing());
    }

    /**
     * Depth-first search that returns true at the first TextView whose whole text equals the given
     * string, and false when none does.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @After
    public void tearDown() throws Exception {
        BackgroundWork.drain();
        TestLogin.logOut();
    }
}
