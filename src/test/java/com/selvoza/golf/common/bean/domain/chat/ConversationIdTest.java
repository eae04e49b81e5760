/*
 * Checks how conversation ids are built from two chatters. The same two users in either order give
 * one id. A business product paired with a user gives an id that parses back into its product
 * type, product id and user.
 */
package com.selvoza.golf.common.bean.domain.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvoza.golf.common.bean.domain.user.UserId;

import org.junit.Test;

public class ConversationIdTest {
    private final UserId u1 = new UserId("u1");
    private final UserId u2 = new UserId("u2");

    @Test
    public void twoUsersGiveOneIdWhateverTheOrder() {
        // u2 is passed first, yet the expected id starts with u1, so the two sides are put in
        // order before they are joined with ':'. Each side is the user id followed by "#USER".
        ConversationId id = ConversationId.generateByTwoChatterIds(ChatterId.fromUserId(u2), ChatterId.fromUserId(u1));

        assertEquals("u1#USER:u2#USER", id.getId());
        assertEquals(id, ConversationId.generateByTwoChatterIds(ChatterId.fromUserId(u1), ChatterId.fromUserId(u2)));
        assertTrue(id.isUser2UserSingle());
        assertFalse(id.isBusinessConversation());
    }

    @Test
    public void businessConversationPutsProductFirstAndParsesBack() {
        ConversationProductId product = new ConversationProductId("store7#STORE");
        ConversationId id = ConversationId.from(product, u1);

        // from(product, u1) and the two-chatter builder give equal ids even though the product is
        // passed second here.
        assertEquals(id, ConversationId.generateByTwoChatterIds(ChatterId.fromUserId(u1), product.getChatterId()));
        assertTrue(id.isBusinessConversation());
        assertEquals(ConversationProductType.STORE, id.getProductType());
        // "store7#STORE" parses at the '#' into the product id "store7" and the type STORE.
        assertEquals("store7", id.getProductId());
        assertEquals(u1, id.getUserId());
        assertTrue(id.isBusinessToUser());
        assertFalse(id.isBusinessMessageToAll());
    }
}
