/*
 * A persisted profile entity holding name, contact details, gender, location, certificates,
 * specialty tags and base clubs, plus payout scheduling derived from its creation time. Payouts
 * run in seven-day windows counted from the inherited createTimestamp:
 * getPayoutOrderIndexByChargeTimestamp maps a charge time to a window index,
 * getEligibleTransactionsTimeRange turns an index back into its millisecond range, and
 * getPayoutScheduleSendTimeForTimeRange adds the default delay to that range's end. validate
 * checks the profile fields and then delegates to Location.validate, and toNameCard copies the
 * profile into a NameCard.
 */
package com.selvoza.golf.common.bean.domain.mellanix;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.WebServerField;
import com.selvoza.golf.common.bean.domain.EnterpriseProduct;
import com.selvoza.golf.common.bean.domain.Model;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseAccountId;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.misc.ShortUrlId;
import com.selvoza.golf.common.bean.domain.misc.TimeRange;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.tag.TagId;
import com.selvoza.golf.common.bean.domain.mellanix.lesson.MellaNixLessonSetting;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util2.ApiExceptionGuard;
import app.util2.Clock;
import app.util2.CollectionUtils;
import app.util2.DateUtils2;
import app.util2.Validator;

@Entity(
    database = "mellanix",
    replicaSet = "enterprise")
@Since(clientVersion = ClientVersion.VERSION_8_8)
public class MellaNix extends Model<MellaNixId> implements EnterpriseProduct {
  public static final String DEFAULT_PRODUCT_NAME = "Golf Instruction & Lessons";
  /**
   * Days added to the end of a payout window by getPayoutScheduleSendTimeForTimeRange.
   */
  public static final int DEFAULT_PAYOUT_DELAY_IN_DAYS = 30;
  /**
   * Width in days of each payout window; the index and range methods both divide or multiply by
   * it, so changing it moves every window.
   */
  public static final int PAYOUT_INTERVAL_IN_DAYS = 7;

  public static final int TESTING_PAYOUT_DELAY_IN_DAYS = 2;

  private static final long serialVersionUID = 1L;

  @Index(sparse = true)
  private UserId userId;

  private ImageId avatarImageId;
  private ImageId bannerImageId;

  /**
   * May be null or empty; validate skips the element check in both cases.
   */
  private List<Certificate> certificates;

  @NotNull
  private String email;
  @NotNull
  private String firstName;
  @NotNull
  private String lastName;
  private String phone;

  @NotNull
  private Gender gender;

  @NotNull
  private Location location;

  private String bio;

  private List<TagId> specialtyTagIds;

  @NoPersistence
  private List<ClubBrief2> baseClubs;

  private List<ClubId> baseClubIds;

  @WebServerField
  @Index
  @NotNull
  private EnterpriseAccountId enterpriseAccountId;

  private ShortUrlId shortUrlIdForExistingStudent;
  private ShortUrlId shortUrlIdForNewStudent;

  @NoPersistence
  private List<MellaNixSpecialtyTag> specialtyTags;

  @NoPersistence
  private boolean hasMultiplePrices;

  @NoPersistence
  private Money cheapestUnitPrice;

  @NoPersistence
  private MellaNixLessonSetting mellaNixLessonSetting;

  /**
   * The id is passed to Model; the no-argument form leaves id unset until setIdForCreate, and
   * toNameCard needs it set.
   */
  public MellaNix(MellaNixId id) {
    super(id);
  }

  public MellaNix() {}

  public ImageId getAvatarImageId() {
    return avatarImageId;
  }

  public ImageId getBannerImageId() {
    return bannerImageId;
  }

  public List<ClubId> getBaseClubIds() {
    return baseClubIds;
  }

  public String getBio() {
    return bio;
  }

  public List<Certificate> getCertificates() {
    return certificates;
  }

  public TimeRange getEligibleTransactionsTimeRange(int payoutScheduleForUs) {
    // Negative indexes are rejected; index 0 is the first window, starting exactly at
    // createTimestamp.
    Preconditions.checkArgument(payoutScheduleForUs >= 0);
    // Example: index 2 starts 2 * 7 = 14 days after creation.
    long start =
        DateUtils2.addDuration(createTimestamp, payoutScheduleForUs * PAYOUT_INTERVAL_IN_DAYS,
            TimeUnit.DAYS);
    // Subtracting 1 ms makes the end inclusive without touching the next window's start, so index
    // 2 ends 21 days minus 1 ms after creation.
    long end = DateUtils2.addDuration(start, PAYOUT_INTERVAL_IN_DAYS, TimeUnit.DAYS) - 1L;
    return TimeRange.of(TimeUnit.MILLISECONDS, start, end);
  }

  public String getEmail() {
    return email;
  }

  public EnterpriseAccountId getEnterpriseAccountId() {
    return this.enterpriseAccountId;
  }

  public String getFirstName() {
    return firstName;
  }

  public Gender getGender() {
    return gender;
  }

  @Override
  public MellaNixId getId() {
    return id;
  }

  public String getLastName() {
    return lastName;
  }

  public Location getLocation() {
    return location;
  }

  public String getName() {
    // Both names go through %s, so a null part is rendered as the text "null" rather than failing.
    return String.format("%s %s", this.firstName, this.lastName);
  }

  public int getPayoutOrderIndexByChargeTimestamp(long chargeTimestamp) {
    ApiExceptionGuard.runGuarded(chargeTimestamp);
    // If daysBetween reports 16 days, integer division gives 16 / 7 = 2, the same window
    // getEligibleTransactionsTimeRange(2) covers.
    return DateUtils2.daysBetween(this.createTimestamp, chargeTimestamp, false)
        / PAYOUT_INTERVAL_IN_DAYS;
  }

