/*
 * Response data that groups shot data by stick. It holds a list of StickShots entries, each with a
 * stick's type, number, loft angle, image id, its shots and summary figures: shot count, average
 * distance and max distance. The outer object is built either empty or from a ready list, which it
 * stores and returns by reference. Inside StickShots, every field is fixed at construction except
 * the shot count, which setShotCount can overwrite later.
 */
package com.selvoza.golf.common.bean.request.digitalcaddy;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_5_7)
public class GetStickShotsResponseData extends ApiResponseData {
  private static final long serialVersionUID = 1L;

  /**
   * One stick's entry; getters return the stored values unchanged, and the list of shots is kept
   * by reference just as it was passed in.
   */
  public static class StickShots {
    /** The average shot distance of this stick. */
    @Since(clientVersion = ClientVersion.VERSION_6_2)
    private double averageDistance;

    /**
     * The loftAngle of this stick. Since 16.11
     */
    @Since(clientVersion = ClientVersion.VERSION_16_11)
    private float loftAngle;

    /**
     * The max shot distance among these shots.
     */
    @Since(clientVersion = ClientVersion.VERSION_6_2)
    private double maxDistance;

    /**
     * The number of shots.
     */
    private int shotCount;

    /**
     * The image of this stick.
     */
    private ImageId stickImageId;

    /**
     * The number of this stick.
     */
    private String stickNumber;

    /**
     * The type of this stick.
     * 
     * @see com.selvoza.golf.common.bean.domain.bag.Stick.Type
     */
    private Stick.Type stickType;

    /**
     * The shots of this stick.
     */
    private List<Shot> shots;

    public StickShots(Stick.Type type, String number, float loftAngle, ImageId stickImageId,
        List<Shot> shots, int noOfShots) {
      // Delegates with averageDistance and maxDistance set to 0, so callers without distance
      // figures still get numbers. For example, StickShots(type, "7", 34f, img, shots, 5) yields
      // shotCount 5, averageDistance 0.0 and maxDistance 0.0.
      this(type, number, loftAngle, stickImageId, shots, noOfShots, 0, 0);
    }

    public StickShots(Stick.Type type, String number, float loftAngle, ImageId stickImageId,
        List<Shot> shots, int noOfShots, double averageDistance, double maxDistance) {
      super();
      this.stickType = type;
      this.stickNumber = number;
      this.loftAngle = loftAngle;
      this.stickImageId = stickImageId;
      this.shots = shots;
      // The count comes from noOfShots, not from shots.size(), so the two may differ when callers
      // pass a partial or null list.
      this.shotCount = noOfShots;
      this.averageDistance = averageDistance;
      this.maxDistance = maxDistance;
    }

    public double getAverageDistance() {
      return averageDistance;
    }

    public float getLoftAngle() {
      return loftAngle;
    }

    public double getMaxDistance() {
      return maxDistance;
    }

    public int getShotCount() {
      return shotCount;
    }

    public List<Shot> getShots() {
      return shots;
    }

    public ImageId getStickImageId() {
      return stickImageId;
    }

    public String getStickNumber() {
      return stickNumber;
    }

    public Stick.Type getStickType() {
      return stickType;
    }

    /**
     * This is the only setter in StickShots, so the shot count is the one value that can change
     * after the entry is built.
     */
    public void setShotCount(int shotCount) {
      this.shotCount = shotCount;
    }
  }

  /**
   * The shots grouped by stick.
   */
  private List<StickShots> stickShots;

  /**
   * Leaves stickShots null, so getStickShots returns null until the list-taking constructor is
   * used instead.
   */
  public GetStickShotsResponseData() {
  }

  public List<StickShots> getStickShots() {
    return stickShots;
  }

  public GetStickShotsResponseData(List<StickShots> stickShots) {
    this.stickShots = stickShots;
  }
}
