/*
 * Holds one static method that takes no input and does nothing.
 */
package com.raldalin.i8birdies.chat.conversation;

public final class ConversationPlaceholder {

    public static void placeholder() {
    }
}
