/*
 * Returns two stat lists: float averages for birdie, fairway hit, GIR and par, and int maximums
 * for the same four measures. The maximums list and its element type are tagged with a later
 * @Since version than the class. Both lists are set through setters, and each stat field reads 0
 * until it is set.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.io.Serializable;
import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_5_6)
public class GetAverageStatsResponseData extends ApiResponseData {
  /**
   * Float holder for the four average measures; the fields default to 0.0f.
   */
  public static class AverageStats implements Serializable {
    private float birdie;
    private float fairwayHit;
    private float gir;
    private float par;

    public float getBirdie() {
      return birdie;
    }

    public float getFairwayHit() {
      return fairwayHit;
    }

    public float getGir() {
      return gir;
    }

    public float getPar() {
      return par;
    }

    public void setBirdie(float birdie) {
      this.birdie = birdie;
    }

    public void setFairwayHit(float fairwayHit) {
      this.fairwayHit = fairwayHit;
    }

    public void setGir(float gir) {
      this.gir = gir;
    }

    public void setPar(float par) {
      this.par = par;
    }
  }

  /**
   * Int counterpart of AverageStats for the same four measures; the fields default to 0.
   */
  @Since(clientVersion = ClientVersion.VERSION_6_7)
  public static class MaxStats implements Serializable {
    private int birdie;
    private int fairwayHit;
    private int gir;
    private int par;

    public int getBirdie() {
      return birdie;
    }

    public int getFairwayHit() {
      return fairwayHit;
    }

    public int getGir() {
      return gir;
    }

    public int getPar() {
      return par;
    }

    public void setBirdie(int birdie) {
      this.birdie = birdie;
    }

    public void setFairwayHit(int fairwayHit) {
      this.fairwayHit = fairwayHit;
    }

    public void setGir(int gir) {
      this.gir = gir;
    }

    public void setPar(int par) {
      this.par = par;
    }
  }

  private static final long serialVersionUID = 1L;

  /**
   * Null until setAverageStats is called.
   */
  private List<AverageStats> averageStats;

  /**
   * Null until setMaxStats is called.
   */
  @Since(clientVersion = ClientVersion.VERSION_6_7)
  private List<MaxStats> maxStats;

  public List<AverageStats> getAverageStats() {
    return averageStats;
  }

  public List<MaxStats> getMaxStats() {
    return maxStats;
  }

  public void setAverageStats(List<AverageStats> averageStats) {
    this.averageStats = averageStats;
  }

  public void setMaxStats(List<MaxStats> maxStats) {
    this.maxStats = maxStats;
  }
}
