/*
 * Availability states of a store SKU: available, short inventory, sold out, and product
 * unavailable, changed or unpublished, plus UNKNOWN.
 */
package com.selvoza.golf.common.bean.domain.store.merchandise;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;

@Server
@Since(clientVersion=ClientVersion.VERSION_8_1)
public enum StoreSKUStatus {
    UNKNOWN,
    AVAILABLE,
    INVENTORY_NOT_ENOUGH,
    ALREADY_SOLD_OUT,
    PRODUCT_UNAVAILABLE,
    PRODUCT_INFO_CHANGED,
    PRODUCT_UNPUBLISHED
}
