/*
 * Reply to a get-chats call. It holds the list of chats as given to the constructor and returns
 * that same reference from getChats().
 */
package com.selvoza.golf.common.bean.request.chat;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.chat.Chat;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_15_9)
public class GetChatsResponseData extends ApiResponseData {

    private List<Chat> chats;

    public GetChatsResponseData(List<Chat> chats) {
        this.chats = chats;
    }

    public List<Chat> getChats() {
        return chats;
    }

}
