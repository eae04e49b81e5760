/*
 * A deprecated, paged request for club cards that match a ClubSearchCondition, marked for
 * user-level AES encryption. The page token is handed to the base class, and the condition is
 * stored as given. validate checks the condition and three of its parts.
 */
package com.selvoza.golf.common.bean.request.teetime;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.listing.refine.ClubSearchCondition;
import com.selvoza.golf.common.bean.request.BasePageRequestData;

import app.util2.Validator;

@Deprecated
@DeprecatedSince(clientVersion = ClientVersion.VERSION_14_12)
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_9_3)
public class SearchClubCardsRequestData extends BasePageRequestData {

	private static final long serialVersionUID = 1L;
	
	private ClubSearchCondition clubSearchCondition;
 
	public SearchClubCardsRequestData(String pageToken, ClubSearchCondition clubSearchCondition) {
		super(pageToken);
		this.clubSearchCondition = clubSearchCondition;
	}

	public ClubSearchCondition getClubSearchCondition() {
		return clubSearchCondition;
	}

	@Override
	public void validate() {
		// The condition itself is checked before the next lines call its getters.
		Validator.checkNotNull("clubSearchCondition", clubSearchCondition);
		// The city id must be a valid id. The date-time range and sort only need to be non-null,
		// and their contents are not validated here.
		Validator.checkValidId("clubSearchCondition.cityId", clubSearchCondition.getCityId());
		Validator.checkNotNull("clubSearchCondition.dateTimeRange", clubSearchCondition.getDateTimeRange());
		Validator.checkNotNull("clubSearchCondition.sort", clubSearchCondition.getSort());
	}

}
