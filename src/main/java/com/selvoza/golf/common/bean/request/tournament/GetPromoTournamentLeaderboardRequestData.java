/*
 * Request payload for one page of a promo tournament leaderboard, optionally narrowed to a course
 * and a leaderboard type. It can be built directly or converted with of from a
 * GetTournamentLeaderboard2RequestData. The userId field and its accessors carry the Server
 * annotation. validate adds two checks to those of the base class: the type must be one of a
 * limited set and the page must not be negative.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentLeaderboardType2;
import com.selvoza.golf.common.bean.domain.user.UserId;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
public class GetPromoTournamentLeaderboardRequestData extends BasePromoTournamentRequestData {
	private static final long serialVersionUID = 1L;

	/**
	 * Copies only the tournament, course, type and user id; page and pageSize are not carried over
	 * and stay 0 in the result. A null argument throws NullPointerException.
	 */
	public static GetPromoTournamentLeaderboardRequestData of(GetTournamentLeaderboard2RequestData data) {
		Preconditions.checkNotNull(data);
		GetPromoTournamentLeaderboardRequestData result = new GetPromoTournamentLeaderboardRequestData(
				data.getTournamentId(), data.getCourseId(), data.getType());
		result.setUserId(data.getUserId());
		return result;
	}

	private CourseId courseId;
	private int page;
	private int pageSize;
	private TournamentLeaderboardType2 leaderboardType;

	@Server
	@Since(clientVersion = ClientVersion.VERSION_13_10)
	private UserId userId;

	public GetPromoTournamentLeaderboardRequestData(TournamentId id,
			CourseId courseId, TournamentLeaderboardType2 leaderboardType) {
		super(id);
		this.courseId = courseId;
		this.leaderboardType = leaderboardType;
	}

	public CourseId getCourseId() {
		return courseId;
	}

	public TournamentLeaderboardType2 getLeaderboardType() {
		return leaderboardType;
	}

	public int getPage() {
		return page;
	}

	public int getPageSize() {
		return pageSize;
	}

	@Server
	public UserId getUserId() {
		return userId;
	}

	public void setCourseId(CourseId courseId) {
		this.courseId = courseId;
	}

	public void setLeaderboardType(TournamentLeaderboardType2 leaderboardType) {
		this.leaderboardType = leaderboardType;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	@Server
	public void setUserId(UserId userId) {
		this.userId = userId;
	}

	@Override
	public void validate() {
		super.validate();

		// A null type skips this check; any other value must be INDIVIDUAL_STROKE_GROSS or
		// INDIVIDUAL_STROKE_NET.
		if (leaderboardType != null) {
			Validator.checkEnumOneOf("leaderboardType", leaderboardType, TournamentLeaderboardType2.INDIVIDUAL_STROKE_GROSS,
							TournamentLeaderboardType2.INDIVIDUAL_STROKE_NET);
		}

		// A page of 0 or higher passes; pageSize has no check, so a value of 0 is accepted.
		Validator.checkGreaterOrEqual("page", 0L, page);
	}
}
