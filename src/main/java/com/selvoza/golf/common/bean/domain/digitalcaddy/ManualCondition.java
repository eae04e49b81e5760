/*
 * Stores manually entered playing conditions: wind direction in degrees, wind speed in mph,
 * temperature in Fahrenheit, an elevation difference in feet, and a baseline elevation. Each field
 * has a plain getter and setter with no range checks, so any double can be stored.
 */
package com.selvoza.golf.common.bean.domain.digitalcaddy;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_13_14)
public class ManualCondition implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Until a setter runs, each getter returns these initial values exactly, so readers can compare
   * against them to spot untouched fields.
   */
  private double windDegree = -9999.0D;
  private double speedInMPH = -500.0D;
  private double temperatureInF = -500.0D;
  private double elevationDiffInFeet = 999999999.0D;
  private double baselineElevation = 999999999.0D;

  public double getBaselineElevation() {
    return this.baselineElevation;
  }

  public double getElevationDiffInFeet() {
    return this.elevationDiffInFeet;
  }

  public double getSpeedInMPH() {
    return this.speedInMPH;
  }

  public double getTemperatureInF() {
    return this.temperatureInF;
  }

  public double getWindDegree() {
    return this.windDegree;
  }

  public void setBaselineElevation(double baselineElevation) {
    this.baselineElevation = baselineElevation;
  }

  public void setElevationDiffInFeet(double elevationDiffInFeet) {
    this.elevationDiffInFeet = elevationDiffInFeet;
  }

  public void setSpeedInMPH(double speedInMPH) {
    this.speedInMPH = speedInMPH;
  }

  public void setTemperatureInF(double temperatureInF) {
    this.temperatureInF = temperatureInF;
  }

  public void setWindDegree(double windDegree) {
    this.windDegree = windDegree;
  }
}
