/*
 * Checks three chat-list rules with the current user logged in as me1. isNewMessageGroup decides
 * where a run of messages from one sender ends. A one-to-one conversation yields the other person
 * and keeps a single id for the same pair. The sender helpers return whose profiles to fetch, with
 * the current user and repeated senders left out. Every test logs in before it runs, and logs out
 * and drains background work after.
 */
package com.raldalin.i8birdies.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.raldalin.i8birdies.TestLogin;
import com.selvoza.golf.common.bean.domain.chat.Chat;
import com.selvoza.golf.common.bean.domain.chat.ChatType;
import com.selvoza.golf.common.bean.domain.chat.Chatter;
import com.selvoza.golf.common.bean.domain.chat.ChatterId;
import com.selvoza.golf.common.bean.domain.chat.Conversation;
import com.selvoza.golf.common.bean.domain.user.UserId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import com.raldalin.i8birdies.BackgroundWork;

/** Chat list rules: message grouping, the other person of a one-to-one chat, whose profiles are still to fetch. */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {

    private static final UserId ME = new UserId("me1");

    @Before
    public void logIn() {
        // The current user must be me1, since the rules below leave that sender out.
        TestLogin.logIn("me1");
    }

    @After
    public void logOut() {
        TestLogin.logOut();
    }

    /**
     * Builds a TEXT chat with fixed content from a chatter made from the given user id, so only
     * the sender and the conversation vary between tests.
     */
    private static Chat text(String sender, Conversation conversation) {
        return new Chat(null, ChatterId.fromUserId(new UserId(sender)), conversation.getId(), ChatType.TEXT, "hi");
    }

    @Test
    public void aNewSenderStartsANewMessageGroup() {
        Conversation conversation = ChatUtil.INSTANCE.newSingleConversation(new UserId("bob"));
        Chat first = text("bob", conversation);
        // With no previous chat, the first message always opens a group.
        assertTrue(ChatUtil.INSTANCE.isNewMessageGroup(null, first));
        // Same sender as the previous chat continues the group; a different sender starts a new
        // one.
        assertFalse(ChatUtil.INSTANCE.isNewMessageGroup(first, text("bob", conversation)));
        assertTrue(ChatUtil.INSTANCE.isNewMessageGroup(first, text("me1", conversation)));
    }

    @Test
    public void oneToOneChatShowsTheOtherPerson() {
        // getOrCreateSingleConversation gives a single conversation whose other chatter is the
        // given user.
        Conversation withBob = ChatUtil.INSTANCE.getOrCreateSingleConversation(new UserId("bob"));
        assertTrue(withBob.isSingle());
        Chatter other = ChatExtensionsKt.getOtherChatter(withBob);
        assertEquals(new UserId("bob"), other.getUserId());
        // the same two people always share one conversation
        assertEquals(withBob.getId(), ChatUtil.INSTANCE.newSingleConversation(new UserId("bob")).getId());
    }

    @Test
    public void sendersToFetchLeaveOutMeAndRepeats() {
        Conversation conversation = ChatUtil.INSTANCE.newSingleConversation(new UserId("bob"));
        // Four chats: one from the logged-in user, two from one other sender, and one from a third
        // sender.
        List<Chat> chats = Lists.newArrayList(text("me1", conversation), text("bob", conversation),
                text("bob", conversation), text("ann", conversation));
        // getSenderChatterIds drops the logged-in user and repeats, leaving a set of two chatter
        // ids.
        assertEquals(Sets.newHashSet(ChatterId.fromUserId(new UserId("bob")), ChatterId.fromUserId(new UserId("ann"))),
                ChatExtensionsKt.getSenderChatterIds(chats));
        // On the last three chats, getUnknownSenderUserIds gives the two distinct senders as a
        // list in first-seen order, with the repeat dropped.
        assertEquals(Lists.newArrayList(new UserId("bob"), new UserId("ann")),
                ChatExtensionsKt.getUnknownSenderUserIds(chats.subList(1, 4)));
    }

    @After
    public void drainBackgroundWork() throws Exception {
        // Also runs after each test, draining queued background work.
        BackgroundWork.drain();
    }
}
