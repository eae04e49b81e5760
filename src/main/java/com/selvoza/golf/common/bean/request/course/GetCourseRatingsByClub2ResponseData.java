/*
 * Response page of course ratings for a club, plus the name cards that go with them and the next
 * page token. The lists are fixed at construction. The rating summary and total count are filled
 * in together by one server-side setter.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.CourseRating;
import com.selvoza.golf.common.bean.domain.course.CourseRatingSummary;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.BasePageResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_14_15)
public class GetCourseRatingsByClub2ResponseData extends BasePageResponseData {
    /**
     * Stays 0 until the setter below is called, so a 0 does not tell an empty club apart from a
     * count that was never set.
     */
    private int courseRatingCount;
    private CourseRatingSummary courseRatingSummary;
    private final List<CourseRating> courseRatings;
    private final List<NameCard> nameCards;

    public GetCourseRatingsByClub2ResponseData(List<CourseRating> courseRatings, String newPageToken,
            List<NameCard> nameCards) {
        super(newPageToken);

        this.courseRatings = courseRatings;
        this.nameCards = nameCards;
    }

    public int getCourseRatingCount() {
        return courseRatingCount;
    }

    public CourseRatingSummary getCourseRatingSummary() {
        return courseRatingSummary;
    }

    public List<CourseRating> getCourseRatings() {
        return courseRatings;
    }

    public List<NameCard> getNameCards() {
        return nameCards;
    }

    /**
     * Sets the summary and the count in one call so that they are always assigned together.
     */
    @Server
    public void setCourseRatingSummaryAndCourseRatingCount(CourseRatingSummary courseRatingSummary,
            int courseRatingCount) {
        this.courseRatingSummary = courseRatingSummary;
        this.courseRatingCount = courseRatingCount;
    }
}
