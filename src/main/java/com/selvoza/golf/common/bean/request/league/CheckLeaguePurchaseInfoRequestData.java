/*
 * Carries a product id and a purchase quantity for checking a league purchase. The constructor
 * uses Guava to require a non-null product and a quantity of at least one, and validate applies
 * the same bounds again through Validator.
 */
package com.selvoza.golf.common.bean.request.league;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.ProductId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_8)
public class CheckLeaguePurchaseInfoRequestData extends ApiRequestData {
	
	private ProductId productId;
	private int purchaseQuantity;
	
	public CheckLeaguePurchaseInfoRequestData(ProductId productId, int purchaseQuantity) {
		super();
		Preconditions.checkNotNull(productId);
		// Quantity 1 is the smallest accepted value; 0 or a negative count throws
		// IllegalArgumentException before either field is set.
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
