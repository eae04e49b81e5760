/*
 * Deprecated response page of course ratings for a club, with their name cards and the next page
 * token passed to the superclass.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.bean.domain.course.CourseRating;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.BasePageResponseData;

import java.util.List;

@Deprecated
@DeprecatedSince(clientVersion = ClientVersion.VERSION_14_15)
public class GetCourseRatingsByClubResponseData extends BasePageResponseData {
    private List<CourseRating> courseRatings;
    private List<NameCard> nameCards;

    /**
     * Stores both lists as given, so null lists pass through unchanged.
     */
    public GetCourseRatingsByClubResponseData(List<CourseRating> courseRatings, String newPageToken,
            List<NameCard> nameCards) {
        super(newPageToken);
        this.courseRatings = courseRatings;
        this.nameCards = nameCards;
    }

    public List<CourseRating> getCourseRatings() {
        return courseRatings;
    }

    public List<NameCard> getNameCards() {
        return nameCards;
    }
}
