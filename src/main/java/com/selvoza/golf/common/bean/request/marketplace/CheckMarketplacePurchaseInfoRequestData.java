/*
 * Request asking about buying a quantity of one product. Both values are fixed by the constructor,
 * since there are no setters. The constructor enforces its rules with Guava Preconditions, and
 * validate repeats them through Validator, also requiring the product id to be non-empty.
 */
package com.selvoza.golf.common.bean.request.marketplace;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.ProductId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_0)
public class CheckMarketplacePurchaseInfoRequestData extends ApiRequestData {

  private ProductId productId;

  private int purchaseQuantity;

  public CheckMarketplacePurchaseInfoRequestData(ProductId productId, int purchaseQuantity) {
    // A null product id throws NullPointerException here, before any field is set.
    Preconditions.checkNotNull(productId);
    // Quantity must be at least 1: 0 or -3 throws IllegalArgumentException, while 1 or 5 passes.
    Preconditions.checkArgument(purchaseQuantity >= 1);

    this.productId = productId;
    this.purchaseQuantity = purchaseQuantity;
  }

  public ProductId getProductId() {
    return productId;
  }

  public int getPurchaseQuantity() {
    return purchaseQuantity;
  }

  @Override
  public void validate() {
    Validator.checkIdNotEmpty("productId", productId);
    Validator.checkArgument("purchaseQuantity is invalid", purchaseQuantity >= 1);
  }
}
