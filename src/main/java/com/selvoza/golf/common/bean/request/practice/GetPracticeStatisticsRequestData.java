/*
 * Request for a user's practice statistics, filtered by a date filter and optionally by practice
 * types, with the client's time-zone offset kept as a string. The constructor requires only
 * dateFilterType. timeZoneOffset is set only through its setter and is converted by getTimezone.
 * validate requires a known date filter and checks the practiceTypes elements.
 */
package com.selvoza.golf.common.bean.request.practice;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice.DateFilterType;
import com.selvoza.golf.common.bean.domain.practice.PracticeType;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;
import java.util.TimeZone;

import app.util2.Clock;
import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_8_6)
public class GetPracticeStatisticsRequestData extends ApiRequestData {
	
	private DateFilterType dateFilterType;

	private List<PracticeType> practiceTypes;
	
	private UserId userId;
	
	/**
	 * Kept as the raw string sent by the client. It stays null unless setTimeZoneOffset is called.
	 */
	private String timeZoneOffset;
	
	public GetPracticeStatisticsRequestData(DateFilterType dateFilterType, 
			List<PracticeType> practiceTypes, UserId userId) {
		Preconditions.checkNotNull(dateFilterType);
		this.dateFilterType = dateFilterType;
		this.practiceTypes = practiceTypes;
		this.userId = userId;
	}
	
	public DateFilterType getDateFilterType() {
		return dateFilterType;
	}

	public List<PracticeType> getPracticeTypes() {
		return practiceTypes;
	}
	
	public String getTimeZoneOffset() {
		return timeZoneOffset;
	}
	
	@Server
	public TimeZone getTimezone() {
		// Converts the offset again on every call, so a later setTimeZoneOffset changes the
		// result. What a null offset yields depends on Clock.toTimeZone.
		return Clock.toTimeZone(timeZoneOffset);
	}
	
	public UserId getUserId() {
		return userId;
	}
	
	public void setDateFilterType(DateFilterType dateFilterType) {
		this.dateFilterType = dateFilterType;
	}

	public void setPracticeTypes(List<PracticeType> practiceTypes) {
		this.practiceTypes = practiceTypes;
	}
	
	public void setTimeZoneOffset(String timeZoneOffset) {
		this.timeZoneOffset = timeZoneOffset;
	}
	
	public void setUserId(UserId userId) {
		this.userId = userId;
	}
	
	@Override
	public void validate() {
		Validator.checkNotNull("dateFilterType", dateFilterType);
		Validator.checkElements("practiceTypes", practiceTypes, true);
		// Runs after the null check, so both a missing filter and DateFilterType.UNKNOWN fail
		// validation.
		Validator.checkArgument("invalid dateFilterType", dateFilterType != DateFilterType.UNKNOWN);
	}

}
