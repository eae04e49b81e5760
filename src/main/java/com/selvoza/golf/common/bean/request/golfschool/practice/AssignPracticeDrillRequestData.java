/*
 * Asks to assign one practice drill, by id, from a coach to a student. Both users are exposed
 * through WithCoachAndStudent so code written against that interface can read the pair. The
 * constructor rejects null for all three ids with NullPointerException, and validate() adds
 * emptiness and distinctness checks.
 */
package com.selvoza.golf.common.bean.request.golfschool.practice;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrillId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.common.bean.request.golfschool.WithCoachAndStudent;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class AssignPracticeDrillRequestData extends ApiRequestData implements WithCoachAndStudent {

  private UserId coachId;

  private UserId studentId;

  private PracticeDrillId id;

  public AssignPracticeDrillRequestData(UserId coachId, UserId studentId, PracticeDrillId id) {
    Preconditions.checkNotNull(coachId);
    Preconditions.checkNotNull(studentId);
    Preconditions.checkNotNull(id);

    this.coachId = coachId;
    this.studentId = studentId;
    this.id = id;
  }

  @Override
  public UserId getCoachId() {
    return coachId;
  }

  public PracticeDrillId getId() {
    return id;
  }

  @Override
  public UserId getStudentId() {
    return studentId;
  }

  @Override
  public void validate() {
    Validator.checkIdNotEmpty("coachId", coachId);
    Validator.checkIdNotEmpty("studentId", studentId);
    // A request whose coach and student ids are equal fails here, so a user cannot be both sides
    // of the assignment.
    Validator.checkFalseWithMessage("coachId can't equal to studentId", coachId.equals(studentId));
    Validator.checkIdNotEmpty("id", id);
  }
}
