/*
 * Response payload wrapping the list of Address values handed to the constructor; the list is
 * stored and returned as the same reference, with no copy, null check or setter.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.Address;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_6_7)
public class GetAddressesResponseData extends ApiResponseData {
	private static final long serialVersionUID = 1L;
	private List<Address> addresses;

	public GetAddressesResponseData(List<Address> addresses) {
		this.addresses = addresses;
	}

	public List<Address> getAddresses() {
		return this.addresses;
	}
}
