/*
 * Describes where a shot ended relative to its aim point, in polar form: r is the end-to-aim
 * distance in yards, and theta is the bearing from aim to end measured against the start-to-aim
 * bearing. The Shot overload pulls the three locations and delegates to the Location overload,
 * which returns null when any point is unavailable.
 */
package com.selvoza.golf.common.bean.domain.digitalcaddy;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.geo.Location;
import com.selvoza.golf.common.bean.domain.play.PlayUtil;

import java.io.Serializable;

import app.util2.GeoUtil;

/**
 * Aim offset point expressed in yardage (r) and relative angle (theta, -180 <= theta < 180)
 */
@Since(clientVersion = ClientVersion.VERSION_15_12)
public class AimOffsetPoint implements Serializable {
  private final double r;
  private final double theta;

  public AimOffsetPoint(double r, double theta) {
    Preconditions.checkArgument(r >= 0);
    // theta must lie in [-180, 180); values outside that range throw IllegalArgumentException.
    Preconditions.checkArgument(theta >= -180.0 && theta < 180.0);
    this.r = r;
    this.theta = theta;
  }

  public static AimOffsetPoint fromShot(Shot shot) {
    // A null shot throws NullPointerException, while null locations inside a shot fall through to
    // a null result.
    Preconditions.checkNotNull(shot);
    Location startLocation = shot.getStartLocation();
    Location endLocation = shot.getEndLocation();
    Location aimLocation = shot.getAimPoint();
    return AimOffsetPoint.fromShot(startLocation, endLocation, aimLocation);
  }

  public double getR() {
    return r;
  }

  public double getTheta() {
    return theta;
  }

  public static AimOffsetPoint fromShot(Location startLocation, Location endLocation, Location aimLocation) {
    GeoPoint startPoint = startLocation != null ? startLocation.geoPoint() : null;
    GeoPoint endPoint = endLocation != null ? endLocation.geoPoint() : null;
    GeoPoint aimPoint = aimLocation != null ? aimLocation.geoPoint() : null;
    if (!GeoPoint.isAvailable(startPoint) || !GeoPoint.isAvailable(endPoint) || !GeoPoint.isAvailable(aimPoint)) {
      return null;
    }

    double r = PlayUtil.meters2Yardages(GeoUtil.distanceMeters(endPoint, aimPoint));
    double t = GeoUtil.initialBearing(startPoint, aimPoint);
    double endPointBearing = GeoUtil.initialBearing(aimPoint, endPoint);
    // Example: a start-to-aim bearing of 350 and an aim-to-end bearing of 10 give -340, which the
    // branch below wraps to 20.
    double theta = endPointBearing - t;
    if (theta >= 180.0) {
      theta -= 360.0;
    } else if (theta < -180.0) {
      theta += 360.0;
    }
    return new AimOffsetPoint(r, theta);
  }
}
