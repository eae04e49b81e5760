/*
 * Returns shots grouped by round, one RoundShots per round. Each holds ids for the round, the club
 * and the course, the course name, the shot list, a shot count and a timestamp.
 */
package com.selvoza.golf.common.bean.request.digitalcaddy;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_5_7)
public class GetRoundShotsResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;
    private List<RoundShots> roundShots;

    /**
     * Leaves roundShots null, so getRoundShots() returns null, not an empty list.
     */
    public GetRoundShotsResponseData() {
    }

    public List<RoundShots> getRoundShots() {
        return roundShots;
    }

    public GetRoundShotsResponseData(List<RoundShots> roundShots) {
        this.roundShots = roundShots;
    }

    /**
     * A plain holder whose values all come from the constructor; shotCount alone can be changed
     * later, through setShotCount.
     */
    public static class RoundShots {
        private LocalRoundId localRoundId;
        private ClubId clubId;
        private CourseId courseId;
        private String courseName;
        private List<Shot> shots;
        /**
         * Stored apart from shots, so it need not match shots.size(); for example, a RoundShots
         * built with an empty or null shot list can still report a count of 18.
         */
        private int shotCount;
        /**
         * Kept as a raw long, with no unit or time zone defined here.
         */
        private long timestamp;

        public RoundShots(LocalRoundId localRoundId, ClubId clubId, CourseId courseId, String courseName,
                List<Shot> shots, int shotCount, long timestamp) {
            this.localRoundId = localRoundId;
            this.clubId = clubId;
            this.courseId = courseId;
            this.courseName = courseName;
            this.shots = shots;
            this.shotCount = shotCount;
            this.timestamp = timestamp;
        }

        public ClubId getClubId() {
            return clubId;
        }

        public CourseId getCourseId() {
            return courseId;
        }


        public String getCourseName() {
            return courseName;
        }


        public LocalRoundId getLocalRoundId() {
            return localRoundId;
        }

        public int getShotCount() {
            return shotCount;
        }

        public List<Shot> getShots() {
            return shots;
        }

        public long getTimestamp() {
            return timestamp;
        }

        /**
         * The only setter in RoundShots; it changes the count without touching the shots list.
         */
        public void setShotCount(int shotCount) {
            this.shotCount = shotCount;
        }
    }
}
