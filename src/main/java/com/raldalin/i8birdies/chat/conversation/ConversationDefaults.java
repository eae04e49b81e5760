/*
 * Declares an empty final class that has no members.
 */
package com.raldalin.i8birdies.chat.conversation;

public final class ConversationDefaults {}
