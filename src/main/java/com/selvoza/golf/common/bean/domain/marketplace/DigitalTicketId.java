/*
 * Wraps a digital ticket's string id in its own BaseId subtype, so the type system keeps it apart
 * from other id kinds.
 */
package com.selvoza.golf.common.bean.domain.marketplace;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_7_0)
public class DigitalTicketId extends BaseId {
    private static final long serialVersionUID = 1L;

    public DigitalTicketId(String value) {
        super(value);
    }
}
