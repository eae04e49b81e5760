/*
 * Response wrapping the name card of a looked-up user. The card is set once by the constructor
 * without a null check and has no setter.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Encryption(Encryption.Type.AES_USER)
public class GetUserResponseData extends ApiResponseData {

	private static final long serialVersionUID = 1L;

	private NameCard nameCard;

	public GetUserResponseData(NameCard nameCard) {
		this.nameCard = nameCard;
	}

	public NameCard getNameCard() {
		return nameCard;
	}
}
