/*
 * Response payload listing the rounds of a promo tournament together with club briefs, both fixed
 * at construction. RoundEntry ties a local round id to a club, a course and a start timestamp, and
 * it is also used by GetPromoTournamentResponseData.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;

import java.io.Serializable;
import java.util.List;

public class GetPromoTournamentRoundsResponseData extends BasePromoTournamentResponseData {
	private static final long serialVersionUID = 1L;

	private List<RoundEntry> roundEntries;
	private List<ClubBrief2> clubBrief2s;

	public GetPromoTournamentRoundsResponseData(Tournament tournament, List<RoundEntry> roundEntries, List<ClubBrief2> clubBrief2s) {
		super(tournament);
		this.roundEntries = roundEntries;
		this.clubBrief2s = clubBrief2s;
	}

	public List<ClubBrief2> getClubBrief2s() {
		return clubBrief2s;
	}

	public List<RoundEntry> getRoundEntries() {
		return roundEntries;
	}

	public static class RoundEntry implements Serializable {
		private static final long serialVersionUID = 1L;

		private LocalRoundId localRoundId;

		private CourseId courseId;

		private ClubId clubId;

		private long roundStartTimestamp;

		/**
		 * Takes the club id before the course id, which is the reverse of the field order above.
		 */
		public RoundEntry(LocalRoundId localRoundId, ClubId clubId, CourseId courseId,
				long roundStartTimestamp) {
			this.localRoundId = localRoundId;
			this.clubId = clubId;
			this.courseId = courseId;
			this.roundStartTimestamp = roundStartTimestamp;
		}

		public ClubId getClubId() {
			return clubId;
		}

		public CourseId getCourseId() {
			return courseId;
		}

		public LocalRoundId getLocalRoundId() {
			return localRoundId;
		}

		public long getRoundStartTimestamp() {
			return roundStartTimestamp;
		}
	}

}
