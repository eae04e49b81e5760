/*
 * Gathers what is needed to place an order at one store: the line items, the purchaser, contact
 * and shipping details, the premium flag and the store profile. The constructor fixes itemsCount
 * from the given line items, and every other field is filled through its setter afterwards.
 */
package com.selvoza.golf.common.bean.domain.store;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.store.merchandise.ShipmentInfo;
import com.selvoza.golf.common.bean.domain.user.Address;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;

@Since(clientVersion = ClientVersion.VERSION_7_7)
public class StoreEntry implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The caller's list is held directly, so later changes its owner makes to it show through
     * getOrderLineItems.
     */
    private List<OrderLineItem> orderLineItems;
    private UserId purchaserId;
    private String phone;
    private String storeName;
    private boolean isPremium;
    private String userMessage;
    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private Address address;
    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private ShipmentInfo shipmentInfo;
    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private int itemsCount;
    private StoreProfile storeProfile;

    /**
     * The list must be non-empty and is kept as given, not copied. itemsCount sums each item's
     * purchase quantity, so items of 2 and 3 units give 5, not 2.
     */
    public StoreEntry(List<OrderLineItem> orderLineItems) {
        Preconditions.checkArgument(!CollectionUtils.isEmpty(orderLineItems));
        this.orderLineItems = orderLineItems;
        for (OrderLineItem oi : orderLineItems) {
            itemsCount += oi.getPurchaseQuantity();
        }
    }

    public Address getAddress() {
        return address;
    }

    public int getItemsCount() {
        return itemsCount;
    }

    public List<OrderLineItem> getOrderLineItems() {
        return orderLineItems;
    }

    public String getPhone() {
        return phone;
    }

    public UserId getPurchaserId() {
        return purchaserId;
    }

    public ShipmentInfo getShipmentInfo() {
        return shipmentInfo;
    }

    public String getStoreName() {
        return storeName;
    }

    public StoreProfile getStoreProfile() {
        return storeProfile;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public boolean isPremium() {
        return isPremium;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    /**
     * itemsCount is not recalculated here, so it still describes the list passed to the
     * constructor.
     */
    public void setOrderLineItems(List<OrderLineItem> orderLineItems) {
        this.orderLineItems = orderLineItems;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPremium(boolean premium) {
        isPremium = premium;
    }

    public void setPurchaserId(UserId purchaserId) {
        this.purchaserId = purchaserId;
    }

    public void setShipmentInfo(ShipmentInfo shipmentInfo) {
        this.shipmentInfo = shipmentInfo;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreProfile(StoreProfile storeProfile) {
        this.storeProfile = storeProfile;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }
}
