/*
 * Asks to set the retired state of one stick, named by stickId. The retire flag says whether to
 * retire it or not.
 */
package com.selvoza.golf.common.bean.request.bag;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.StickId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_13_12)
public class RetireStickRequestData extends ApiRequestData {

	private static final long serialVersionUID = 1L;

	private StickId stickId;
	private boolean retire;

	public RetireStickRequestData(StickId stickId, boolean retire) {
		this.stickId = stickId;
		this.retire = retire;
	}

	public StickId getStickId() {
		return stickId;
	}

	public boolean isRetire() {
		return retire;
	}
	
	/**
	 * Only stickId goes through Validator. retire is a primitive boolean, so it can never be null,
	 * and both true and false are accepted.
	 */
	@Override
	public void validate() {
		Validator.checkIdNotEmpty("stickId", stickId);
	}

}
