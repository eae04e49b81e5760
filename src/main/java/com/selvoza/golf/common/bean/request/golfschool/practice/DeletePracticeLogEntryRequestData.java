/*
 * Names one practice log entry to delete, either by a PracticeLogId or by a PracticeId from the
 * separate practice package. Each constructor takes one kind of id, throws NullPointerException on
 * null and sets the other field to null, so a request built through them holds exactly one id.
 */
package com.selvoza.golf.common.bean.request.golfschool.practice;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeLogId;
import com.selvoza.golf.common.bean.domain.practice.PracticeId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class DeletePracticeLogEntryRequestData extends ApiRequestData {

  private final PracticeLogId practiceLogId;

  private final PracticeId practiceId;

  public DeletePracticeLogEntryRequestData(PracticeLogId practiceLogId) {
    Preconditions.checkNotNull(practiceLogId);
    this.practiceLogId = practiceLogId;
    this.practiceId = null;
  }

  public PracticeId getPracticeId() {
    return practiceId;
  }

  public PracticeLogId getPracticeLogId() {
    return practiceLogId;
  }

  @Override
  public void validate() {
    // validate() restates that invariant, so a request whose fields were filled some other way,
    // with both ids or neither set, fails the check.
    Validator.checkExactlyOneNotNull("only one of practiceLogId and practiceId should has value",
        practiceLogId, practiceId);
  }

  public DeletePracticeLogEntryRequestData(PracticeId practiceId) {
    Preconditions.checkNotNull(practiceId);
    this.practiceId = practiceId;
    this.practiceLogId = null;
  }
}
