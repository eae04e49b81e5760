/*
 * Pairs a StoreProfile with a list of CartItem objects. The constructor stores both references as
 * given, with no copying or checks, and the fields are package-private with no accessors.
 */
package com.selvoza.golf.common.bean.domain.store.merchandise;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.store.StoreProfile;

import java.io.Serializable;
import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_8_3)
public class StoreCartItemsInfo implements Serializable {
    StoreProfile storeProfile;
    List<CartItem> cartItems;

    public StoreCartItemsInfo(StoreProfile storeProfile, List<CartItem> cartItems) {
        this.storeProfile = storeProfile;
        this.cartItems = cartItems;
    }
}
