/*
 * Response carrying a course tip, which may also be replaced through the setter.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.insights.CourseTip;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_14_23)
public class GetCourseTipResponseData extends ApiResponseData {
    private CourseTip courseTip;

    public GetCourseTipResponseData(CourseTip courseTip) {
        this.courseTip = courseTip;
    }

    public CourseTip getCourseTip() {
        return courseTip;
    }

    /**
     * Lets the tip be replaced after construction, so the constructor value is not final.
     */
    public void setCourseTip(CourseTip courseTip) {
        this.courseTip = courseTip;
    }
}
