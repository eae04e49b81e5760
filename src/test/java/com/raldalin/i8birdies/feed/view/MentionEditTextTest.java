/*
 * Drives a mention-aware edit text through paste, select-all and copy on a Robolectric activity.
 * It then checks that the copied text spells out a mention by the cached player's name.
 */
package com.raldalin.i8birdies.feed.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.google.common.collect.Lists;
import com.raldalin.i8birdies.manager.FeedManager;
import com.selvoza.golf.common.bean.domain.feed.Mention;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.UserId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MentionEditTextTest {

    @Test
    public void copyingAllAfterPastingBeforeAMentionCopiesTheName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NameCard bob = new NameCard(new UserId("bob-1"));
        bob.setFirstName("Bob");
        // The player is cached before the view is made, and the expected text is built from
        // getName() rather than from a literal.
        FeedManager.instance.cachePlayer(bob);
        MentionEditText input = new MentionEditText(activity, null);
        input.setContent("\uFFFF ", Lists.newArrayList(new Mention(new UserId("bob-1"))), null);
        // The cursor at 0 makes the paste land before the mention, which is the case this test is
        // about.
        input.setSelection(0);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText("hi ");

        input.onTextContextMenuItem(android.R.id.paste);
        input.onTextContextMenuItem(android.R.id.selectAll);
        input.onTextContextMenuItem(android.R.id.copy);

        // Expects the pasted text first, then the name where the content's first character stood,
        // then the content's trailing space.
        assertEquals("hi " + bob.getName() + " ", clipboard.getText().toString());
    }
}
