package com.selvoza.golf.common.bean.domain.enterprise.user;

import com.selvoza.golf.common.apiservice.Index;

/**
 * defines the relationship between an enterprise account
 * and a user connected to that enterprise account
 */
public class ConnectedEnterpriseAccount {
    /**
     * the enterprise account to which the user is connected
     */
    @Index
    private EnterpriseAccountId enterpriseAccountId;

    /**
     * the connected timestamp
     */
    private long connectedTimestamp;

    /**
     * Both values are stored as given. The caller supplies the timestamp; no clock is read here.
     */
    public ConnectedEnterpriseAccount(EnterpriseAccountId enterpriseAccountId, long connectedTimestamp) {
        this.enterpriseAccountId = enterpriseAccountId;
        this.connectedTimestamp = connectedTimestamp;
    }

    public long getConnectedTimestamp() {
        return connectedTimestamp;
    }

    public EnterpriseAccountId getEnterpriseAccountId() {
        return enterpriseAccountId;
    }
}
