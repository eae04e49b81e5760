/*
 * Persisted settings record marked with @Entity for the teetime database. It holds a hot-deal
 * discount percentage, a recommendation percentage and a deprecated service-disable timestamp. It
 * has plain getters and setters and no range checks.
 */
package com.selvoza.golf.common.bean.domain.teetime;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

@Entity(database = "teetime")
public class TeeTimeGlobalSetting implements Serializable {
  private static final long serialVersionUID = 1L;
  /**
   * Stored as an int with no range check; it stays 0 until set.
   */
  @Since(clientVersion = ClientVersion.VERSION_8_3)
  private int hotDealDiscountPercentage;
  /**
   * Held as a primitive double, so it reads 0.0 until set.
   */
  @NotNull
  private double recommendationPercentage;
  /**
   * Deprecated along with its getter and setter; it stays 0 until set.
   */
  @Since(clientVersion = ClientVersion.VERSION_14_1)
  @Deprecated
  private long teeTimeServiceDisableTimestamp;

  public int getHotDealDiscountPercentage() {
    return hotDealDiscountPercentage;
  }

  public double getRecommendationPercentage() {
    return recommendationPercentage;
  }

  @Deprecated
  public long getTeeTimeServiceDisableTimestamp() {
    return teeTimeServiceDisableTimestamp;
  }

  public void setHotDealDiscountPercentage(int hotDealDiscountPercentage) {
    this.hotDealDiscountPercentage = hotDealDiscountPercentage;
  }

  public void setRecommendationPercentage(double recommendationPercentage) {
    this.recommendationPercentage = recommendationPercentage;
  }

  @Deprecated
  public void setTeeTimeServiceDisableTimestamp(long teeTimeServiceDisableTimestamp) {
    this.teeTimeServiceDisableTimestamp = teeTimeServiceDisableTimestamp;
  }
}
