/*
 * Timestamps-only counterpart of Model for objects without an ID: the create time comes from
 * Clock.now() at field initialisation, and validate restores it when it is zero.
 */
package com.selvoza.golf.common.bean.domain;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.StripeGsonIgnore;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Clock;

@Since(clientVersion = ClientVersion.VERSION_7_8)
public class NoIdModel implements WithTimestamps, Validatable, Serializable {
    private static final long serialVersionUID = 1L;

    @StripeGsonIgnore
    protected long deleteTimestamp;
    
    @StripeGsonIgnore
    protected long createTimestamp = Clock.now();

    public NoIdModel() {
    }

    @Override
    public long getCreateTimestamp() {
        return createTimestamp;
    }
    
    public long getDeleteTimestamp() {
        return deleteTimestamp;
    }

    public boolean isDeleted() {
        // Any positive timestamp counts as deleted, and zero, the default, means not deleted.
        return deleteTimestamp > 0;
    }

    public boolean isNotDeleted() {
        return !isDeleted();
    }
    
    public void markAsDeleted() {
        // Repeated calls return here, so the first deletion time is kept rather than moved
        // forward.
        if (isDeleted()) {
            return;
        }
        deleteTimestamp = Clock.now();
    }

    @Override
    public void validate() {
        if (createTimestamp == 0) {
            createTimestamp = Clock.now();
        }        
    }
}
