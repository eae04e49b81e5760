package com.selvoza.golf.common.bean.request.digitalcaddy;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotDetail;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotId;
import com.selvoza.golf.common.bean.domain.digitalcaddy.SolidShotEmoji;
import com.selvoza.golf.common.bean.domain.feed.activity.Visibility;
import com.selvoza.golf.common.bean.domain.geo.Location;
import com.selvoza.golf.common.bean.domain.misc.Bool;
import com.selvoza.golf.common.bean.domain.misc.ClientVersionUtil;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_6_1)
public class UpdateShotRequestData extends ApiRequestData {
  private static final long serialVersionUID = 1L;

  /**
   * Aim point GPS location
   */
  @Since(clientVersion = ClientVersion.VERSION_15_12)
  private Location aimPoint;

  /**
   * Deprecated since 13.14
   */
  @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_14)
  @Deprecated
  private float distance;

  /**
   * Deprecated since 6.2; must be false
   */
  @DeprecatedSince(clientVersion = ClientVersion.VERSION_6_2)
  @Deprecated
  private boolean needChangeStickDistanceType;

  /**
   * Visibility of the shot.
   */
  @Since(clientVersion = ClientVersion.VERSION_12_6)
  private Visibility visibility;

  /**
   * The unique ID of the shot
   */
  private ShotId shotId;

  /**
   * The start GPS point of the shot
   */
  private Location startLocation;

  /**
   * The end GPS point of the shot
   */
  private Location endLocation;

  /**
   * The shot detail
   */
  private ShotDetail detail;

  /**
   * The identifier of Solid shot emoji
   */
  @Since(clientVersion = ClientVersion.VERSION_9_4)
  private SolidShotEmoji solidShotEmoji;

  /**
   * Whether the shot is a solid shot.
   */
  @Since(clientVersion = ClientVersion.VERSION_13_7)
  private Bool solidShot;

  /**
   * shotId, start and detail must be non-null, but end may be null. Aim point and visibility come
   * only through setters. The deprecated fields keep their defaults, 0 and false, which validate
   * requires.
   */
  public UpdateShotRequestData(ShotId shotId, Location start, Location end, ShotDetail detail,
      SolidShotEmoji solidShotEmoji, Bool isSolidShot) {
    Preconditions.checkNotNull(shotId);
    Preconditions.checkNotNull(start);
    Preconditions.checkNotNull(detail);
    this.shotId = shotId;
    this.startLocation = start;
    this.endLocation = end;
    this.detail = detail;
    this.solidShotEmoji = solidShotEmoji;
    this.solidShot = isSolidShot;
  }

  /**
   * Aim point GPS location
   * 
   * @since 15.12
   */
  public Location getAimPoint() {
    return aimPoint;
  }

  /**
   * The shot detail
   */
  public ShotDetail getDetail() {
    return detail;
  }

  /**
   * The end GPS point of the shot
   */
  public Location getEndLocation() {
    return endLocation;
  }

  /**
   * The unique ID of the shot
   */
  public ShotId getShotId() {
    return shotId;
  }

  /**
   * Whether the shot is a solid shot.
   * 
   * @since 13.7
   */
  public Bool getSolidShot() {
    return solidShot;
  }

  /**
   * The identifier of Solid shot emoji
   */
  public SolidShotEmoji getSolidShotEmoji() {
    return solidShotEmoji;
  }

  /**
   * The start GPS point of the shot
   */
  public Location getStartLocation() {
    return startLocation;
  }

  /**
   * Visibility of the shot.
   * 
   * @since 12.6
   */
  public Visibility getVisibility() {
    return visibility;
  }

  public void setAimPoint(Location aimPoint) {
    this.aimPoint = aimPoint;
  }

  /**
   * Whether the shot is a solid shot.
   * 
   * @since 13.7
   */
  public void setSolidShot(Bool solidShot) {
    this.solidShot = solidShot;
  }

  /**
   * The identifier of Solid shot emoji
   * 
   * @since 9.4
   */
  public void setSolidShotEmoji(SolidShotEmoji solidShotEmoji) {
    this.solidShotEmoji = solidShotEmoji;
  }

  /**
   * Visibility of the shot.
   * 
   * @since 12.6
   */
  public void setVisibility(Visibility visibility) {
    this.visibility = visibility;
  }

  @Override
  public void validate() {
    Validator.checkIdNotEmpty("shot.shotId", shotId);
    Validator.checkNotNull("shot.startLocation", startLocation);
    // Runs after the null check above, so this call cannot hit a null start.
    startLocation.validate();

    // The end location is only required for requests from older clients
    if (ClientVersionUtil
        .isRequestCreateVersionLessThan(ClientVersion.VERSION_14_25)) {
      Validator.checkNotNull("shot.endLocation", endLocation);
    }
    // Newer clients may leave the end out, so it is validated only when present.
    if (endLocation != null) {
      endLocation.validate();
    }

    // Still checked though deprecated. The default 0 passes.
    Validator.checkArgument("shot distance less than 0", distance >= 0);

    Validator.checkNotNull("shot.detail", detail);
    // Must run before detail.validate, so that validate sees null in place of enum values unknown
    // here.
    detail.fixUnknownEnumsToNull();
    detail.validate();

    // Clients that never send this flag leave the primitive at false, which passes.
    Validator.checkObjectEquals("needChangeStickDistanceType", Boolean.FALSE, needChangeStickDistanceType);
    // validate also rewrites these two fields through fixUnknown, so it changes the request as
    // well as checking it.
    visibility = Visibility.fixUnknown(visibility);
    solidShot = Bool.fixUnknown(solidShot);

    // Optional, and only sent from 15.12 on.
    if (aimPoint != null) {
      aimPoint.validate();
    }
  }
}
