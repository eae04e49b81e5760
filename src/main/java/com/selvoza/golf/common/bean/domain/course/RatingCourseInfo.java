/*
 * Immutable summary of one rated course: club, course, name, optional background image and how
 * many ratings it has, all set once by a server-side constructor.
 */
package com.selvoza.golf.common.bean.domain.course;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.image.ImageId;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_14_12)
public class RatingCourseInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final ClubId clubId;
    private final CourseId courseId;
    private final String courseName;
    private final int ratingCount;
    @Since(clientVersion = ClientVersion.VERSION_14_15)
    private final ImageId backgroundImageId;

    /**
     * Rejects null club or course ids with NullPointerException and a negative count with
     * IllegalArgumentException; a count of 0 is allowed, and courseName and backgroundImageId may
     * be null.
     */
    @Server
    public RatingCourseInfo(ClubId clubId, CourseId courseId, String courseName, ImageId backgroundImageId, int ratingCount) {
        checkNotNull(clubId);
        checkNotNull(courseId);
        checkArgument(ratingCount >= 0);
        this.clubId = clubId;
        this.courseId = courseId;
        this.courseName = courseName;
        this.backgroundImageId = backgroundImageId;
        this.ratingCount = ratingCount;
    }

    public ImageId getBackgroundImageId() {
        return backgroundImageId;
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

    public int getRatingCount() {
        return ratingCount;
    }
}
