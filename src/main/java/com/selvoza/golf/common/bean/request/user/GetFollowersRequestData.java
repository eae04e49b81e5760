/*
 * Request payload for one page of followers, tagged AES_USER. The page number is set only in the
 * constructor; validate hands the condition page >= 0 to Validator.checkArgument, so page 0 passes
 * and -1 does not.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
public class GetFollowersRequestData extends ApiRequestData {
	private static final long serialVersionUID = 1L;

	private int page;

	public GetFollowersRequestData(int page) {
		this.page = page;
	}

	public int getPage() {
		return this.page;
	}

	@Override
	public void validate() {
		Validator.checkArgument("page is negative", this.page >= 0);
	}
}
