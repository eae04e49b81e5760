/*
 * Typed wrapper for an in-app purchase receipt identifier, built from its string id through
 * BaseId.
 */
package com.selvoza.golf.common.bean.domain.iap;

import com.selvoza.golf.common.bean.domain.BaseId;

public class InAppPurchaseReceiptId extends BaseId {

    private static final long serialVersionUID = 1L;

    public InAppPurchaseReceiptId(String id) {
        super(id);
    }
}
