/*
 * Signs in as u1 before each test, then builds each feed screen from an intent and checks what it
 * shows. The screens are the share-to list's section rows, the new post's sync switch, and the
 * reply title and left view of a post's detail screen. The last test builds no screen. It passes
 * messages straight to the FeedManager singleton and reads them back by local id. Teardown logs
 * out and then drains background work.
 */
package com.raldalin.i8birdies.feed.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.lifecycle.ActivityTracker;

import com.google.common.collect.Lists;
import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.TestLogin;
import com.raldalin.i8birdies.manager.CourseManager;
import com.raldalin.i8birdies.manager.FeedManager;
import com.raldalin.i8birdies.view.SlideButton;
import com.selvoza.golf.common.bean.domain.feed.LocalMessageId;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The post screens: choosing where to share, writing a post, and a post's replies. */
@RunWith(RobolectricTestRunner.class)
public class FeedScreensTest {

    @Before
    public void signIn() {
        // Marks the activity tracker initialized before any screen is built in these tests.
        ActivityTracker.markInitialized();
        TestLogin.logIn("u1");
    }

    @Test
    public void shareToListsNoGroupFirstThenTheGroupSections() {
        FeedShareToActivity activity = Robolectric.buildActivity(FeedShareToActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ExpandableListView list = activity.findViewById(R.id.GROUPS_LIST);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Exactly four group rows are expected, the first being the no-group section.
        assertEquals(4, adapter.getGroupCount());
        // Passing null as convertView makes the adapter build a new row view for each call.
        View first = adapter.getGroupView(0, false, null, list);
        assertEquals(activity.getString(R.string.NO_GROUP_TITLE), ((TextView) first.findViewById(R.id.SECTION_TITLE)).getText().toString());
        // The first section hides its top divider while the second shows it, so a divider appears
        // only above later sections.
        assertEquals(View.GONE, first.findViewById(R.id.TOP_DIVIDER).getVisibility());
        assertEquals(View.VISIBLE, adapter.getGroupView(1, false, null, list).findViewById(R.id.TOP_DIVIDER).getVisibility());
    }

    @Test
    public void newPostShowsTheCourseSyncSetting() {
        NewFeedActivity activity = Robolectric.buildActivity(NewFeedActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        SlideButton sync = activity.findViewById(R.id.sync_switch);
        // The switch must match whatever allow-sync value CourseManager holds, not a fixed value.
        assertEquals(CourseManager.instance.isAllowSync(), sync.isChecked());
    }

    @Test
    public void aPostOpensForReplying() {
        // Only a server message id is passed to the detail screen.
        Intent intent = new Intent().putExtra("MESSAGE_ID", new MessageId("m1"));
        FeedDetailActivity activity = Robolectric.buildActivity(FeedDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        TextView title = activity.findViewById(R.id.titleViewId);
        assertEquals(activity.getString(R.string.feed_detail_title_reply), title.getText().toString());
        // isShown requires the left view and all its ancestors to be visible and attached.
        assertTrue(activity.findViewById(R.id.leftViewId).isShown());
    }

    @Test
    public void aForwardOfAHiddenPostIsKeptWithThePostsAfterIt() {
        // A feed page with a forward of a deleted post still keeps that forward and the posts after it.
        Message origin = new Message(new MessageId("m1"), new LocalMessageId("u2:p1"), new UserId("u2"),
                new Message.Topic(Message.Topic.Type.NORMAL, "Birdie on the 7th"));
        // Both arguments to Forward.of are the same message, and setOriginMessage then sets that
        // message as the origin explicitly.
        Message.Forward forward = Message.Forward.of(origin, origin);
        forward.setOriginMessage(origin);
        Message forwarded = new Message(new MessageId("m2"), new LocalMessageId("u3:p2"), new UserId("u3"), forward);
        // The forward has its fields cleared as a deleted or invisible message before the manager
        // receives it.
        forwarded.clearFieldsForDeletedOrInvisible();
        Message next = new Message(new MessageId("m3"), new LocalMessageId("u2:p3"), new UserId("u2"),
                new Message.Topic(Message.Topic.Type.NORMAL, "Par on the 8th"));

        FeedManager.instance.updateMessages(Lists.newArrayList(forwarded, next), true);

        // assertSame requires the manager to return the very instances it was given, looked up by
        // local id.
        assertSame(forwarded, FeedManager.instance.getMessage(new LocalMessageId("u3:p2")));
        assertSame(next, FeedManager.instance.getMessage(new LocalMessageId("u2:p3")));
    }

    @After
    public void drainBackgroundWork() throws Exception {
        // Logs out before draining, so the drain runs while no one is signed in.
        TestLogin.logOut();
        BackgroundWork.drain();
    }
}
