/*
 * Persistent honor statistics for one user on one course of one club, stored in the honor
 * database. The constructor allocates three 18-slot per-hole arrays and two empty nine-hole
 * best-score holders. After that, the counts, best-score details and timestamps are filled in
 * through plain setters that do no validation. Equality and hashing use only the three key fields.
 * getSummaryTimestamp maps a ranking type to the best-score time or the last-birdie time.
 */
package com.selvoza.golf.common.bean.domain.honor;

import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;

/**
 * Contains honor statistics information at course level.
 * {@link ClubId}, {@link CourseId} and {@link UserId} form the primary key of the
 * courseHonorStatistics entity.
 */
@Entity(database = "honor")
public class CourseHonorStatistics implements BaseCourseHonorStatistics, Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * clubId, courseId and userId make up the primary key in that order. equals and hashCode call
	 * methods on all three, so a null passed to the constructor makes those calls throw
	 * NullPointerException.
	 */
	@NotNull
	@Primary(order = 0)
	private ClubId clubId;

	@NotNull
	@Primary(order = 1)
	@Index(sparse = false)
	private CourseId courseId;

	@NotNull
	@Primary(order = 2)
	@Index2
	private UserId userId;

	@Index
	private int bestScore;

	@Since(11)
	private Gender bestScoreGender;

	@Since(11)
	private int bestScoreToPar;

	@Since(11)
	private RoundId bestScoreRoundId;

	@Since(11)
	private int bestScoreRoundTotalPar;

	/**
	 * getSummaryTimestamp returns this value for every best-score ranking type.
	 */
	private long bestScoreTimestamp;

	private int birdieHolesCount;

	private int bogeyFreeHolesCount;

	private int birdiesCount;

	@Since(11)
	private long lastTimeBirdieTimestamp;

	@Since(11)
	private long bogeyFreeStreakTimestamp;

	private int parHolesCount;

	private int roundsCount;

	/**
	 * The constructor allocates these per-hole arrays with 18 slots. The getters hand out the
	 * stored arrays themselves, so a caller's writes change this object. The setters replace an
	 * array without checking its length.
	 */
	private int[] pars;

	private int[] birdies;

	private int[] bogeyFrees;

	/**
	 * No setter exists for either nine-hole holder, so after construction they change only through
	 * the objects the getters return.
	 */
	@Since(11)
	@NotNull
	private BestScore9HolesInfo bestScoreFront9HolesInfo;

	@Since(11)
	@NotNull
	private BestScore9HolesInfo bestScoreBack9HolesInfo;

	public CourseHonorStatistics(ClubId clubId, CourseId courseId, UserId userId) {
		this.clubId = clubId;
		this.courseId = courseId;
		this.userId = userId;
		pars = new int[18];
		birdies = new int[18];
		bogeyFrees = new int[18];
		// Both holders start with zero and null fields.
		bestScoreFront9HolesInfo = new BestScore9HolesInfo();
		bestScoreBack9HolesInfo = new BestScore9HolesInfo();
	}

	@Override
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		// The exact class must match, so an instance of a subclass is never equal to this class.
		if (!getClass().equals(object.getClass())) {
			return false;
		}
		CourseHonorStatistics that = (CourseHonorStatistics) object;
		// Statistics are ignored: two objects with the same club, course and user but different
		// counts are equal.
		return this.clubId.equals(that.clubId)
				&& this.courseId.equals(that.courseId)
				&& this.userId.equals(that.userId);
	}

	@Override
	public boolean isBestScoreExpired() {
		// Course statistics never report an expired best score.
		return false;
	}

	@Override
	public int getBestScore() {
		return bestScore;
	}

	@Override
	public BestScore9HolesInfo getBestScoreBack9HolesInfo() {
		return bestScoreBack9HolesInfo;
	}

	@Override
	public BestScore9HolesInfo getBestScoreFront9HolesInfo() {
		return bestScoreFront9HolesInfo;
	}

	@Override
	public RoundId getBestScoreRoundId() {
		return bestScoreRoundId;
	}

	@Override
	public int getBestScoreRoundTotalPar() {
		return bestScoreRoundTotalPar;
	}

	@Override
	public long getBestScoreTimestamp() {
		return bestScoreTimestamp;
	}

	@Override
	public int getBestScoreToPar() {
		return bestScoreToPar;
	}

	@Override
	public int getBirdieHolesCount() {
		return birdieHolesCount;
	}

	public int[] getBirdies() {
		return birdies;
	}

	public int getBirdiesCount() {
		return birdiesCount;
	}

	public int getBogeyFreeHolesCount() {
		return bogeyFreeHolesCount;
	}

	public long getBogeyFreeStreakTimestamp() {
		return bogeyFreeStreakTimestamp;
	}

	public int[] getBogeyFrees() {
		return bogeyFrees;
	}

	@Override
	public ClubId getClubId() {
		return clubId;
	}

	@Override
	public CourseId getCourseId() {
		return courseId;
	}

	public long getLastTimeBirdieTimestamp() {
		return lastTimeBirdieTimestamp;
	}

	public int getParHolesCount() {
		return parHolesCount;
	}

	public int[] getPars() {
		return pars;
	}

	public int getRoundsCount() {
		return roundsCount;
	}

	/**
	 * A null type returns 0. So do UNKNOWN, MOST_BIRDIES, MOST_ROUNDS and any unlisted type. For
	 * example, THIS_YEAR_BEST_SCORE returns bestScoreTimestamp, and THIS_MONTH_18_BIRDIES returns
	 * lastTimeBirdieTimestamp.
	 */
	@Override
	public long getSummaryTimestamp(CourseRankingType type) {
		if (type == null) {
			return 0;
		}
		switch (type) {
		case UNKNOWN:
			return 0;
		case THIS_MONTH_BEST_SCORE:
		case ALL_BEST_SCORE:
		case THIS_YEAR_BEST_SCORE:
			return bestScoreTimestamp;
		case MOST_BIRDIES:
			return 0;
		case MOST_ROUNDS:
			return 0;
		case THIS_MONTH_18_BIRDIES:
		case ALL_18_BIRDIES:
		case THIS_YEAR_18_BIRDIES:
			return lastTimeBirdieTimestamp;
		default:
			return 0;
		}
	}

	@Override
	public UserId getUserId() {
		return userId;
	}

	@Override
	public int hashCode() {
		// Sums the same three key hashes that equals compares, so equal objects always hash alike.
		return clubId.hashCode() + courseId.hashCode() + userId.hashCode();
	}

	@Server
	public boolean isI8Birdies() {
		// True only for exactly 18: a count of 17 gives false, and so does 19.
		return birdieHolesCount == 18;
	}

	@Server
	public boolean isI8Pars() {
		return parHolesCount == 18;
	}

	@Override
	public void setBestScore(int bestScore) {
		this.bestScore = bestScore;
	}

	@Override
	public void setBestScoreRoundId(RoundId bestScoreRoundId) {
		this.bestScoreRoundId = bestScoreRoundId;
	}

	@Override
	public void setBestScoreRoundTotalPar(int bestScoreRoundTotalPar) {
		this.bestScoreRoundTotalPar = bestScoreRoundTotalPar;
	}

	@Override
	public void setBestScoreTimestamp(long bestScoreTimestamp) {
		this.bestScoreTimestamp = bestScoreTimestamp;
	}

	@Override
	public void setBestScoreToPar(int bestScoreToPar) {
		this.bestScoreToPar = bestScoreToPar;
	}

	public void setBirdieHolesCount(int birdieHolesCount) {
		this.birdieHolesCount = birdieHolesCount;
	}

	public void setBirdies(int[] birdies) {
		this.birdies = birdies;
	}

	public void setBirdiesCount(int birdiesCount) {
		this.birdiesCount = birdiesCount;
	}

	public void setBogeyFreeHolesCount(int bogeyFreeHolesCount) {
		this.bogeyFreeHolesCount = bogeyFreeHolesCount;
	}

	public void setBogeyFreeStreakTimestamp(long bogeyFreeStreakTimestamp) {
		this.bogeyFreeStreakTimestamp = bogeyFreeStreakTimestamp;
	}

	public void setBogeyFrees(int[] bogeyFrees) {
		this.bogeyFrees = bogeyFrees;
	}

	/**
	 * Despite the parameter name, the value goes into lastTimeBirdieTimestamp, which
	 * getSummaryTimestamp reports for all three 18-birdie types.
	 */
	public void setLastTimeBirdieTimestamp(long thisYear18BirdiesTimestamp) {
		this.lastTimeBirdieTimestamp = thisYear18BirdiesTimestamp;
	}

	public void setParHolesCount(int parHolesCount) {
		this.parHolesCount = parHolesCount;
	}

	public void setPars(int[] pars) {
		this.pars = pars;
	}

	public void setRoundsCount(int roundsCount) {
		this.roundsCount = roundsCount;
	}

}
