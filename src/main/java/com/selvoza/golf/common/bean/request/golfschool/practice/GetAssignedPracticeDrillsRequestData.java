/*
 * Requests one page of assigned practice drills for a coach and student pair, with paging state
 * kept by BasePageRequestData through the page token. Both user ids are exposed through
 * WithCoachAndStudent.
 */
package com.selvoza.golf.common.bean.request.golfschool.practice;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.BasePageRequestData;
import com.selvoza.golf.common.bean.request.golfschool.WithCoachAndStudent;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GetAssignedPracticeDrillsRequestData extends BasePageRequestData
    implements WithCoachAndStudent {

  private UserId coachId;

  private UserId studentId;

  public GetAssignedPracticeDrillsRequestData(String pageToken, UserId coachId,
      UserId studentId) {
    // Java requires super to run first, so the page token is stored before the null checks on the
    // ids.
    super(pageToken);
    Preconditions.checkNotNull(coachId);
    Preconditions.checkNotNull(studentId);

    this.coachId = coachId;
    this.studentId = studentId;
  }

  @Override
  public UserId getCoachId() {
    return coachId;
  }

  @Override
  public UserId getStudentId() {
    return studentId;
  }

  @Override
  public void validate() {
    Validator.checkIdNotEmpty("coachId", coachId);
    Validator.checkIdNotEmpty("studentId", studentId);
    // The same coach and student rules as AssignPracticeDrillRequestData apply here, including
    // that the two ids must differ.
    Validator.checkFalseWithMessage("coachId can't equal to studentId", coachId.equals(studentId));
  }
}
