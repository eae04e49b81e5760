/*
 * Holds the result of a coach link check as an error code and an optional name card. Each
 * constructor decides which fields get set. Building with a card always produces SUCCESS. Building
 * with a code leaves the card null.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_20)
public class CheckCoachLinkResponseData extends ApiResponseData {
	
	/**
	 * needDialog returns true for every value, SUCCESS included, so all four codes request an
	 * error dialog.
	 */
	public enum ErrorCode implements WithErrorDialog {
		SUCCESS,
		UNKNOWN,
		LINKED_ALREADY,
		USER_NOT_EXISTED;

		@Override
		public boolean needDialog() {
			return true;
		}
	}

	private ErrorCode errorCode;
	private NameCard nameCard;
	
	/**
	 * A null code throws NullPointerException from Guava. Passing SUCCESS here gives a success
	 * result with no name card.
	 */
	public CheckCoachLinkResponseData(final ErrorCode errorCode) {
		Preconditions.checkNotNull(errorCode);
		this.errorCode = errorCode;
	}
	
	/**
	 * A null card throws before any field is set, so a half-built success response never exists.
	 */
	public CheckCoachLinkResponseData(final NameCard nameCard) {
		Preconditions.checkNotNull(nameCard);
		this.nameCard = nameCard;
		errorCode = ErrorCode.SUCCESS;
	}

	public ErrorCode getErrorCode() {
		return errorCode;
	}

	public NameCard getNameCard() {
		return nameCard;
	}
	
}
