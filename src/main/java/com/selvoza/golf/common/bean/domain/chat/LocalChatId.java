/*
 * Local chat id built on BaseLocalId with a ChatterId parent; it can be created from a plain id or
 * from a parent chatter plus an id.
 */
package com.selvoza.golf.common.bean.domain.chat;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseLocalId;

@Since(clientVersion = ClientVersion.VERSION_7_4)
public class LocalChatId extends BaseLocalId<ChatterId> {

    public LocalChatId(String id) {
        super(id);
    }

    public LocalChatId(ChatterId parent, String id) {
        super(parent, id);
    }

    private static final long serialVersionUID = 1L;
}
