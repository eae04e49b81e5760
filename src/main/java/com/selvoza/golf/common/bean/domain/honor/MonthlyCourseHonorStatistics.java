/*
 * Monthly best-score record for one user on one course of one club, stored in the "honor"
 * database. The three-part primary key clubId, courseId, userId is also what equals and hashCode
 * compare. Callers update the best score through the setters. isBestScoreExpired compares the
 * stored timestamp with the start of the current month from Clock, so a record from an earlier
 * month counts as expired. getSummaryTimestamp exposes that timestamp only for the two best-score
 * ranking types.
 */
package com.selvoza.golf.common.bean.domain.honor;

import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;

import app.util2.Clock;

@Entity(database = "honor")
@Since(11)
public class MonthlyCourseHonorStatistics implements BaseCourseHonorStatistics, Serializable {
    private static final long serialVersionUID = 1L;
    private RoundId bestScoreRoundId;
    private int bestScoreRoundTotalPar;
    /**
     * bestScore and bestScoreTimestamp (order 1) share Index group "1".
     */
    @Index(group = "1", order = 1)
    private long bestScoreTimestamp;
    private int bestScoreToPar;

    @Index(group = "1")
    private int bestScore = 0;

    @NotNull
    @Primary(order = 0)
    private ClubId clubId;
    @NotNull
    @Primary(order = 1)
    private CourseId courseId;
    @Index
    @NotNull
    @Primary(order = 2)
    private UserId userId;

    @NotNull
    private BestScore9HolesInfo bestScoreFront9HolesInfo;
    @NotNull
    private BestScore9HolesInfo bestScoreBack9HolesInfo;

    public MonthlyCourseHonorStatistics(ClubId clubId, CourseId courseId, UserId userId) {
        this.clubId = clubId;
        this.courseId = courseId;
        this.userId = userId;
        bestScoreFront9HolesInfo = new BestScore9HolesInfo();
        bestScoreBack9HolesInfo = new BestScore9HolesInfo();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !getClass().equals(o.getClass())) {
            return false;
        }

        MonthlyCourseHonorStatistics foo = (MonthlyCourseHonorStatistics) o;
        // Equal when club, course and user all match; the score fields are ignored. Any null key
        // field throws NullPointerException.
        return clubId.equals(foo.clubId) && courseId.equals(foo.courseId)
                && userId.equals(foo.userId);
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
        // This class tracks no birdie data, so the count is always 0.
        return 0;
    }

    @Override
    public ClubId getClubId() {
        return clubId;
    }

    @Override
    public CourseId getCourseId() {
        return courseId;
    }

    @Override
    public long getSummaryTimestamp(CourseRankingType type) {
        if (type != CourseRankingType.ALL_BEST_SCORE && type != CourseRankingType.THIS_MONTH_BEST_SCORE) {
            return 0;
        }

        return bestScoreTimestamp;
    }

    @Override
    public UserId getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        // Sums the three key hashes, so objects that are equal by equals always hash alike.
        return clubId.hashCode() + courseId.hashCode() + userId.hashCode();
    }

    @Override
    public boolean isBestScoreExpired() {
        // A timestamp of 0 is never expired. If the month starts at T, a timestamp of T minus 1 is
        // expired and one of exactly T is not.
        return bestScoreTimestamp > 0 && bestScoreTimestamp < Clock.getMonthStartTimestamp();
    }

    @Override
    public void setBestScore(int bestScore) {
        this.bestScore = bestScore;
    }

    @Override
    public void setBestScoreRoundId(RoundId roundId) {
        bestScoreRoundId = roundId;
    }

    @Override
    public void setBestScoreRoundTotalPar(int totalPar) {
        bestScoreRoundTotalPar = totalPar;
    }

    @Override
    public void setBestScoreTimestamp(long timestamp) {
        bestScoreTimestamp = timestamp;
    }

    @Override
    public void setBestScoreToPar(int scoreToPar) {
        bestScoreToPar = scoreToPar;
    }

}
