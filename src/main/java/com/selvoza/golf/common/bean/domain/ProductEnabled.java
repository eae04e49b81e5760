/*
 * Implemented by objects that accept a ProductId through setProductId.
 */
package com.selvoza.golf.common.bean.domain;

import com.selvoza.golf.common.bean.domain.payment.ProductId;

public interface ProductEnabled {
    void setProductId(ProductId productId);
}
