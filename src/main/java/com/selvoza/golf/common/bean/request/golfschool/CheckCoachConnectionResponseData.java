/*
 * Holds the result of a coach connection check: an error code, plus an optional name card. The
 * one-argument constructor leaves the card null. The two-argument constructor stores the card it
 * is given.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_14_31)
public class CheckCoachConnectionResponseData extends ApiResponseData {
	
	/**
	 * The values are stored and returned unchanged. Nothing in this class maps them to messages or
	 * dialogs.
	 */
	public enum ErrorCode {
		SUCCESS,
		UNKNOWN,
		CONNECTED_ALREADY,
		IDENTITY_CONFLICT,
		USER_NOT_EXISTED
	}

	private ErrorCode errorCode;
	private NameCard nameCard;

	public CheckCoachConnectionResponseData(ErrorCode errorCode) {
		this.errorCode = errorCode;
	}
	
	public ErrorCode getErrorCode() {
		return errorCode;
	}

	public NameCard getNameCard() {
		return nameCard;
	}

	/**
	 * Stores its argument as the student's name card. Neither constructor checks for null, so both
	 * fields may be null.
	 */
	public CheckCoachConnectionResponseData(ErrorCode errorCode, final NameCard studentNameCard) {
		this.errorCode = errorCode;
		this.nameCard = studentNameCard;
	}
	
}
