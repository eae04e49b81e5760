/*
 * Checks that the conversation list adapter handles a chat appended after a one-chat replaceAll
 * without duplicating it or adding the chatter card. A plain activity hosts the adapter, and
 * background work is drained after the test.
 */
package com.raldalin.i8birdies.chat.conversation;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.lifecycle.ActivityTracker;

import com.google.common.collect.Lists;
import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.PlainTextActivity;
import com.selvoza.golf.common.bean.domain.chat.Chat;
import com.selvoza.golf.common.bean.domain.chat.ChatType;
import com.selvoza.golf.common.bean.domain.chat.Chatter;
import com.selvoza.golf.common.bean.domain.chat.ChatterId;
import com.selvoza.golf.common.bean.domain.chat.Conversation;
import com.selvoza.golf.common.bean.domain.chat.ConversationId;
import com.selvoza.golf.common.bean.domain.chat.ConversationType;
import com.selvoza.golf.common.bean.domain.chat.LocalChatId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chats of one conversation as list rows, with the chatter card or the footer around them. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageAdapterTest {

    /**
     * Runs after each test. BackgroundWork.drain() can throw a checked exception, so the method
     * declares throws Exception.
     */
    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }

    @Test
    public void appendingTheOnlyChatAgainKeepsItTheFirstRowWithoutTheCard() {
        // Called before the host activity is built, which is the same order every test in these
        // files uses.
        ActivityTracker.markInitialized();
        // PlainTextActivity only supplies a live context for the adapter. Its TITLE extra is a
        // string resource id.
        PlainTextActivity screen = Robolectric.buildActivity(PlainTextActivity.class,
                new Intent().putExtra("TITLE", R.string.request_failed)).setup().get();
        // Runs the tasks that setup posted to the main looper, so the adapter is built against a
        // settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        ChatterId ann = ChatterId.fromUserId(new UserId("ann-1"));
        Conversation group = new Conversation(new ConversationId("group-1"),
                Lists.newArrayList(new Chatter(ann)), ConversationType.GROUP);
        ChatMessageAdapter adapter = new ChatMessageAdapter(screen, group);
        Chat chat = new Chat(new LocalChatId("chat-1"), ann, group.getId(), ChatType.TEXT, "hi");
        // The list now holds this one chat object at position 0.
        adapter.replaceAll(Lists.newArrayList(chat));

        // Appends the same instance that is already the only row.
        adapter.appendMessage(chat);

        // A one-chatter group whose only chat is appended again must still show no header card.
        assertNull(adapter.getHeaderView());
        // assertSame checks identity, so the row at 0 is still the original object and not a copy.
        assertSame(chat, adapter.getItem(0));
    }
}
