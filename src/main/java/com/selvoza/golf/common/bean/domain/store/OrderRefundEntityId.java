/*
 * Typed string id for an order refund entity; the constructor passes the string to the shared id
 * base class.
 */
package com.selvoza.golf.common.bean.domain.store;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_8_3)
public class OrderRefundEntityId extends BaseId {
	private static final long serialVersionUID = 1L;

	public OrderRefundEntityId(String id) {
		super(id);
	}
}
