/*
 * Reply to a get-unread-chats call. It carries one ConversationChats object that is set only in
 * the constructor and returned unchanged by getConversationChats().
 */
package com.selvoza.golf.common.bean.request.chat;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.chat.ConversationChats;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_7_4)
public class GetUnreadChatsResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private ConversationChats conversationChats;

    public GetUnreadChatsResponseData(ConversationChats conversationChats) {
        this.conversationChats = conversationChats;
    }

    public ConversationChats getConversationChats() {
        return conversationChats;
    }

}
