/*
 * One refund request line naming a SKU and how many of its units to refund. The class has only the
 * default constructor and no setters.
 */
package com.selvoza.golf.common.bean.domain.store;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_8_3)
public class OrderRefundEntry implements Serializable, Validatable {
	private static final long serialVersionUID = 1L;
	
	private int requestRefundQuantity;

	@NotNull
	private StoreSKUId skuId;
	
	public int getRequestRefundQuantity() {
		return requestRefundQuantity;
	}

	public StoreSKUId getSkuId() {
		return skuId;
	}
    
	@Override
	public void validate() {
		// The SKU id must be present and non-empty.
		Validator.checkIdNotEmpty("skuId", skuId);
		// The count must be strictly greater than 0, so 0 or a negative count fails.
		Validator.checkGreaterThan("requestRefundQuantity", 0L, requestRefundQuantity);
	}

}
