/*
 * Response payload describing a promo tournament. It holds leaderboard briefs across all courses,
 * leaderboard briefs grouped per course, the round entries and the club briefs, all passed at
 * construction. Round entries reuse the RoundEntry type of the rounds response. Of the two nested
 * Serializable holders, one pairs a club and a course with their briefs and the other holds one
 * leaderboard type with a total and a position.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentLeaderboardType2;

import java.io.Serializable;
import java.util.List;

public class GetPromoTournamentResponseData extends BasePromoTournamentResponseData {
	private static final long serialVersionUID = 1L;

	private List<PromoLeaderboardBrief> allCourseLeadboardBriefs;
	private List<CoursePromoLeaderboardBriefs> courseLeadboardBriefs;
	private List<GetPromoTournamentRoundsResponseData.RoundEntry> roundEntries;

	private List<ClubBrief2> clubBrief2s;

	public GetPromoTournamentResponseData(Tournament tournament,
			List<PromoLeaderboardBrief> allCourseLeadboardBriefs,
			List<CoursePromoLeaderboardBriefs> courseLeadboardBriefs,
			List<GetPromoTournamentRoundsResponseData.RoundEntry> roundEntries,
			List<ClubBrief2> clubBrief2s) {
		super(tournament);
		this.allCourseLeadboardBriefs = allCourseLeadboardBriefs;
		this.courseLeadboardBriefs = courseLeadboardBriefs;
		this.roundEntries = roundEntries;
		this.clubBrief2s = clubBrief2s;
	}

	public List<PromoLeaderboardBrief> getAllCourseLeadboardBriefs() {
		return allCourseLeadboardBriefs;
	}

	public List<ClubBrief2> getClubBrief2s() {
		return clubBrief2s;
	}

	public List<CoursePromoLeaderboardBriefs> getCourseLeadboardBriefs() {
		return courseLeadboardBriefs;
	}

	public List<GetPromoTournamentRoundsResponseData.RoundEntry> getRoundEntries() {
		return roundEntries;
	}

	/**
	 * Only the per-course list can be replaced after construction; the other three lists have no
	 * setter.
	 */
	public void setCourseLeadboardBriefs(List<CoursePromoLeaderboardBriefs> courseLeadboardBriefs) {
		this.courseLeadboardBriefs = courseLeadboardBriefs;
	}

	/**
	 * Groups leaderboard briefs under one club and one course; note that the constructor takes the
	 * club id before the course id.
	 */
	public static class CoursePromoLeaderboardBriefs implements Serializable {
		private static final long serialVersionUID = 1L;

		private CourseId courseId;

		private ClubId clubId;

		private List<PromoLeaderboardBrief> leaderboardBriefs;

		public CoursePromoLeaderboardBriefs(ClubId clubId, CourseId courseId,
				List<PromoLeaderboardBrief> leaderboardBriefs) {
			this.clubId = clubId;
			this.courseId = courseId;
			this.leaderboardBriefs = leaderboardBriefs;
		}

		public ClubId getClubId() {
			return clubId;
		}

		public CourseId getCourseId() {
			return courseId;
		}

		public List<PromoLeaderboardBrief> getLeaderboardBriefs() {
			return leaderboardBriefs;
		}
	}

	/**
	 * Summary for a single leaderboard type; total and position start at 0 and null and are filled
	 * in through the setters.
	 */
	public static class PromoLeaderboardBrief implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * Same result as calling the constructor: a brief with only the type set, total 0 and
		 * position null.
		 */
		public static PromoLeaderboardBrief empty(TournamentLeaderboardType2 type) {
			return new PromoLeaderboardBrief(type);
		}

		private TournamentLeaderboardType2 type;
		private int total;
		private String position;

		public PromoLeaderboardBrief(TournamentLeaderboardType2 type) {
			this.type = type;
		}

		public String getPosition() {
			return position;
		}

		public int getTotal() {
			return total;
		}

		public TournamentLeaderboardType2 getType() {
			return type;
		}

		public void setPosition(String position) {
			this.position = position;
		}

		public void setTotal(int total) {
			this.total = total;
		}
	}
}
