/*
 * Requests the tee times of a club within a date-time range, optionally narrowed to one course,
 * with flags for hot-deal listings and for including the club brief in the reply. validate both
 * checks and normalizes the request. After the required clubId and dateTimeRange pass, it replaces
 * courseId with the result of TeeTime.getNotDummyCourseId. courseId should therefore be read only
 * after validation.
 */
package com.selvoza.golf.common.bean.request.teetime;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.misc.DateTimeRange;
import com.selvoza.golf.common.bean.domain.teetime.TeeTime;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_6)
public class GetTeeTimesRequestData extends ApiRequestData {

	private static final long serialVersionUID = 1L;

	private ClubId clubId;
	private CourseId courseId;

	private DateTimeRange dateTimeRange;

	private boolean isHotDeal;

	private boolean fetchClubBrief;

	public ClubId getClubId() {
		return clubId;
	}

	public CourseId getCourseId() {
		return courseId;
	}

	public DateTimeRange getDateTimeRange() {
		return dateTimeRange;
	}

	public boolean isFetchClubBrief() {
		return fetchClubBrief;
	}

	public boolean isHotDeal() {
		return isHotDeal;
	}

	/**
	 * fetchClubBrief is the only field with a setter, so it alone can change after construction.
	 */
	public void setFetchClubBrief(boolean fetchClubBrief) {
		this.fetchClubBrief = fetchClubBrief;
	}

	public GetTeeTimesRequestData(ClubId clubId, CourseId courseId, DateTimeRange dateTimeRange, boolean isHotDeal, boolean fetchClubBrief) {
		this.clubId = clubId;
		this.courseId = courseId;
		this.dateTimeRange = dateTimeRange;
		this.isHotDeal = isHotDeal;
		this.fetchClubBrief = fetchClubBrief;
	}

	@Override
	public void validate() {
		Validator.checkRequired("clubId", clubId);
		Validator.checkRequired("dateTimeRange", dateTimeRange);
		// The range's own checks run only after the required check on it has passed.
		dateTimeRange.validate();
		// courseId is optional and gets no null check here. It is reassigned in place, so validate
		// changes the request it is called on.
		courseId = TeeTime.getNotDummyCourseId(courseId);
	}

}
