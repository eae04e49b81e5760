/*
 * A deprecated, paged request to search tee time summaries by a TeeTimeSearchCondition, marked for
 * user-level AES encryption. A null condition is rejected both at construction and in validate.
 * validate then hands off to the condition's own validate.
 */
package com.selvoza.golf.common.bean.request.teetime;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeSearchCondition;
import com.selvoza.golf.common.bean.request.BasePageRequestData;

import app.util2.Validator;

@Deprecated
@DeprecatedSince(clientVersion = ClientVersion.VERSION_15_25)
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_6)
public class SearchTeeTimeSummariesRequestData extends BasePageRequestData {

	private static final long serialVersionUID = 1L;

	private TeeTimeSearchCondition searchCondition;

	public SearchTeeTimeSummariesRequestData(TeeTimeSearchCondition searchCondition) {
		this(searchCondition, null);
	}

	public SearchTeeTimeSummariesRequestData(TeeTimeSearchCondition searchCondition, String pageToken) {
		super(pageToken);
		// Guava's checkNotNull throws NullPointerException here, after super has already received
		// the page token, so a null condition never yields an instance.
		Preconditions.checkNotNull(searchCondition);
		this.searchCondition = searchCondition;
	}

	public TeeTimeSearchCondition getSearchCondition() {
		return searchCondition;
	}

	@Override
	public void validate() {
		// Repeats the constructor's check for any instance whose field was set without passing
		// through a constructor.
		Validator.checkNotNull("searchCondition", searchCondition);
		searchCondition.validate();
	}

}
