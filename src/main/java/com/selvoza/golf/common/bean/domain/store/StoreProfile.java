package com.selvoza.golf.common.bean.domain.store;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.ServerField;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.course.Country;
import com.selvoza.golf.common.bean.domain.course.CountryId;
import com.selvoza.golf.common.bean.domain.course.RegionId;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseAccountId;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseUserId;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.misc.TimeRange;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import app.util2.ApiExceptionGuard;
import app.util2.Clock;
import app.util2.DateUtils2;
import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_7_7)
@Entity(database = "store")
public class StoreProfile implements Serializable, Validatable, FieldLengthRestrictionConfig, WithId<StoreProfileId> {

  /**
   * Days added to a range's end to get its payout send time in
   * getPayoutScheduleSendTimeForTimeRange.
   */
  public static final int DEFAULT_PAYOUT_DELAY_IN_DAYS = 30;

  /**
   * Shorter delay, kept beside the default for testing payouts.
   */
  public static final int TESTING_PAYOUT_DELAY_IN_DAYS = 2;

  /**
   * Length of one payout window. Both getEligibleTransactionsTimeRange and
   * getPayoutOrderIndexByChargeTimestamp divide time by it, so changing it shifts every window and
   * index together.
   */
  public static final int PAYOUT_INTERVAL_IN_DAYS = 7;

  private static final long serialVersionUID = 1L;

  /**
   * Restored from the stored profile by restoreServerFields, so incoming values don't replace it.
   */
  @Primary
  private StoreProfileId id;

  @NotNull
  @Index
  private EnterpriseAccountId enterpriseAccountId;

  @Index
  @Server
  @NotNull
  private EnterpriseUserId enterpriseCreatorId;

  /** Name of this store profile. */
  @NotNull
  private String name;

  /** Description of this store profile. */
  @NotNull
  private String desc;

  /** ID of the {@link Image} which represents this store profile. */
  @NotNull
  private ImageId imageId;

  /** Name of the company that owns this store profile. */
  @Index
  @NotNull
  @Server
  private String companyName;

  /** Phone number of this store profile. */
  @NotNull
  private String contactPhoneNumber;

  /** Email of this store profile. */
  @NotNull
  private String contactEmail;

  /**
   * Optional; validate does not check it.
   */
  private String website;

  /**
   * Optional; it is validated only when present.
   */
  @Since(clientVersion = ClientVersion.VERSION_8_3)
  private ReturnAddress returnAddress;

  /**
   * Optional and not checked by validate.
   */
  @Since(clientVersion = ClientVersion.VERSION_8_20)
  private ImageId bannerImageId;

  /**
   * The timestamp that the store profile is created.
   */
  @Since(clientVersion = ClientVersion.VERSION_8_3)
  private long createTimestamp;

  /** Deep link to this store. */
  @NoPersistence
  @Server
  @Since(clientVersion = ClientVersion.VERSION_8_11)
  private String deepLinking;

  public ImageId getBannerImageId() {
    return bannerImageId;
  }

  public String getCompanyName() {
    return companyName;
  }

  public String getContactEmail() {
    return contactEmail;
  }

  public String getContactPhoneNumber() {
    return contactPhoneNumber;
  }

  public long getCreateTimestamp() {
    return createTimestamp;
  }

  public String getDeepLinking() {
    return deepLinking;
  }

  /**
   * Gets the description of this store profile.
   *
   * @return the description.
   */
  public String getDesc() {
    return desc;
  }

  /**
   * Gets the payoutOrderIndex-th eligible time range, counted from the create timestamp. Each eligible time range is
   * PAYOUT_INTERVAL_IN_DAYS long.
   *
   * @return the specified eligible time range
   */
  public TimeRange getEligibleTransactionsTimeRange(int payoutOrderIndex) {
    Preconditions.checkArgument(payoutOrderIndex >= 0);
    // The offset passed is payoutOrderIndex * PAYOUT_INTERVAL_IN_DAYS, so index 0 gives 0 days,
    // index 2 gives 14 and index 3 gives 21.
    long startTimestamp = DateUtils2.addDuration(getCreateTimestamp(), payoutOrderIndex * PAYOUT_INTERVAL_IN_DAYS, TimeUnit.DAYS);
    // One is subtracted so the end is inclusive and sits one millisecond before the value for the
    // next PAYOUT_INTERVAL_IN_DAYS step. Adjacent ranges then share no timestamp.
    long endTimestamp = DateUtils2.addDuration(startTimestamp, PAYOUT_INTERVAL_IN_DAYS, TimeUnit.DAYS) - 1;
    return TimeRange.of(TimeUnit.MILLISECONDS, startTimestamp, endTimestamp);
  }

