/*
 * Reply to a get-conversations call, split into unread and read lists of ConversationLatestChat.
 * That type is nested in GetUnreadConversationsResponseData and reused here. Both lists are stored
 * as given and returned by reference.
 */
package com.selvoza.golf.common.bean.request.chat;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.chat.GetUnreadConversationsResponseData.ConversationLatestChat;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_8_8)
public class GetConversationsResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private List<ConversationLatestChat> unreadConversations;
    private List<ConversationLatestChat> readConversations;

    /**
     * The first argument is the unread list and the second the read list. Both have the same type,
     * so swapping them would compile and silently swap what the two getters return.
     */
    public GetConversationsResponseData(
            List<ConversationLatestChat> unreadConversations,
            List<ConversationLatestChat> readConversations) {
        this.unreadConversations = unreadConversations;
        this.readConversations = readConversations;
    }

    public List<ConversationLatestChat> getReadConversations() {
        return readConversations;
    }

    public List<ConversationLatestChat> getUnreadConversations() {
        return unreadConversations;
    }

}
