/*
 * Response to posting chats, with two lists grouped per conversation. One holds chats the caller
 * has not read, the other holds the chats that were posted.
 */
package com.selvoza.golf.common.bean.request.chat;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.chat.ConversationChats;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_4)
public class PostChatResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    /**
     * Chats the caller has not yet read, returned alongside the post result.
     */
    private List<ConversationChats> unreadChats;

    /**
     * The chats that were posted, as returned in the response.
     */
    private List<ConversationChats> postedChats;

    public PostChatResponseData(List<ConversationChats> unreadChats, List<ConversationChats> postedChats) {
        this.unreadChats = unreadChats;
        this.postedChats = postedChats;
    }

    public List<ConversationChats> getPostedChats() {
        return postedChats;
    }

    public List<ConversationChats> getUnreadChats() {
        return unreadChats;
    }
}
