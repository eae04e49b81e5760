package com.selvoza.golf.common.bean.request.digitalcaddy;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.domain.bag.StickId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

/**
 * Asks for a user's shots with one stick. The stick is named either by its id or by its type,
 * number and loft angle.
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_5_7)
public class GetStickShotsRequestData extends ApiRequestData {
  private static final long serialVersionUID = 1L;

  /*
   * The stick id.
   */
  @Since(clientVersion = ClientVersion.VERSION_13_12)
  private StickId stickId;

  /*
   * The stick loft angle of this stick. Since 16.11
   */
  @Since(clientVersion = ClientVersion.VERSION_16_11)
  private Float stickLoftAngle;

  /*
   * The stick number.
   */
  private String stickNumber;

  /*
   * The type of a stick.
   */
  private Stick.Type stickType;

  /*
   * The user id.
   */
  private UserId userId;

  /**
   * Selects the stick by type, number and loft angle, and leaves stickId null. Only userId is
   * required here. Type and number are paired up later, in validate.
   */
  public GetStickShotsRequestData(UserId userId, Stick.Type stickType, String stickNumber, Float loftAngle) {
    Preconditions.checkNotNull(userId);
    this.userId = userId;
    this.stickType = stickType;
    this.stickNumber = stickNumber;
    this.stickLoftAngle = loftAngle;
  }

  /**
   * Selects the stick by type and number alone; the loft angle stays null.
   */
  public GetStickShotsRequestData(UserId userId, Stick.Type stickType, String stickNumber) {
    this(userId, stickType, stickNumber, null);
  }

  /**
   * The stick id.
   */
  public StickId getStickId() {
    return stickId;
  }

  /** The stick loft angle of this stick. */
  public Float getStickLoftAngle() {
    return stickLoftAngle;
  }

  /**
   * The stick number.
   */
  public String getStickNumber() {
    return stickNumber;
  }

  /**
   * The type of a stick.
   */
  public Stick.Type getStickType() {
    return stickType;
  }

  /**
   * The user id.
   */
  public UserId getUserId() {
    return userId;
  }

  @Override
  public void validate() {
    Validator.checkIdNotEmpty("userId", userId);
    // Stick type and stick number are either both missing or both set
    if (stickType == null && Strings.isNullOrEmpty(stickNumber)) {
      return;
    } else {
      // An empty number counts as missing, so a type with "" fails here. The loft angle is never
      // checked.
      Validator.checkArgument("either stick type or stick number is null", stickType != null
          && !Strings.isNullOrEmpty(stickNumber));
    }
  }

  /**
   * Selects the stick by id. Type, number and loft stay null, which validate accepts as the "both
   * missing" case.
   */
  public GetStickShotsRequestData(UserId userId, StickId stickId) {
    Preconditions.checkNotNull(userId);
    Preconditions.checkNotNull(stickId);

    this.userId = userId;
    this.stickId = stickId;
  }
}
