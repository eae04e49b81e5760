/*
 * Holds one ErrorCode for a group assignment; compared with the single-student response it adds
 * DELETED_GROUP and has neither USER_NOT_EXIST nor NO_LINKED_COACH.
 */
package com.selvoza.golf.common.bean.request.golfschool.practice;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

/**
 * Response to assigning a practice drill to a student group.
 */
@Since(clientVersion = ClientVersion.VERSION_15_20)
public class AssignPracticeDrillsResponseData extends ApiResponseData {

  public enum ErrorCode {
    SUCCESS,
    UNKNOWN,
    DELETED_GROUP,
    DELETED_DRILL,
  }

  private ErrorCode errorCode;

  public AssignPracticeDrillsResponseData(ErrorCode errorCode) {
    this.errorCode = errorCode;
  }

  public ErrorCode getErrorCode() {
    return errorCode;
  }
}
