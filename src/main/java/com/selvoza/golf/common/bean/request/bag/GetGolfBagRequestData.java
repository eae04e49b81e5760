/*
 * Request for the golf bag, built either from a UserId or from a ClubId and CourseId pair that
 * must both be non-null. A shot-statistics flag can be set after construction. validate only
 * enforces that a courseId comes with a non-empty clubId.
 */
package com.selvoza.golf.common.bean.request.bag;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

/**
 * query all sticks that the user has and all sticks in warehouse.
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_13_12)
public class GetGolfBagRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    // app 15.3+
    @Since(clientVersion = ClientVersion.VERSION_15_3)
    private ClubId clubId;

    // app 15.3+
    @Since(clientVersion = ClientVersion.VERSION_15_3)
    private CourseId courseId;

    /**
     * Left null by the club-and-course constructor, so requests built that way carry no user.
     */
    private UserId userId;

    @Since(clientVersion = ClientVersion.VERSION_15_3)
    private boolean needShotStats;

    /**
     * Leaves clubId and courseId null and needShotStats false.
     */
    public GetGolfBagRequestData(UserId userId) {
        this.userId = userId;
    }

    public GetGolfBagRequestData(ClubId clubId, CourseId courseId) {
        // Guava throws NullPointerException here if either id is null, before any field is set.
        Preconditions.checkNotNull(clubId);
        Preconditions.checkNotNull(courseId);
        this.clubId = clubId;
        this.courseId = courseId;
    }

    public ClubId getClubId() {
        return clubId;
    }

    public CourseId getCourseId() {
        return courseId;
    }

    public UserId getUserId() {
        return userId;
    }

    public boolean isNeedShotStats() {
        return needShotStats;
    }

    public void setNeedShotStats(boolean needShotStats) {
        this.needShotStats = needShotStats;
    }

    @Override
    public void validate() {
        // Without a courseId nothing is checked, so a request built from a UserId passes this
        // method.
        if (courseId != null) {
            Validator.checkIdNotEmpty("clubId", clubId);
        }
    }
}
