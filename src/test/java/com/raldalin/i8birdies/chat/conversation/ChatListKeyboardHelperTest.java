/*
 * Checks that ChatListKeyboardHelper keeps the input bar's feature panel open once it has shown. A
 * plain screen provides the context for a message list holding a ChatMessageAdapter on a group
 * conversation, and for a ChatEditChatView input bar. The helper is built from the list and the
 * input. The panel is made visible, the helper is told it was shown, and the panel must still be
 * visible.
 */
package com.raldalin.i8birdies.chat.conversation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.lifecycle.ActivityTracker;

import com.google.common.collect.Lists;
import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.PlainTextActivity;
import com.selvoza.golf.common.bean.domain.chat.Chatter;
import com.selvoza.golf.common.bean.domain.chat.ChatterId;
import com.selvoza.golf.common.bean.domain.chat.Conversation;
import com.selvoza.golf.common.bean.domain.chat.ConversationId;
import com.selvoza.golf.common.bean.domain.chat.ConversationType;
import com.selvoza.golf.common.bean.domain.user.UserId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The message list and the input bar's feature panel moving together. */
@RunWith(RobolectricTestRunner.class)
public class ChatListKeyboardHelperTest {

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }

    @Test
    public void featurePanelStaysOpenOnceItHasShown() {
        ActivityTracker.markInitialized();
        // The plain screen only supplies the context the views and the adapter are built with.
        PlainTextActivity screen = Robolectric.buildActivity(PlainTextActivity.class,
                new Intent().putExtra("TITLE", R.string.request_failed)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A group conversation with a single member gives the adapter a conversation to bind.
        Conversation group = new Conversation(new ConversationId("group-1"),
                Lists.newArrayList(new Chatter(ChatterId.fromUserId(new UserId("ann-1")))), ConversationType.GROUP);
        RecyclerView messageList = new RecyclerView(screen);
        messageList.setAdapter(new ChatMessageAdapter(screen, group));
        // Built with no attribute set, as a view created in code.
        ChatEditChatView input = new ChatEditChatView(screen, null);
        ChatListKeyboardHelper helper = new ChatListKeyboardHelper(messageList, input);
        View panel = input.findViewById(R.id.featureLayout);
        // The panel is made visible first, so the call below checks that reporting it shown does
        // not hide it.
        panel.setVisibility(View.VISIBLE);

        helper.onFeatureLayoutShown(true);

        // The panel keeps its visible state after the helper handles the shown event.
        assertEquals(View.VISIBLE, panel.getVisibility());
    }
}
