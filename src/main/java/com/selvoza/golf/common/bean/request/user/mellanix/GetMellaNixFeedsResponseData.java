/*
 * Response payload carrying one page of feed messages, with the base class holding the token for
 * the next page.
 */
package com.selvoza.golf.common.bean.request.user.mellanix;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.request.BasePageResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_8_8)
public class GetMellaNixFeedsResponseData extends BasePageResponseData {

    private List<Message> messages;

    /**
     * The only way to build an instance from outside, since the constructor is private; the list
     * reference is stored as given.
     */
    public static GetMellaNixFeedsResponseData of(List<Message> messages, String nextPageToken) {
        return new GetMellaNixFeedsResponseData(messages, nextPageToken);
    }

    private GetMellaNixFeedsResponseData(List<Message> messages, String nextPageToken) {
        super(nextPageToken);
        this.messages = messages;
    }

    public List<Message> getMessages() {
        return messages;
    }
}
