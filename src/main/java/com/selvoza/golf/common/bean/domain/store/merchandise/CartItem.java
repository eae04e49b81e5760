/*
 * A user's cart entry for one store SKU and its quantity, carrying the product brief and SKU from
 * which product and store ids are read. The full constructor requires every part and a positive
 * quantity and records the creation time. The two-argument constructor sets only the SKU id,
 * quantity and creation time, leaving id, userId, productBrief and storeSKU null until their
 * setters run. The full constructor and setStoreSKU both keep storeSKUId in step with storeSKU,
 * and storeSKUStatus is set only through its setter.
 */
package com.selvoza.golf.common.bean.domain.store.merchandise;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.ServerField;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.SkipEmbeddedIndexes;
import com.selvoza.golf.common.bean.domain.store.StoreProductBrief;
import com.selvoza.golf.common.bean.domain.store.StoreProductId;
import com.selvoza.golf.common.bean.domain.store.StoreProfileId;
import com.selvoza.golf.common.bean.domain.store.StoreSKU;
import com.selvoza.golf.common.bean.domain.store.StoreSKUId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;

import app.util2.Clock;

@Entity(database = "store")
@Since(clientVersion = ClientVersion.VERSION_8_3)
public class CartItem implements Serializable {
    public static final int MAX_CART_ITEMS_LIMIT = 50;
    private static final long serialVersionUID = 1L;

    /** The creation time stamp of this cart item. */
    @Index
    @ServerField
    private long createTimestamp;
    /** The time stamp when the cart item was deleted. */
    @ServerField
    private long deleteTimestamp;
    @NoPersistence
    private StoreSKUStatus storeSKUStatus;
    /**
     * Shares the index group "userId and storeSKUId" with userId, with this field given order 1.
     */
    @Index(group = "userId and storeSKUId", order = 1)
    @NotNull
    private StoreSKUId storeSKUId;

    /**
     * The quantity of merchandise.
     */
    private int quantity;

    /**
     * Primary key; it is null after the two-argument constructor until setId is called.
     */
    @NotNull
    @Primary
    private CartItemId id;

    /** The user who owns this cart item. */
    @NotNull
    @Index(group = "userId and storeSKUId")
    private UserId userId;

    @NotNull
    @SkipEmbeddedIndexes
    private StoreProductBrief productBrief;

    @NotNull
    @Index(subfield = "id")
    @SkipEmbeddedIndexes
    private StoreSKU storeSKU;

    /**
     * Performs no checks and leaves the other reference fields null. Until productBrief and
     * storeSKU are set, getProductId, getStoreProductId and getStoreProfileId throw
     * NullPointerException.
     */
    public CartItem(StoreSKUId storeSKUId, int quantity) {
        this.storeSKUId = storeSKUId;
        this.quantity = quantity;
        this.createTimestamp = Clock.now();
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public long getDeleteTimestamp() {
        return deleteTimestamp;
    }

    public CartItemId getId() {
        return id;
    }

    public StoreProductBrief getProductBrief() {
        return productBrief;
    }

    /**
     * Get the productId this SKU is associated to.
     */
    public StoreProductId getProductId() {
        // Read from productBrief, whereas getStoreProductId reads from storeSKU; since both have
        // separate setters, the two results can differ.
        return productBrief.getId();
    }

    public int getQuantity() {
        return quantity;
    }

    public StoreProductId getStoreProductId() {
        return storeSKU.getStoreProductId();
    }

    public StoreProfileId getStoreProfileId() {
        return productBrief.getStoreProfileId();
    }

    public StoreSKU getStoreSKU() {
        return storeSKU;
    }

    public StoreSKUId getStoreSKUId() {
        return storeSKUId;
    }

    public StoreSKUStatus getStoreSKUStatus() {
        return storeSKUStatus;
    }

    public UserId getUserId() {
        return userId;
    }

    public void setCreateTimestamp(long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public void setDeleteTimestamp(long deleteTimestamp) {
        this.deleteTimestamp = deleteTimestamp;
    }

    public void setId(CartItemId id) {
        this.id = id;
    }

    public void setProductBrief(StoreProductBrief productBrief) {
        this.productBrief = productBrief;
    }

    /**
     * Unlike the full constructor, this does not require a positive quantity.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Also copies the SKU's id into storeSKUId so the two fields match. A null argument is
     * assigned first and then throws NullPointerException on getId.
     */
    public void setStoreSKU(StoreSKU storeSKU) {
        this.storeSKU = storeSKU;
        setStoreSKUId(storeSKU.getId());
    }

    public void setStoreSKUId(StoreSKUId storeSKUId) {
        this.storeSKUId = storeSKUId;
    }

    public void setStoreSKUStatus(StoreSKUStatus storeSKUStatus) {
        this.storeSKUStatus = storeSKUStatus;
    }

    public void setUserId(UserId userId) {
        this.userId = userId;
    }

    /**
     * Rejects any null part and any quantity of 0 or less. It takes storeSKUId from the SKU and
     * stamps the creation time with Clock.now().
     */
    public CartItem(CartItemId id, UserId userId, StoreProductBrief productBrief, StoreSKU storeSKU, int quantity) {
        checkNotNull(id);
        checkNotNull(userId);
        checkNotNull(productBrief);
        checkNotNull(storeSKU);
        checkArgument(quantity > 0);
        this.id = id;
        this.userId = userId;
        this.productBrief = productBrief;
        this.storeSKU = storeSKU;
        this.storeSKUId = storeSKU.getId();
        this.quantity = quantity;
        this.createTimestamp = Clock.now();
    }
}