  public EnterpriseAccountId getEnterpriseAccountId() {
    return enterpriseAccountId;
  }

  public EnterpriseUserId getEnterpriseCreatorId() {
    return enterpriseCreatorId;
  }

  /**
   * Gets the ID of the {@link Image} which represents this store profile.
   *
   * @return the image ID.
   */
  public ImageId getImageId() {
    return imageId;
  }

  /**
   * Gets the name of this store profile.
   *
   * @return the name.
   */
  public String getName() {
    return name;
  }

  /**
   * Gets an index from 0 representing the payout/settlement order. 0 for the first payout, and 1 for the second payout, etc.
   *
   * @return the index of the payout/settlement order
   */
  public int getPayoutOrderIndexByChargeTimestamp(long chargeTimestamp) {
    ApiExceptionGuard.runGuarded(chargeTimestamp);
    // Integer division by PAYOUT_INTERVAL_IN_DAYS truncates, so results 0 to 6 give index 0, 7 to
    // 13 give index 1, and 15 gives index 2.
    return DateUtils2.daysBetween(createTimestamp, chargeTimestamp, false) / PAYOUT_INTERVAL_IN_DAYS;
  }

  /**
   * Gets the moment, in timestamp, when the payout for the specified {@link TimeRange} is supposed to be sent: the end of
   * the range plus DEFAULT_PAYOUT_DELAY_IN_DAYS.
   *
   * @return the payout schedule send time for the specified {@link TimeRange}
   */
  public long getPayoutScheduleSendTimeForTimeRange(TimeRange timeRange) {
    Preconditions.checkNotNull(timeRange);
    // Only the range's end is used; its start does not affect the send time.
    return timeRange.getEnd() + Clock.daysToMillis(DEFAULT_PAYOUT_DELAY_IN_DAYS);
  }

  public ReturnAddress getReturnAddress() {
    return returnAddress;
  }

  public String getWebsite() {
    return website;
  }

  /**
   * Sets the account-side fields that restoreServerFields later takes from the stored copy. The
   * creator, the account and a non-blank company name are required.
   */
  public void ofEnterpriseAccountInfo(EnterpriseUserId creatorUserId, EnterpriseAccountId enterpriseAccountId, String companyName) {
    Preconditions.checkNotNull(creatorUserId);
    Preconditions.checkNotNull(enterpriseAccountId);
    Preconditions.checkArgument(!Strings.isNullOrEmpty(companyName));

    this.enterpriseCreatorId = creatorUserId;
    this.enterpriseAccountId = enterpriseAccountId;
    this.companyName = companyName;
  }

  /**
   * Replaces the fields incoming data must not change: the ID, creator, account, company name and
   * create time. All other fields keep this object's values.
   */
  public void restoreServerFields(StoreProfile dbStoreProfile) {
    Preconditions.checkNotNull(dbStoreProfile);

    this.id = dbStoreProfile.getId();
    this.enterpriseCreatorId = dbStoreProfile.getEnterpriseCreatorId();
    this.enterpriseAccountId = dbStoreProfile.getEnterpriseAccountId();
    this.companyName = dbStoreProfile.getCompanyName();
    this.createTimestamp = dbStoreProfile.getCreateTimestamp();
  }

  public void setBannerImageId(ImageId bannerImageId) {
    this.bannerImageId = bannerImageId;
  }

  public void setContactEmail(String contactEmail) {
    this.contactEmail = contactEmail;
  }

  public void setContactPhoneNumber(String contactPhoneNumber) {
    this.contactPhoneNumber = contactPhoneNumber;
  }

  public void setCreateTimestamp(long createTimestamp) {
    this.createTimestamp = createTimestamp;
  }

  public void setDeepLinking(String deepLinking) {
    this.deepLinking = deepLinking;
  }

