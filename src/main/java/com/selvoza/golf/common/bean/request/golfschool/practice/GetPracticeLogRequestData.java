/*
 * Requests a page of practice log data for an interval type, with an optional drill type and user
 * id that are set after construction.
 */
package com.selvoza.golf.common.bean.request.golfschool.practice;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.BasePageRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GetPracticeLogRequestData extends BasePageRequestData {

  /**
   * UNKNOWN is a non-null value, so it passes validate() like WEEKLY and MONTHLY.
   */
  public enum IntervalType {
    UNKNOWN,
    WEEKLY,
    MONTHLY,
  }

  private PracticeDrill.Type drillType;

  private IntervalType intervalType;

  private UserId userId;

  /**
   * Only intervalType is required here; drillType and userId start as null and change only through
   * their setters.
   */
  public GetPracticeLogRequestData(String pageToken, IntervalType intervalType) {
    super(pageToken);
    Preconditions.checkNotNull(intervalType);
    this.intervalType = intervalType;
  }

  public PracticeDrill.Type getDrillType() {
    return drillType;
  }

  public IntervalType getIntervalType() {
    return intervalType;
  }

  public UserId getUserId() {
    return userId;
  }

  public void setDrillType(PracticeDrill.Type drillType) {
    this.drillType = drillType;
  }

  /**
   * This setter accepts null without a check, which is why validate() repeats the null check the
   * constructor made.
   */
  public void setIntervalType(IntervalType intervalType) {
    this.intervalType = intervalType;
  }

  public void setUserId(UserId userId) {
    this.userId = userId;
  }

  @Override
  public void validate() {
    Validator.checkNotNull("intervalType", intervalType);
  }
}
