/*
 * Returns the push messages for a push-message request as a list that is stored and handed back as
 * given, with no copy or null check.
 */
package com.selvoza.golf.common.bean.request.push;

import com.selvoza.golf.common.bean.domain.push.PushMessage;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

public class GetPushMessagesResponseData extends ApiResponseData {
    private static final long serialVersionUID = 1L;
    private List<PushMessage> pushMessages;

    public GetPushMessagesResponseData(List<PushMessage> pushMessages) {
        this.pushMessages = pushMessages;
    }

    public List<PushMessage> getPushMessages() {
        return pushMessages;
    }
}