  public long getPayoutScheduleSendTimeForTimeRange(TimeRange timeRange) {
    Preconditions.checkNotNull(timeRange);
    // Example: for a window ending at day 21 minus 1 ms, the send time is 30 days later, about 51
    // days after creation.
    return timeRange.getEnd() + Clock.daysToMillis(DEFAULT_PAYOUT_DELAY_IN_DAYS);
  }

  public String getPhone() {
    return phone;
  }

  /**
   * Always the constant DEFAULT_PRODUCT_NAME, whatever the profile contains.
   */
  public String getProductName() {
    return DEFAULT_PRODUCT_NAME;
  }

  public ShortUrlId getShortUrlIdForExistingStudent() {
    return this.shortUrlIdForExistingStudent;
  }

  public ShortUrlId getShortUrlIdForNewStudent() {
    return this.shortUrlIdForNewStudent;
  }

  public List<TagId> getSpecialtyTagIds() {
    return specialtyTagIds;
  }

  public List<MellaNixSpecialtyTag> getSpecialtyTags() {
    return this.specialtyTags;
  }

  public MellaNixLessonSetting getMellaNixLessonSetting() {
    return this.mellaNixLessonSetting;
  }

  public UserId getUserId() {
    return userId;
  }

  public void setAvatarImageId(ImageId avatarImageId) {
    this.avatarImageId = avatarImageId;
  }

  public void setBannerImageId(ImageId bannerImageId) {
    this.bannerImageId = bannerImageId;
  }

  public void setBaseClubIds(List<ClubId> baseClubIds) {
    this.baseClubIds = baseClubIds;
  }

  public void setBaseClubs(List<ClubBrief2> baseClubs) {
    this.baseClubs = baseClubs;
  }

  public void setBio(String bio) {
    this.bio = bio;
  }

  public void setCertificates(List<Certificate> certificates) {
    this.certificates = certificates;
  }

  public void setCheapestUnitPrice(Money cheapestUnitPrice) {
    this.cheapestUnitPrice = cheapestUnitPrice;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setEnterpriseAccountId(EnterpriseAccountId enterpriseAccountId) {
    this.enterpriseAccountId = enterpriseAccountId;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public void setGender(Gender gender) {
    this.gender = gender;
  }

  public void setHasMultiplePrices(boolean hasMultiplePrices) {
    this.hasMultiplePrices = hasMultiplePrices;
  }

  /**
   * should be called only during create
   */
  public void setIdForCreate(MellaNixId id) {
    this.id = id;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public void setLocation(Location location) {
    this.location = location;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setShortUrlIdForExistingStudent(ShortUrlId shortUrlIdForExistingStudent) {
    this.shortUrlIdForExistingStudent = shortUrlIdForExistingStudent;
  }

  public void setShortUrlIdForNewStudent(ShortUrlId shortUrlIdForNewStudent) {
    this.shortUrlIdForNewStudent = shortUrlIdForNewStudent;
  }

  public void setSpecialtyTags(List<MellaNixSpecialtyTag> specialtyTags) {
    this.specialtyTags = specialtyTags;
  }

  public void setMellaNixLessonSetting(MellaNixLessonSetting mellaNixLessonSetting) {
    this.mellaNixLessonSetting = mellaNixLessonSetting;
  }

  public void setUserId(UserId userId) {
    this.userId = userId;
  }

  public NameCard toNameCard() {
    // Reuses the raw value of this profile's id as the card's UserId, so id must be set; location
    // must also be non-null for the address line below.
    NameCard nameCard = new NameCard(new UserId(id.getId()));
    nameCard.setFirstName(firstName);
    nameCard.setLastName(lastName);
    nameCard.setEmail(email);
    nameCard.setGender(gender);
    nameCard.setMobile(phone);
    nameCard.setPhotoId(avatarImageId);
    nameCard.setBackgroundImageId(bannerImageId);
    nameCard.setTitle(bio);
    // Both verification flags are forced to false on every card built here.
    nameCard.setVerified(false);
    nameCard.setLimitedVerified(false);
    nameCard.setAddress(location.getAddress());

    NameCard.MellaNixNameCardInfo mellaNixNameCardInfo =
        new NameCard.MellaNixNameCardInfo();
    // Certificates go into a nested MellaNixNameCardInfo rather than onto the card itself.
    mellaNixNameCardInfo.setCertificates(certificates);
    nameCard.setMellaNixNameCardInfo(mellaNixNameCardInfo);
    nameCard.setGender(gender);
    return nameCard;
  }

  @Override
  public void validate() {
    // Only names, email, gender and location are required here; phone, bio, images, userId and the
    // tag and club lists may be absent.
    Validator.checkNotEmpty("firstName", firstName, true);
    Validator.checkNotEmpty("lastName", lastName, true);
    Validator.checkEmail("email", email);
    Validator.checkRequired("gender", gender);
    // Location is checked here before the final location.validate() call dereferences it.
    Validator.checkRequired("location", location);

    if (!CollectionUtils.isEmpty(this.certificates)) {
      Validator.checkElements("certificates", this.certificates, false);
    }
    // A null bio is allowed, but a present one must have 1 to 1000 characters, so an empty string
    // fails.
    if (bio != null) {
      Validator.checkInRange("bio", 1L, 1000L, bio.length());
    }

    // Nested validation runs last and trims the location's zip code in place.
    location.validate();
  }
}
