/*
 * Returns one page of instruction messages and the cursor for the next page, which goes to
 * BasePageResponseData.
 */
package com.selvoza.golf.common.bean.request.instruction;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.request.BasePageResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_2)
public class GetInstructionsResponseData extends BasePageResponseData {

    private static final long serialVersionUID = 1L;

    private List<Message> messages;

    /**
     * The message list is stored without a null check or a copy.
     */
    public GetInstructionsResponseData(List<Message> messages, String cursor) {
        super(cursor);
        this.messages = messages;
    }

    public List<Message> getMessages() {
        return messages;
    }

}
