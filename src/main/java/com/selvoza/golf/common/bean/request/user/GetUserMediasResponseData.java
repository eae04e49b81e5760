/*
 * Paged response for a user's media items, built in one of two ways. A success stores a page token
 * and media list and sets the code to SUCCESS, while a failure carries only an error code. The
 * total starts at 0 and is set separately through setTotal.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserMedia;
import com.selvoza.golf.common.bean.request.BasePageResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_15_22)
public class GetUserMediasResponseData extends BasePageResponseData {

	public GetUserMediasResponseData(String pageToken, List<UserMedia> userMedias) {
		super(pageToken);
		this.userMedias = userMedias;
		errorCode = ErrorCode.SUCCESS;
	}

	public enum ErrorCode {
		SUCCESS, UNKNOWN, NO_ACCESS
	}

	private ErrorCode errorCode;

	private int total;

	private List<UserMedia> userMedias;

	public ErrorCode getErrorCode() {
		return errorCode;
	}

	public int getTotal() {
		return total;
	}

	public List<UserMedia> getUserMedias() {
		return userMedias;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * Failure path: no page token is passed to the superclass and userMedias stays null. A null
	 * code throws NullPointerException.
	 */
	public GetUserMediasResponseData(ErrorCode errorCode) {
		Preconditions.checkNotNull(errorCode);
		this.errorCode = errorCode;
	}

}
