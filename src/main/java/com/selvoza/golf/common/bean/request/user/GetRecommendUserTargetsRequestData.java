/*
 * Requests recommended user targets for an optional club and course, AES_USER encrypted from
 * version 13.15. Both ids are stored unchecked, and validate enforces how they must be paired.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_13_15)
public class GetRecommendUserTargetsRequestData extends ApiRequestData
{

    private ClubId clubId;
    private CourseId courseId;

    public GetRecommendUserTargetsRequestData(ClubId clubId, CourseId courseId)
    {
        this.clubId = clubId;
        this.courseId = courseId;
    }

    public ClubId getClubId()
    {
        return clubId;
    }

    public CourseId getCourseId()
    {
        return courseId;
    }

    @Override
    public void validate()
    {
        // The course decides the rule: with a course, the club id must be present and non-empty,
        // and without one, the club must be null. So (club, course) and (null, null) pass, while
        // (club, null) fails the null check.
        if (courseId != null)
        {
            Validator.checkIdNotEmpty("clubId", clubId);
        }
        else
        {
            Validator.checkNull("clubId", clubId);
        }
    }

}
