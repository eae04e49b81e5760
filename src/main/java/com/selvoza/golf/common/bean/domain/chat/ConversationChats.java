/*
 * Bundles the chats returned for one conversation with, optionally, the conversation itself and a
 * reason a post failed. newInstance includes the conversation only when it changed after the
 * caller's last known update time. validate checks the conversation id and then each chat in turn.
 */
package com.selvoza.golf.common.bean.domain.chat;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_7_4)
public class ConversationChats implements Validatable, Serializable {

    public enum PostFailedReason {
        UNKNOWN,
        NOT_FRIEND,
        DELETED_CONVERSATION,
        INVALID_PRODUCT,
        @Since(clientVersion = ClientVersion.VERSION_14_33)
        NOT_GROUP_MEMBER
    }

    private static final long serialVersionUID = 1L;

    /**
     * Leaves the conversation out when lastUpdatedTimestamp is at or after the conversation's
     * updateTimestamp. For example, 500 or 400 against 400 gives null, while 300 against 400
     * includes it. A null conversation throws NullPointerException, because its id and time are
     * read.
     */
    public static ConversationChats newInstance(Conversation conversation,
            List<Chat> chats, long lastUpdatedTimestamp) {
        return new ConversationChats(conversation.getId(), chats,
                (lastUpdatedTimestamp >= conversation.getUpdateTimestamp()) ? null : conversation);
    }


    private ConversationId conversationId;

    private List<Chat> chats;

    private Conversation conversation;

    private PostFailedReason postFailedReason;

    public ConversationChats(ConversationId conversationId, List<Chat> chats) {
        super();
        this.conversationId = conversationId;
        this.chats = chats;
    }

    public ConversationChats(ConversationId id, List<Chat> chats, Conversation conversation) {
        super();
        this.conversationId = id;
        this.chats = chats;
        this.conversation = conversation;
    }

    public List<Chat> getChats() {
        return chats;
    }
    public Conversation getConversation() {
        return conversation;
    }

    public ConversationId getConversationId() {
        return conversationId;
    }

    public PostFailedReason getPostFailedReason() {
        return postFailedReason;
    }

    public boolean postFailed() {
        // True for any non-null reason, UNKNOWN included.
        return postFailedReason != null;
    }
    public void setChats(List<Chat> chats) {
        this.chats = chats;
    }
    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }
	public void setPostFailedReason(PostFailedReason postFailedReason) {
		this.postFailedReason = postFailedReason;
	}
	@Override
	public void validate() {
		Validator.checkIdNotEmpty("conversationId", conversationId);
		// A null or empty chat list skips the loop. Otherwise every chat is validated in list
		// order, and a null element throws NullPointerException.
		if (!CollectionUtils.isEmpty(chats)) {
		    for (Chat chat : chats) {
                chat.validate();
            }
		}
	}
}
