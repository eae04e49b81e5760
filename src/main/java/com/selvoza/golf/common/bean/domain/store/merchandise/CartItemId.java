/*
 * Identifier type for a cart item, used as CartItem's primary key. It adds no fields of its own
 * and passes its string straight to the BaseId constructor.
 */
package com.selvoza.golf.common.bean.domain.store.merchandise;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

/**
 * ID used for locating a cart item.
 */
@Since(clientVersion = ClientVersion.VERSION_8_1)
public class CartItemId extends BaseId {
    private static final long serialVersionUID = 1L;

    public CartItemId(String string) {
        super(string);
    }

}
