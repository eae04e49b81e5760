/*
 * Identifier of a feed message, held as a string through BaseId.
 */
package com.selvoza.golf.common.bean.domain.feed;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(2)
public class MessageId extends BaseId {
    private static final long serialVersionUID = 1L;

    public MessageId(String idString) {
        super(idString);
    }
}
