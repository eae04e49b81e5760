/*
 * Checks two things about the friend-row binder under Robolectric. Binding a FriendEntry with
 * three mutual friends must fill the row's trailing text with the plural string for three.
 * Highlighting a keyword in a null name must give null. The first test inflates a real row binding
 * inside a host activity so that the layout and resources resolve. Teardown drains background work
 * so that tasks queued while binding do not run into the next test.
 */
package com.raldalin.i8birdies.community.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.LayoutInflater;

import app.ui.binding.BindingsAToPlTest;
import app.ui.binding.RemoteAvatarBinding;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.selvoza.golf.common.bean.domain.user.FriendEntry;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.UserId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A friend row: a positive mutual-friend count takes the place of the handicap line. */
@RunWith(RobolectricTestRunner.class)
public class FriendItemBinderTest {

    @Test
    public void friendRowShowsTheMutualFriendCount() {
        // Any launched activity works here: it gives a real context for inflating the row layout
        // and resolving resources.
        BindingsAToPlTest.HostActivity activity = Robolectric.buildActivity(BindingsAToPlTest.HostActivity.class).setup().get();
        // A null parent with false builds the row standalone, not attached to any view group.
        RemoteAvatarBinding row = RemoteAvatarBinding.inflate(LayoutInflater.from(activity), null, false);
        NameCard friend = new NameCard(new UserId("friend"));

        // The 3 is the mutual-friend count the row must show; the two false flags and the none
        // source are passed as they stand.
        FriendItemBinder.bindFriendEntry(row, activity, new FriendEntry(friend, 3, null), false, false,
                StatisticsUtil.FriendRecommendSource.none);

        // The expected text comes from the same plural resource, with 3 as both the quantity and
        // the format argument. The check therefore follows whatever the resources hold rather than
        // pinning one phrase.
        assertEquals(activity.getResources().getQuantityString(com.raldalin.i8birdies.R.plurals.mutualFriendsCount, 3, 3),
                row.trailingText.getText().toString());
    }

    /** No name text while the search key matches part of "null": nothing to highlight, so no text, not a crash. */
    @Test
    public void highlightingAMissingNameGivesNoText() {
        assertNull(FriendItemBinder.highlightKeyword(null, "ul"));
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
