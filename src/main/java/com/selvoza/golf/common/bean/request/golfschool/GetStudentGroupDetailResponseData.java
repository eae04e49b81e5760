/*
 * Answer to a group-detail request: the group itself plus a list of StudentEntry rows borrowed
 * from GetMyStudentListResponseData, so each row carries a name card, remark, homework list and
 * timestamp. Both values are set once by the constructor and have no setters or null checks.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.StudentGroup;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_14_33)
public class GetStudentGroupDetailResponseData extends ApiResponseData {

    private StudentGroup studentGroup;
    private List<GetMyStudentListResponseData.StudentEntry> studentEntries;


    public GetStudentGroupDetailResponseData(StudentGroup studentGroup, List<GetMyStudentListResponseData.StudentEntry> studentEntries) {
        this.studentGroup = studentGroup;
        this.studentEntries = studentEntries;
    }

    public List<GetMyStudentListResponseData.StudentEntry> getStudentEntries() {
        return studentEntries;
    }

    public StudentGroup getStudentGroup() {
        return studentGroup;
    }
}
