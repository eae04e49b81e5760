/*
 * Reply to a chat-history call: a list of chats and a hasMore flag, both set only through the
 * constructor.
 */
package com.selvoza.golf.common.bean.request.chat;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.chat.Chat;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_4)
public class GetChatHistoryResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private List<Chat> chats;
    private boolean hasMore;

    /**
     * Leaves chats null and hasMore false, the Java defaults. No setters exist to fill them later.
     */
    public GetChatHistoryResponseData() {
    }

    public GetChatHistoryResponseData(List<Chat> chats, boolean hasMore) {
        this.chats = chats;
        this.hasMore = hasMore;
    }

    public List<Chat> getChats() {
        return chats;
    }

    public boolean isHasMore() {
        return hasMore;
    }

}
