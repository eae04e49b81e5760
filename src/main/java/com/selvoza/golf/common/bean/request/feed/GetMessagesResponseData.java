/*
 * Response returning a list of messages. The list is stored by reference and may be null.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

public class GetMessagesResponseData extends ApiResponseData {
    private static final long serialVersionUID = 1L;

    private List<Message> messages;

    public GetMessagesResponseData(List<Message> messages) {
        this.messages = messages;
    }

    public List<Message> getMessages() {
        return messages;
    }
}
