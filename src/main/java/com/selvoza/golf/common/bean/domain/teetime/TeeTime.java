/*
 * Bookable tee-time slot from a vendor. The constructor takes a VendorClubId, derives clubVendor
 * from it, and stores the date, supported player counts, hot-deal flag and rates. clubId and
 * courseId are attached later through processClubInfo or the setters. A sentinel course id stands
 * in for a missing course, and getNotDummyCourseId turns it back into null.
 */
package com.selvoza.golf.common.bean.domain.teetime;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.misc.DateTime;
import com.selvoza.golf.common.bean.domain.vendorclub.ClubVendor;
import com.selvoza.golf.common.bean.domain.vendorclub.VendorClubId;
import com.selvoza.golf.common.bean.domain.vendorclub.WithVendorClubId;

import java.io.Serializable;
import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_6)
public class TeeTime implements Serializable, WithTeeTimeRates, WithVendorClubId {
  private static final long serialVersionUID = 1L;
  /**
   * Sentinel course id, matched through CourseId.equals rather than by reference.
   */
  @Since(clientVersion = ClientVersion.VERSION_7_9)
  public static final CourseId DUMMY_COURSE_ID_FOR_TEE_TIME = new CourseId("DUMMY_FOR_TEE_TIME");
  /**
   * Player limit exposed as a constant; nothing in this class checks supportedPlayerCounts against
   * it.
   */
  public static final int MAX_PLAYER_COUNT = 5;
  private ClubId clubId;
  @Since(clientVersion = ClientVersion.VERSION_8_14)
  private ClubVendor clubVendor;
  private CourseId courseId;
  private DateTime dateTime;
  private boolean hasHotDealRate;
  @Server
  private VendorClubId vendorClubId;
  private List<Integer> supportedPlayerCounts;
  private List<TeeTimeRate> teeTimeRates;

  /**
   * vendorClubId must be non-null, because getVendor is called on it immediately. The list
   * arguments are stored as the references passed in.
   */
  public TeeTime(VendorClubId vendorClubId, DateTime dateTime, List<Integer> supportedPlayerCounts, boolean hasHotDealRate,
                 List<TeeTimeRate> teeTimeRates) {
    this.vendorClubId = vendorClubId;
    // Derived once here; neither clubVendor nor vendorClubId has a setter, so the two stay
    // consistent after construction.
    this.clubVendor = vendorClubId.getVendor();
    this.dateTime = dateTime;
    this.supportedPlayerCounts = supportedPlayerCounts;
    this.hasHotDealRate = hasHotDealRate;
    this.teeTimeRates = teeTimeRates;
  }

  /**
   * Example: the sentinel id gives null, null gives null, and any other id is returned unchanged.
   */
  public static CourseId getNotDummyCourseId(CourseId courseId) {
    return courseId != null && courseId.equals(DUMMY_COURSE_ID_FOR_TEE_TIME)
        ? null : courseId;
  }

  public ClubId getClubId() {
    return clubId;
  }

  public ClubVendor getClubVendor() {
    return clubVendor;
  }

  public CourseId getCourseId() {
    return courseId;
  }

  public DateTime getDateTime() {
    return dateTime;
  }

  public List<Integer> getSupportedPlayerCounts() {
    return supportedPlayerCounts;
  }

  @Override
  public List<TeeTimeRate> getTeeTimeRates() {
    return teeTimeRates;
  }

  @Override
  public VendorClubId getVendorClubId() {
    return vendorClubId;
  }

  public boolean isHasHotDealRate() {
    return hasHotDealRate;
  }

  /**
   * clubId must be non-null, or Preconditions throws NullPointerException before any field
   * changes. courseId may be null. setClubId, by contrast, accepts null without a check.
   */
  public void processClubInfo(ClubId clubId, CourseId courseId) {
    Preconditions.checkNotNull(clubId);
    this.clubId = clubId;
    this.courseId = courseId;
  }

  public void setClubId(ClubId clubId) {
    this.clubId = clubId;
  }

  public void setCourseId(CourseId courseId) {
    this.courseId = courseId;
  }

  public void setHasHotDealRate(boolean hasHotDealRate) {
    this.hasHotDealRate = hasHotDealRate;
  }

  public void setSupportedPlayerCounts(List<Integer> supportedPlayerCounts) {
    this.supportedPlayerCounts = supportedPlayerCounts;
  }

  public void setTeeTimeRates(List<TeeTimeRate> teeTimeRates) {
    this.teeTimeRates = teeTimeRates;
  }
}
