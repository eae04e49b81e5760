/*
 * Records one refund request against a store order, either opened by a user and left PENDING or
 * written already PROCESSED with a refund entity attached. The two public constructors fix the
 * starting status and take createTimestamp from Clock.now(). createByRefundInfo instead builds a
 * bare PROCESSED instance that carries only an OrderRefundInfo and a time supplied by the caller.
 * After construction only refundEntityId, systemProcessedTimestamp and orderRefundInfo change,
 * through their setters, and callers read the state back through getStatus and isRequestPending.
 */
package com.selvoza.golf.common.bean.domain.store;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;

import app.util2.Clock;

@Entity(database = "store")
@Since(clientVersion = ClientVersion.VERSION_8_3)
public class RefundRequestHistory implements Serializable, WithId<RefundRequestHistoryId> {
    private static final long serialVersionUID = 1L;

    public enum RefundRequestStatus {
        UNKNOWN,
        PENDING,
        DECLINED,
        PROCESSED,
    }

    @NotNull
    @Primary
    private RefundRequestHistoryId id;

    /**
     * orderId shares an index group with createTimestamp, which sits at order 1 with ascending
     * false, so the records of one order are indexed together by creation time.
     */
    @Index(group = "orderId and createTimestamp")
    @NotNull
    private StoreOrderId orderId;

    @Server
    private OrderRefundEntityId refundEntityId;

    @Index
    @NotNull
    private UserId userId;

    @NotNull
    private RefundRequestStatus status;

    private String note;

    @Index(ascending = false, group = "orderId and createTimestamp", order = 1)
    private long createTimestamp;

    private long processedTimestamp;

    private long declineTimestamp;

    private String refundReason;

    private long systemProcessedTimestamp;

    @NoPersistence
    private OrderRefundInfo orderRefundInfo;

    @Override
    public RefundRequestHistoryId getId() {
        return id;
    }

    /**
     * Goes through the private constructor, so status is PROCESSED while id, orderId and userId
     * stay null; only createTimestamp and orderRefundInfo are filled. The timestamp comes from the
     * caller rather than Clock.now(), and a null refund info fails at once.
     */
    public static RefundRequestHistory createByRefundInfo(OrderRefundInfo orderRefundInfo,
                                                          long timestamp) {
        Preconditions.checkNotNull(orderRefundInfo);
        RefundRequestHistory refundRequestHistory = new RefundRequestHistory();
        refundRequestHistory.createTimestamp = timestamp;
        refundRequestHistory.orderRefundInfo = orderRefundInfo;
        return refundRequestHistory;
    }

    /**
     * User-opened request: every id is required, and refundReason must be neither null nor empty,
     * so "" is rejected while a single space passes. Status starts PENDING, refundEntityId stays
     * null, and the processed and decline timestamps stay 0.
     */
    public RefundRequestHistory(RefundRequestHistoryId id,
                                StoreOrderId orderId,
                                UserId userId,
                                String refundReason) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(orderId);
        Preconditions.checkNotNull(userId);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(refundReason));

        this.id = id;
        this.orderId = orderId;
        this.userId = userId;
        status = RefundRequestStatus.PENDING;
        this.refundReason = refundReason;
        createTimestamp = Clock.now();
    }

    /**
     * Already-handled refund: refundEntityId is required and note may be null. Status is PROCESSED
     * from the start, and processedTimestamp copies createTimestamp so both hold the same instant;
     * refundReason stays null.
     */
    public RefundRequestHistory(RefundRequestHistoryId id,
                                StoreOrderId orderId,
                                OrderRefundEntityId refundEntityId,
                                UserId userId,
                                String note) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(orderId);
        Preconditions.checkNotNull(refundEntityId);
        Preconditions.checkNotNull(userId);

        this.id = id;
        this.orderId = orderId;
        this.refundEntityId = refundEntityId;
        this.userId = userId;
        status = RefundRequestStatus.PROCESSED;
        this.note = note;
        createTimestamp = Clock.now();
        processedTimestamp = createTimestamp;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public long getDeclineTimestamp() {
        return declineTimestamp;
    }

    public String getNote() {
        return note;
    }

    public StoreOrderId getOrderId() {
        return orderId;
    }

    public OrderRefundInfo getOrderRefundInfo() {
        return orderRefundInfo;
    }

    public long getProcessedTimestamp() {
        return processedTimestamp;
    }

    public OrderRefundEntityId getRefundEntityId() {
        return refundEntityId;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public RefundRequestStatus getStatus() {
        return status;
    }

    public long getSystemProcessedTimestamp() {
        return systemProcessedTimestamp;
    }

    public UserId getUserId() {
        return userId;
    }

    /**
     * True only for PENDING; DECLINED, PROCESSED and UNKNOWN all give false.
     */
    public boolean isRequestPending() {
        return status == RefundRequestStatus.PENDING;
    }

    public void setOrderRefundInfo(OrderRefundInfo orderRefundInfo) {
        this.orderRefundInfo = orderRefundInfo;
    }

    public void setRefundEntityId(OrderRefundEntityId refundEntityId) {
        this.refundEntityId = refundEntityId;
    }

    public void setSystemProcessedTimestamp(long systemProcessedTimestamp) {
        this.systemProcessedTimestamp = systemProcessedTimestamp;
    }

    /**
     * Reached only through createByRefundInfo; setting PROCESSED here keeps that path from ending
     * with a null status.
     */
    private RefundRequestHistory() {
        status = RefundRequestStatus.PROCESSED;
    }
}
