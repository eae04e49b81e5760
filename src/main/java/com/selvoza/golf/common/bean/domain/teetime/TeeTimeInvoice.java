/*
 * Mutable invoice for one tee-time booking. Only the vendor is required at construction, and all
 * other fields are filled through setters. @NotNull marks several fields, but in this class only
 * the vendor is enforced in code. hasRedeem reads through the rate to its payment fee.
 */
package com.selvoza.golf.common.bean.domain.teetime;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.misc.DateTime;
import com.selvoza.golf.common.bean.domain.vendorclub.ClubVendor;
import com.selvoza.golf.common.bean.domain.vendorclub.VendorClubId;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_7_6)
public class TeeTimeInvoice implements Serializable {
  private static final long serialVersionUID = 1L;
  @NotNull
  private ClubId clubId;
  private CourseId courseId;
  @Server
  private String customerToken;
  @NotNull
  private DateTime dateTime;
  /**
   * Stays 0 until set; nothing here compares it with the current time.
   */
  private long expiredTimestamp;
  @Server
  private String originalContent;
  /**
   * Stays 0 until set, and it is not checked against TeeTime.MAX_PLAYER_COUNT here.
   */
  private int playerCount;
  @Since(clientVersion = ClientVersion.VERSION_8_30)
  private boolean promotionForCoupon;
  @NotNull
  private TeeTimeContact teeTimeContact;
  @NotNull
  private TeeTimeRate teeTimeRate;
  private String terms;
  /**
   * Kept apart from dateTime; the setters do not sync the two, so a caller changing one must set
   * the other.
   */
  private long timestampOfDateTime;
  private String token;
  @NotNull
  @Server
  private VendorClubId vendorClubId;
  /**
   * Has no setter and is not derived from vendorClubId (unlike TeeTime), so the two can disagree
   * if the caller sets them inconsistently.
   */
  @NotNull
  private ClubVendor vendor;

  public TeeTimeInvoice(ClubVendor vendor) {
    // Preconditions throws NullPointerException on a null vendor, so every invoice has a vendor.
    Preconditions.checkNotNull(vendor);
    this.vendor = vendor;
  }

  public ClubId getClubId() {
    return clubId;
  }

  public CourseId getCourseId() {
    return courseId;
  }

  public String getCustomerToken() {
    return customerToken;
  }

  public DateTime getDateTime() {
    return dateTime;
  }

  public long getExpiredTimestamp() {
    return expiredTimestamp;
  }

  public String getOriginalContent() {
    return originalContent;
  }

  public int getPlayerCount() {
    return playerCount;
  }

  public TeeTimeContact getTeeTimeContact() {
    return teeTimeContact;
  }

  public TeeTimeRate getTeeTimeRate() {
    return teeTimeRate;
  }

  public String getTerms() {
    return terms;
  }

  public long getTimestampOfDateTime() {
    return timestampOfDateTime;
  }

  public String getToken() {
    return token;
  }

  public ClubVendor getVendor() {
    return vendor;
  }

  public VendorClubId getVendorClubId() {
    return vendorClubId;
  }

  public boolean hasRedeem() {
    // Null-safe chain: returns false if the rate or its payment fee is null, and otherwise uses
    // the fee's own hasRedeem.
    return teeTimeRate != null && teeTimeRate.getPaymentFee() != null && teeTimeRate.getPaymentFee().hasRedeem();
  }

  public boolean isPromotionForCoupon() {
    return promotionForCoupon;
  }

  public void setClubId(ClubId clubId) {
    this.clubId = clubId;
  }

  public void setCourseId(CourseId courseId) {
    this.courseId = courseId;
  }

  public void setCustomerToken(String customerToken) {
    this.customerToken = customerToken;
  }

  public void setDateTime(DateTime dateTime) {
    this.dateTime = dateTime;
  }

  public void setExpiredTimestamp(long expiredTimestamp) {
    this.expiredTimestamp = expiredTimestamp;
  }

  public void setOriginalContent(String originalContent) {
    this.originalContent = originalContent;
  }

  public void setPlayerCount(int playerCount) {
    this.playerCount = playerCount;
  }

  public void setPromotionForCoupon(boolean promotionForCoupon) {
    this.promotionForCoupon = promotionForCoupon;
  }

  public void setTeeTimeContact(TeeTimeContact teeTimeContact) {
    this.teeTimeContact = teeTimeContact;
  }

  public void setTeeTimeRate(TeeTimeRate teeTimeRate) {
    this.teeTimeRate = teeTimeRate;
  }

  public void setTerms(String terms) {
    this.terms = terms;
  }

  public void setTimestampOfDateTime(long timestampOfDateTime) {
    this.timestampOfDateTime = timestampOfDateTime;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public void setVendorClubId(VendorClubId vendorClubId) {
    this.vendorClubId = vendorClubId;
  }
}
