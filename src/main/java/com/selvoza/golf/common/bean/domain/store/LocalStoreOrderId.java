/*
 * Id type for a locally created store order, optionally scoped under a UserId parent. Both
 * constructors pass straight through to the generic local-id base class.
 */
package com.selvoza.golf.common.bean.domain.store;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseLocalId;
import com.selvoza.golf.common.bean.domain.user.UserId;

@Since(clientVersion = ClientVersion.VERSION_7_7)
public class LocalStoreOrderId extends BaseLocalId<UserId> {
	private static final long serialVersionUID = 1L;
	
	public LocalStoreOrderId(String id) {
		super(id);
	}
	
	public LocalStoreOrderId(UserId parent, String id) {
		super(parent, id);
	}
}
