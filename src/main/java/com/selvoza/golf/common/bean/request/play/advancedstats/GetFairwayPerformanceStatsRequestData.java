/*
 * Request for fairway performance stats of one round at a given club and course. All three ids are
 * required when the object is built, and there are no setters, so they cannot change afterwards.
 * validate then checks that none of the ids is empty.
 */
package com.selvoza.golf.common.bean.request.play.advancedstats;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_9_4)
public class GetFairwayPerformanceStatsRequestData extends ApiRequestData {

    private ClubId clubId;
    private CourseId courseId;
    private RoundId roundId;

    /**
     * A null id throws NullPointerException here, before validate ever runs.
     */
    public GetFairwayPerformanceStatsRequestData(ClubId clubId, CourseId courseId, RoundId roundId) {
        Preconditions.checkNotNull(clubId);
        Preconditions.checkNotNull(courseId);
        Preconditions.checkNotNull(roundId);
        this.clubId = clubId;
        this.courseId = courseId;
        this.roundId = roundId;
    }

    public ClubId getClubId() {
        return clubId;
    }

    public CourseId getCourseId() {
        return courseId;
    }

    public RoundId getRoundId() {
        return roundId;
    }

    /**
     * The ids are checked in a fixed order: club, then course, then round.
     */
    @Override
    public void validate() {
        Validator.checkIdNotEmpty("clubId", clubId);
        Validator.checkIdNotEmpty("courseId", courseId);
        Validator.checkIdNotEmpty("roundId", roundId);
    }
}