  /**
   * Sets the description of this store profile.
   *
   * @param desc the description.
   */
  public void setDesc(String desc) {
    this.desc = desc;
  }

  public void setId(StoreProfileId id) {
    this.id = id;
  }

  /**
   * Sets the ID of the {@link Image} which represents this store profile.
   *
   * @param imageId the image ID.
   */
  public void setImageId(ImageId imageId) {
    this.imageId = imageId;
  }

  /**
   * Sets the name of this store profile.
   *
   * @param name the name.
   */
  public void setName(String name) {
    this.name = name;
  }

  @Override
  public void validate() {
    // Zero means unset, so it is stamped with the current time. This happens before any check
    // runs, so validate also changes the object even when a later check fails.
    if (createTimestamp == 0) {
      createTimestamp = Clock.now();
    }

    // Each emptiness check comes before the length check that calls length(), which needs a
    // non-null string.
    Validator.checkNotEmptyUntrimmed("name", name);
    // Name must be 1 to 50 characters.
    Validator.checkInRange("name.length", 1L, 50L, name.length());
    Validator.checkNotEmptyUntrimmed("desc", desc);
    // Description must be 1 to 2000 characters.
    Validator.checkInRange("desc.length", 1L, 2000L, desc.length());
    Validator.checkIdNotEmpty("imageId", imageId);
    // The phone number has no length or format check beyond being non-empty.
    Validator.checkNotEmptyUntrimmed("contactPhoneNumber", contactPhoneNumber);
    Validator.checkNotEmptyUntrimmed("contactEmail", contactEmail);
    // The email must be non-empty and also pass the email format check.
    Validator.checkEmail("contactEmail", contactEmail);

    // The return address is optional; when present, its own rules apply.
    if (returnAddress != null) {
      returnAddress.validate();
    }
  }

  @Override
  public StoreProfileId getId() {
    return id;
  }

  @Since(clientVersion = ClientVersion.VERSION_8_3)
  public static class ReturnAddress implements Validatable, Serializable {

    private static final long serialVersionUID = 1L;

    private String streetAddress;

    private String city;

    @Index
    @NotNull
    private RegionId regionId;

    /**
     * Filled on the server and not persisted; validate never checks it.
     */
    @NoPersistence
    @ServerField
    private String regionName;

    private String zipcode;

    /**
     * Only countryId is stored and validated; this object is filled on the server.
     */
    @ServerField
    @NoPersistence
    private Country country;

    @Index
    @NotNull
    private CountryId countryId;

    private String name;

    public String getCity() {
      return city;
    }

    public Country getCountry() {
      return country;
    }

    public CountryId getCountryId() {
      return countryId;
    }

    public String getName() {
      return name;
    }

    public RegionId getRegionId() {
      return regionId;
    }

    public String getRegionName() {
      return regionName;
    }

    public String getStreetAddress() {
      return streetAddress;
    }

    public String getZipcode() {
      return zipcode;
    }

    public void setCountry(Country country) {
      this.country = country;
    }

    public void setRegionName(String regionName) {
      this.regionName = regionName;
    }

    @Override
    public void validate() {
      // Each string is checked for emptiness before length() is read.
      Validator.checkNotEmptyUntrimmed("streetAddress", this.streetAddress);
      // Street must be 1 to 200 characters.
      Validator.checkInRange("streetAddress.length", 1L, 200L, this.streetAddress.length());
      Validator.checkNotEmptyUntrimmed("city", this.city);
      Validator.checkNotEmptyUntrimmed("zipcode", this.zipcode);
      // Zip code must be 1 to 10 characters; the error is reported under "zipcode", not
      // "zipcode.length".
      Validator.checkInRange("zipcode", 1L, 10L, this.zipcode.length());
      Validator.checkNotEmptyUntrimmed("name", this.name);
      // Name must be 1 to 20 characters, which is stricter than the profile name's 50.
      Validator.checkInRange("name", 1L, 20L, this.name.length());
      // Both IDs must be present and non-empty; city has no length limit.
      Validator.checkIdNotEmpty("countryId", this.countryId);
      Validator.checkIdNotEmpty("regionId", this.regionId);
    }
  }
}
