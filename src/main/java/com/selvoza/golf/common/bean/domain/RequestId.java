/*
 * ID type for requests, a plain BaseId over the given string, with no parsing or checks of its
 * own.
 */
package com.selvoza.golf.common.bean.domain;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_8_5)
public class RequestId extends BaseId {
    private static final long serialVersionUID = 1L;

    public RequestId(String id) {
        super(id);
    }
}
