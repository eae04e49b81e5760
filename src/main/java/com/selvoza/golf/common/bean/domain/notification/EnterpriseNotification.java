/*
 * Holds one notification for an enterprise account about store orders, stored in the enterprise
 * database and indexed both by account and type together and by update time. The constructor fixes
 * the product type to STORE and stamps creation and update times from Clock, while
 * processTimestamp stays 0 until a caller sets it. The remaining accessors read and overwrite
 * fields directly, with no checks.
 */
package com.selvoza.golf.common.bean.domain.notification;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.Model;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.enterprise.product.EnterpriseProductType;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseAccountId;
import com.selvoza.golf.common.bean.domain.store.StoreOrderId;

import java.io.Serializable;
import java.util.List;

import app.util2.Clock;

@Entity(database = "enterprise", replicaSet = "enterprise")
@Since(clientVersion = ClientVersion.VERSION_8_3)
public class EnterpriseNotification extends Model<EnterpriseNotificationId> implements WithId<EnterpriseNotificationId>, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The kinds of store event a notification can report; nothing in this class branches on them.
     */
    public static enum NotificationType {
        STORE_NEW_ORDER,
        STORE_NEW_REFUND_REQUEST,
        STORE_REFUND_PENDING_TIMEOUT,
        ;
    }

    /**
     * Order 0 puts the account before type in the shared index group.
     */
    @NotNull
    @Index(group = "enterpriseAccountId and type", order = 0)
    private EnterpriseAccountId enterpriseAccountId;

    @NotNull
    @Index(group = "enterpriseAccountId and type", order = 1)
    private NotificationType type;

    private EnterpriseProductType enterpriseProductType;

    private List<StoreOrderId> storeOrderIds;

    /**
     * Stays 0 until setProcessTimestamp is called, since the constructor does not set it.
     */
    private long processTimestamp;

    /**
     * Indexed on its own; the constructor and setUpdateTimestamp are the only writers.
     */
    @Index
    private long updateTimestamp;

    /**
     * The id goes to Model; createTimestamp is not declared here, so it is the superclass field,
     * stamped alongside updateTimestamp.
     */
    public EnterpriseNotification(EnterpriseNotificationId id, NotificationType type,
            EnterpriseAccountId enterpriseAccountId, List<StoreOrderId> storeOrderIds) {
        super(id);
        this.type = type;
        // Always STORE on creation; setEnterpriseProductType is the only way to change it.
        this.enterpriseProductType = EnterpriseProductType.STORE;
        this.enterpriseAccountId = enterpriseAccountId;
        // The caller's list is kept by reference, so later changes to it show through
        // getStoreOrderIds.
        this.storeOrderIds = storeOrderIds;
        this.createTimestamp = Clock.now();
        this.updateTimestamp = Clock.now();
    }

    public EnterpriseAccountId getEnterpriseAccountId() {
        return enterpriseAccountId;
    }

    public EnterpriseProductType getEnterpriseProductType() {
        return enterpriseProductType;
    }

    public long getProcessTimestamp() {
        return processTimestamp;
    }

    public List<StoreOrderId> getStoreOrderIds() {
        return storeOrderIds;
    }

    public NotificationType getType() {
        return type;
    }

    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public void setEnterpriseAccountId(EnterpriseAccountId enterpriseAccountId) {
        this.enterpriseAccountId = enterpriseAccountId;
    }

    public void setEnterpriseProductType(EnterpriseProductType enterpriseProductType) {
        this.enterpriseProductType = enterpriseProductType;
    }

    public void setProcessTimestamp(long processTimestamp) {
        this.processTimestamp = processTimestamp;
    }

    public void setStoreOrderIds(List<StoreOrderId> storeOrderIds) {
        this.storeOrderIds = storeOrderIds;
    }

    public void setType(NotificationType type) {
        this.type = type;
    }

    public void setUpdateTimestamp(long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

    /**
     * Reads and writes the id field held by Model, meeting the WithId contract.
     */
    @Override
    public EnterpriseNotificationId getId() {
        return id;
    }

    @Override
    public void setId(EnterpriseNotificationId id) {
        this.id = id;
    }

}
