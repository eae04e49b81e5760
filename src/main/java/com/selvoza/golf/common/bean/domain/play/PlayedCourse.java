/*
 * Summarizes one course a user has played, for listing: names, club and country identifiers,
 * addresses, round count, the course pars and optional averaged statistics. Most descriptive
 * fields are copied out of the Club2 at construction, and the club itself is not stored.
 * buildForPlayTab builds an entry with zero rounds, no address and no averages.
 * latestFinishedRoundStartTimestamp is the only field that changes after construction, through its
 * setter.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CountryId;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;

@Since(clientVersion = ClientVersion.VERSION_13_0)
public class PlayedCourse implements Serializable {
    /** Only built for {@code NINE_HOLES} or {@code EIGHTEEN_HOLES} */
    public static class AverageGalvaTia implements Serializable {
        private boolean isToParValid;

        private float toPar;
        private float birdies;
        private float par;

        private float fairwayHit;
        private float gir;

        @Since(clientVersion = ClientVersion.VERSION_14_0)
        private RoundStatistics2Filter.PlayHoleType playHoleType;

        /**
         * Throws IllegalArgumentException for any other hole type, null included.
         * MutualRoundStatistics.isSupportedPlayHoleType tests the same two values, so changing
         * either list means changing both.
         */
        public AverageGalvaTia(boolean isToParValid, float toPar, float birdies, float par, float fairwayHit, float gir, RoundStatistics2Filter.PlayHoleType playHoleType) {
            Preconditions.checkArgument(playHoleType == RoundStatistics2Filter.PlayHoleType.NINE_HOLES
                    || playHoleType == RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES);

            this.isToParValid = isToParValid;

            this.toPar = toPar;
            this.birdies = birdies;
            this.par = par;

            this.fairwayHit = fairwayHit;
            this.gir = gir;

            this.playHoleType = playHoleType;
        }

        public float getBirdies() {
            return birdies;
        }

        public float getFairwayHit() {
            return fairwayHit;
        }

        public float getGir() {
            return gir;
        }

        public float getPar() {
            return par;
        }

        public RoundStatistics2Filter.PlayHoleType getPlayHoleType() {
            return playHoleType;
        }

        public float getToPar() {
            return toPar;
        }

        public boolean isToParValid() {
            return isToParValid;
        }
    }

    /**
     * The constructor does not set this, so it is 0 until setLatestFinishedRoundStartTimestamp is
     * called.
     */
    @Server
    private long latestFinishedRoundStartTimestamp;

    private CourseId courseId;
    private String courseName;
    @Since(clientVersion = ClientVersion.VERSION_15_23)
    private String courseLocalizedName;

    private ClubId clubId;
    @Since(clientVersion = ClientVersion.VERSION_15_23)
    private CountryId countryId;
    /**
     * Taken from the constructor argument and may be null, unlike localizedAddress, which is read
     * from the club.
     */
    private String address;
    @Since(clientVersion = ClientVersion.VERSION_15_23)
    private String localizedAddress;

    private UserId userId;
    private int roundsPlayedCount;
    /**
     * Non-empty at construction, and stored as passed rather than copied.
     */
    private List<Integer> coursePars;
    /**
     * May be null; buildForPlayTab always passes null.
     */
    private AverageGalvaTia averageGalvaTia;

    public PlayedCourse(
            CourseId courseId, Club2 club, String address,
            UserId userId, int roundsPlayedCount,
            List<Integer> coursePars, AverageGalvaTia averageGalvaTia) {
        Preconditions.checkNotNull(courseId);
        Preconditions.checkNotNull(club);
        // userId is checked here, so a null owner passed to buildForPlayTab fails at this point.
        Preconditions.checkNotNull(userId);
        // An empty par list is rejected, and buildForPlayTab relies on its single-par fallback to
        // pass this check when the course is missing.
        Preconditions.checkArgument(!CollectionUtils.isEmpty(coursePars));

        this.courseId = courseId;
        // courseName and courseLocalizedName are looked up on the club by courseId rather than
        // passed in.
        this.courseName = club.getJoinedCourseName(courseId);
        this.courseLocalizedName = club.getJoinedCourseLocalizedName(courseId);

        this.clubId = club.getId();
        this.countryId = club.getCountryId();
        this.address = address;
        this.localizedAddress = club.getLocalizedAddress();

        this.userId = userId;
        this.roundsPlayedCount = roundsPlayedCount;
        this.coursePars = coursePars;
        this.averageGalvaTia = averageGalvaTia;
    }

    @Client
    public static PlayedCourse buildForPlayTab(CourseId courseId, Club2 club, UserId owner, Gender genderForTee) {
        Preconditions.checkNotNull(courseId);
        Preconditions.checkNotNull(club);

        // A null course is handled below instead of being rejected.
        final Course2 course = club.getCourse(courseId);
        List<Integer> pars;
        if (course != null) {
            // Pars come from PlayUtil with false as the first argument and genderForTee; the
            // result must be non-empty or the constructor throws.
            pars = PlayUtil.getCourseParsWithoutTee(false, club, course, genderForTee);
        } else {
            // unknown course: fall back to a single par of 72
            pars = Lists.newArrayList(new Integer[]{72});
        }

        // Passes no address, zero rounds played and no averages; the constructor still derives the
        // names, country and localized address from the club.
        return new PlayedCourse(courseId, club, null,
                owner, 0,
                pars, null);
    }

    public String getAddress() {
        return address;
    }

    public AverageGalvaTia getAverageGalvaTia() {
        return averageGalvaTia;
    }

    public ClubId getClubId() {
        return clubId;
    }

    public CountryId getCountryId() {
        return countryId;
    }

    public CourseId getCourseId() {
        return courseId;
    }

    public String getCourseLocalizedName() {
        return courseLocalizedName;
    }

    public String getCourseName() {
        return courseName;
    }

    public List<Integer> getCoursePars() {
        return coursePars;
    }

    public long getLatestFinishedRoundStartTimestamp() {
        return latestFinishedRoundStartTimestamp;
    }

    public String getLocalizedAddress() {
        return localizedAddress;
    }

    public int getRoundsPlayedCount() {
        return roundsPlayedCount;
    }

    public UserId getUserId() {
        return userId;
    }

    public void setLatestFinishedRoundStartTimestamp(long latestFinishedRoundStartTimestamp) {
        this.latestFinishedRoundStartTimestamp = latestFinishedRoundStartTimestamp;
    }
}
