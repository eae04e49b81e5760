/*
 * Aggregates one purchaser's buying from one store profile for one product type: the order count,
 * the money total, the golf-bucks total and the time of the latest order. The constructor
 * represents the first order. Each later order is folded in through increaseOrderCount, addAmount
 * or addGolfBucks, and setLastOrderTime. nameCard is attached separately through its setter and is
 * marked NoPersistence.
 */
package com.selvoza.golf.common.bean.domain.store;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.UserId;

@Entity(database = "store")
@Since(clientVersion = ClientVersion.VERSION_7_7)
public class StoreCustomer {
    @NotNull
    @Index
    private UserId purchaserId;

    /**
     * storeProfileId leads two index groups: one with lastOrderTime in descending order, one with
     * productType.
     */
    @NotNull
    @Index(group = "storeProfileId and lastOrderTime")
    @Index2(group = "storeProfileId and productType")
    private StoreProfileId storeProfileId;

    @NoPersistence
    private NameCard nameCard;

    @Index(order = 1, ascending = false, group = "storeProfileId and lastOrderTime")
    private long lastOrderTime;

    private int totalOrders;

    private Money totalAmount;

    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private int totalGolfBucks;

    @NotNull
    @Index2(order = 1, group = "storeProfileId and productType")
    private StoreProduct.StoreProductType productType;

    /**
     * totalOrders starts at 1, so a new record already counts the order that created it.
     * totalAmount may be null, lastOrderTime must be positive, and totalGolfBucks must not be
     * negative.
     */
    public StoreCustomer(UserId purchaserId,
                         StoreProfileId storeProfileId,
                         Money totalAmount,
                         int totalGolfBucks,
                         long lastOrderTime,
                         StoreProduct.StoreProductType productType) {
        Preconditions.checkNotNull(purchaserId);
        Preconditions.checkNotNull(storeProfileId);
        Preconditions.checkNotNull(productType);
        Preconditions.checkArgument(lastOrderTime > 0);
        Preconditions.checkArgument(totalGolfBucks >= 0);

        this.purchaserId = purchaserId;
        this.storeProfileId = storeProfileId;
        totalOrders = 1;
        this.totalAmount = totalAmount;
        this.totalGolfBucks = totalGolfBucks;
        this.lastOrderTime = lastOrderTime;
        this.productType = productType;
    }

    /**
     * A null running total is treated as zero before the addition, so null plus 1200 gives 1200; a
     * null argument is rejected.
     */
    public void addAmount(Money amount) {
        Preconditions.checkNotNull(amount);
        if (totalAmount == null) {
            totalAmount = new Money(0L);
        }
        totalAmount = totalAmount.add(amount);
    }

    /**
     * Negative values are rejected, so the total can only grow.
     */
    public void addGolfBucks(int golfBucks) {
        Preconditions.checkArgument(golfBucks >= 0);

        this.totalGolfBucks += golfBucks;
    }

    public long getLastOrderTime() {
        return lastOrderTime;
    }

    public NameCard getNameCard() {
        return nameCard;
    }

    public StoreProduct.StoreProductType getProductType() {
        return productType;
    }

    public UserId getPurchaserId() {
        return purchaserId;
    }

    public StoreProfileId getStoreProfileId() {
        return storeProfileId;
    }

    public int getTotalOrders() {
        return totalOrders;
    }

    /**
     * Not tied to addAmount or setLastOrderTime; callers must make each of those calls once per
     * order to keep the totals consistent.
     */
    public void increaseOrderCount() {
        totalOrders++;
    }

    public void setLastOrderTime(long lastOrderTime) {
        this.lastOrderTime = lastOrderTime;
    }

    public void setNameCard(NameCard nameCard) {
        this.nameCard = nameCard;
    }
}
