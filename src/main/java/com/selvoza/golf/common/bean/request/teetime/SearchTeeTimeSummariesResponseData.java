/*
 * Paged response carrying tee time summaries or, for newer clients, an error code. The
 * constructors either set the summaries, with or without a page token, or set only the error code
 * and leave the list null.
 */
package com.selvoza.golf.common.bean.request.teetime;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeSummary;
import com.selvoza.golf.common.bean.request.BasePageResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_6)
public class SearchTeeTimeSummariesResponseData extends BasePageResponseData {

	private static final long serialVersionUID = 1L;

	private List<TeeTimeSummary> teeTimeSummaries;

	@Since(clientVersion = ClientVersion.VERSION_14_1)
	private ErrorCode errorCode;

	public ErrorCode getErrorCode() {
		return errorCode;
	}

	public List<TeeTimeSummary> getTeeTimeSummaries() {
		return teeTimeSummaries;
	}

	/**
	 * No token is passed to a super constructor, so the base class's no-argument constructor runs
	 * implicitly.
	 */
	public SearchTeeTimeSummariesResponseData(List<TeeTimeSummary> teeTimeSummaries) {
		this.teeTimeSummaries = teeTimeSummaries;
	}

	public SearchTeeTimeSummariesResponseData(List<TeeTimeSummary> teeTimeSummaries, String pageToken) {
		super(pageToken);
		this.teeTimeSummaries = teeTimeSummaries;
	}

	/**
	 * Leaves teeTimeSummaries null and uses the base class's no-argument constructor.
	 */
	public SearchTeeTimeSummariesResponseData(ErrorCode errorCode) {
		this.errorCode = errorCode;
	}

	@Since(clientVersion = ClientVersion.VERSION_14_1)
	public enum ErrorCode implements WithErrorDialog {

		SUCCESS,

		UNKNOWN,

		SERVICE_DISABLED;

		/**
		 * Every constant, SUCCESS included, asks for a dialog.
		 */
		@Override
		public boolean needDialog() {
			return true;
		}

	}

}
