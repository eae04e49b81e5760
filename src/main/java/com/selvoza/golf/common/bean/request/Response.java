/*
 * Serializable root of response payloads. Its one field, a RequestId, is read and written only
 * through the plain getter and setter.
 */
package com.selvoza.golf.common.bean.request;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.InheritanceMeta;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.RequestId;

import java.io.Serializable;

@InheritanceMeta
public abstract class Response implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized forms readable after compatible class changes.
     */
    private static final long serialVersionUID = 1L;

    @Since(clientVersion = ClientVersion.VERSION_8_5)
    private RequestId requestId;

    public RequestId getRequestId() {
        return requestId;
    }

    public void setRequestId(RequestId requestId) {
        this.requestId = requestId;
    }

}
