/*
 * Names a student group and a drill id for a group-wide assignment. Unlike the single-student
 * request, it carries no coach or student ids and does not implement WithCoachAndStudent. The
 * constructor throws NullPointerException on either null argument, and validate() then requires
 * both ids to be non-empty.
 */
package com.selvoza.golf.common.bean.request.golfschool.practice;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.StudentGroupId;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrillId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

/**
 * This class is to assign a practice drill to a student group.
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_20)
public class AssignPracticeDrillsRequestData extends ApiRequestData {

  private StudentGroupId studentGroupId;

  private PracticeDrillId id;

  public AssignPracticeDrillsRequestData(StudentGroupId studentGroupId,
      PracticeDrillId id) {
    Preconditions.checkNotNull(studentGroupId);
    Preconditions.checkNotNull(id);

    this.studentGroupId = studentGroupId;
    this.id = id;
  }

  public PracticeDrillId getId() {
    return id;
  }

  public StudentGroupId getStudentGroupId() {
    return studentGroupId;
  }

  @Override
  public void validate() {
    Validator.checkIdNotEmpty("studentGroupId", studentGroupId);
    Validator.checkIdNotEmpty("id", id);
  }
}
