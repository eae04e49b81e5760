/*
 * Carries one SKU and the quantity a buyer wants of it; validate rejects an empty SKU id and any
 * quantity of 0 or less.
 */
package com.selvoza.golf.common.bean.domain.store;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_7_7)
public class SkuPurchaseInfo implements Serializable, Validatable {
    private static final long serialVersionUID = 1L;

    private StoreSKUId skuId;
    private int quantity;

    public int getQuantity() {
        return quantity;
    }

    public StoreSKUId getSkuId() {
        return skuId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("skuId", skuId);
        // The check compares quantity against 0 as a long, so 1 is the smallest accepted value.
        Validator.checkGreaterThan("quantity", 0L, quantity);
    }
}
