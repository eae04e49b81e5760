/*
 * Holds a golf club's summary record: identity, location, names, fees, media flags and revisions,
 * and its list of courses. The annotations place it in the "course" database and build composite
 * index groups, in which fields sharing a group name are ordered by their order values. Course
 * lookups by id feed the hole-count, localized-name and joined-name helpers. getCompleteAddress
 * builds a display address from the address fields and the attached city, region and country
 * objects. The media methods build URI paths from the club id, a course id and that course's
 * revision, and setName keeps the lower-cased ciName in step with name.
 */
package com.selvoza.golf.common.bean.domain.course;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.Index3;
import com.selvoza.golf.common.apiservice.Index4;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithFollow;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.common.TimeZoneInfo;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseAccountId;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.geo.Location;
import com.selvoza.golf.common.bean.domain.image.ImageId;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import app.util2.CollectionUtils;
import app.util2.CountryLookup;
import app.util2.StringUtils;

@Entity(database = "course", replicaSet = "course")
@Since(3)
public class ClubBrief2 implements Serializable, WithFollow, WithId<ClubId> {
  private static final long serialVersionUID = 1L;

  /**
   * Set non-null by the constructor, but setId replaces it without a null check; the media URIs
   * embed its string form.
   */
  @Primary(order = 0)
  private ClubId id;

  /**
   * geoPoint leads two composite groups: "geo and deleted" (Index2, followed by deleted at order
   * 1) and "geo and name" (Index, followed by name at order 1).
   */
  @Index2(group = "geo and deleted", order = 0)
  @Index(group = "geo and name", order = 0)
  @NotNull
  private GeoPoint geoPoint; // lat lng

  private double priorityNumber;

  /**
   * name is the second key in four groups, after cityId, postCode, regionId and geoPoint; it
   * should be written through setName so that ciName is updated as well.
   */
  @Index2(group = "cityId and name", order = 1)
  @Index3(group = "postCode and name", order = 1)
  @Index4(group = "regionId and name", order = 1)
  @Index(group = "geo and name", order = 1)
  @NotNull
  private String name; // of the club, not course.

  /**
   * Besides its single-field index, deleted is the second key after geoPoint in the Index2 "geo
   * and deleted" group.
   */
  @Index2(group = "geo and deleted", order = 1)
  @Index
  private boolean deleted;

  private long activateTimestamp;

  @Index4(group = "regionId and name")
  @NotNull
  private RegionId regionId;

  @Index2(group = "cityId and name", order = 0)
  @NotNull
  private CityId cityId;

  @Index
  @NotNull
  private CountryId countryId;

  @Index3(group = "postCode and name", order = 0)
  private String postCode;

  @Server
  private String facilityId;

  // normalized to lower case.
  @Index
  @Server
  @NotNull
  private String ciName;

  private String address;
  @Since(11)
  private TimeZoneInfo timeZoneInfo;
  private ImageId photoId;
  private ImageId planId;
  private String phone;

  /**
   * Boxed so that setSerialNumber can store 0 as null and getSerialNumber can turn null back into
   * 0; the unique index is declared on this stored value.
   */
  @Index(unique = true)
  private Integer serialNumber;

  /**
   * Six numeric fees by day kind and half-day, plus a free-text fee; this class only stores them
   * and does no arithmetic on them.
   */
  private int workdayFee;
  private int weekendFee;
  private int workdayAMFee;
  private int weekendAMFee;
  private int workdayPMFee;
  private int weekendPMFee;
  private String fee;

  private int holeCount;

  private int dataLevel;

  private String mgmtCo;
  private String membership;

  private String msa;
  private String msaName;

  /**
   * May be null; getFixedType reports null as DEFAULT while getType returns it unchanged.
   */
  @Index
  private Type type;

  @Server
  @Index
  @Since(clientVersion = ClientVersion.VERSION_8_1)
  private ClubId transferredClubId;

  @NoPersistence
  @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_10)
  @Since(clientVersion = ClientVersion.VERSION_8_2)
  @Deprecated
  private String state;
  @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_10)
  @NoPersistence
  @Since(clientVersion = ClientVersion.VERSION_8_2)
  @Deprecated
  private String cityName;
  /**
   * Filled by updateToJoinedCourseName with the joined club and course name, not with a plain
   * course name.
   */
  @NoPersistence
  @Since(clientVersion = ClientVersion.VERSION_8_2)
  private String courseName;
  /**
   * city, region and country are read by getCompleteAddress, which treats each one as optional and
   * skips it when null.
   */
  @NoPersistence
  @Since(clientVersion = ClientVersion.VERSION_8_2)
  private City city;
  @NoPersistence
  @Since(clientVersion = ClientVersion.VERSION_8_2)
  private Region region;
  @NoPersistence
  @Since(clientVersion = ClientVersion.VERSION_15_10)
  private Country country;
  @NoPersistence
  private long followTimestamp;

  /**
   * May be null or empty; getCourse and allHolesHaveGreen3D scan it in list order and treat null
   * like empty.
   */
  protected List<Course2> courses;

  @Since(clientVersion = ClientVersion.VERSION_6_9)
  private EnterpriseAccountId enterpriseAccountId; // for enterprise club

  @Since(clientVersion = ClientVersion.VERSION_9_4)
  private Location location;

  private int flag;

  @Since(4)
  private boolean dataCertified;
  @Since(4)
  private boolean certified;
  @Since(5)
  private ClubGroupId clubGroupId;

  @Since(clientVersion = ClientVersion.VERSION_6_7)
  private ImageId backgroundImageId;

  @NoPersistence
  @Since(clientVersion = ClientVersion.VERSION_8_5)
  private String backgroundImageUrl;

  @NoPersistence
  @Since(clientVersion = ClientVersion.VERSION_16_13)
  private long addToHomeClubTimestamp;

  @NoPersistence
  @Since(clientVersion = ClientVersion.VERSION_14_12)
  private long addToWishListTimestamp;

  @Since(clientVersion = ClientVersion.VERSION_14_12)
  private int totalHoleCount;

  @Since(clientVersion = ClientVersion.VERSION_15_35)
  private boolean green2DEnabled2;
  @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_35)
  @Since(clientVersion = ClientVersion.VERSION_14_10)
  @Deprecated
  private boolean green3DEnabled;

  @Since(clientVersion = ClientVersion.VERSION_15_35)
  private boolean layout2DEnabled2;
  @Since(clientVersion = ClientVersion.VERSION_15_35)
  private boolean green3DEnabled2;

  /**
   * green3DGeoJsonRevision and green3DVideoRevision are club-level revisions, and
   * getGreen3DVideoUri puts them into the video path before the course id.
   */
  @NoPersistence
  @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_35)
  @Since(clientVersion = ClientVersion.VERSION_14_10)
  @Deprecated
  private int green3DAlgorithmRevision;
  @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_35)
  @Since(clientVersion = ClientVersion.VERSION_14_10)
  @Deprecated
  private int green3DGeoJsonRevision;
  @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_35)
  @Since(clientVersion = ClientVersion.VERSION_14_10_1)
  @Deprecated
  private int green3DVideoRevision;

  /**
   * Paired with name and address: CountryLookup.pickLocalized chooses between the plain and
   * localized value, using countryId and a locale.
   */
  @Since(clientVersion = ClientVersion.VERSION_15_23)
  private String localizedName;

  @Since(clientVersion = ClientVersion.VERSION_15_23)
  private String localizedAddress;

  private boolean privilegeEnrolled;

  private long privilegeEnrolledTimestamp;

  public static enum Type {
    DEFAULT, PGA,
    PGA_PARTY,
    @Since(clientVersion = ClientVersion.VERSION_13_1)
      PREVIEW,
  }

  /**
   * Rejects a null id with a NullPointerException; every other field keeps its Java default until
   * set.
   */
  public ClubBrief2(final ClubId id) {
    Preconditions.checkNotNull(id);
    this.id = id;
  }

  /**
   * Cases, with club "Pine": course "Pine North" contains the club name (case-sensitive), so it is
   * returned alone; course "North" gives "Pine (North)"; an empty or null course gives "Pine". An
   * empty or null club name returns courseName as given, which may itself be null.
   */
  public static String joinClubCourseName(final String clubName, final String courseName) {
    if (!Strings.isNullOrEmpty(clubName)) {
      if (!Strings.isNullOrEmpty(courseName)
          && courseName.contains(clubName)) {
        return courseName;
      } else {
        return Strings.isNullOrEmpty(courseName) ? clubName : clubName + " (" + courseName + ")";
      }
    }
    return courseName;
  }

  /**
   * True when courses is null or empty. Deleted courses are skipped, and the first non-deleted
   * course that lists any hole number without green 3D video makes the result false.
   */
  @Server
  public boolean allHolesHaveGreen3D() {
    if (!CollectionUtils.isEmpty(courses)) {
      for (Course2 course : courses) {
        if (course.isNotDeleted()) {
          if (!CollectionUtils.isEmpty(course.getNoGreen3DVideoHoleNumbers())) return false;
        }
      }
    }

    return true;
  }

  /**
   * Linear scan that skips courses with a null id and returns the first match. Returns null when
   * courses is null, empty or holds no course with an equal id.
   */
  public Course2 getCourse(CourseId courseId) {
    if (!CollectionUtils.isEmpty(this.courses)) {
      for (Course2 course : this.courses) {
        if (course.getId() != null && course.getId().equals(courseId)) return course;
      }
    }

    return null;
  }

  /**
   * Returns 0 both for an unknown courseId and for a found course whose hole count is 0, so
   * callers cannot tell these apart.
   */
  public int getCourseHoleCount(CourseId courseId) {
    Course2 course = getCourse(courseId);
    if (course != null) return course.getHoleCount();

    return 0;
  }

  /**
   * Uses the course's own name and localized name, but the club's countryId, when choosing;
   * returns null for an unknown course.
   */
  public String getCourseLocalizedName(CourseId courseId, Locale locale) {
    Course2 course = getCourse(courseId);
    return course == null ? null
        : CountryLookup.pickLocalized(course.getName(), course.getLocalizedName(), countryId,
            locale);
  }

  /**
   * Example outside the USA: a localized address "1 Main St", city "Lyon" and country "France",
   * both absent from the address, give "1 Main St,Lyon,France". Returns "" when no component
   * qualifies.
   */
  @Client
  public String getCompleteAddress(Locale locale) {
    String completeAddress = "";

    List<String> components = Lists.newArrayList();

    String localizedAddress = getLocalizedAddress(locale);
    if (!Strings.isNullOrEmpty(localizedAddress)) components.add(localizedAddress);

    // In the USA an address containing a comma is returned as it is; otherwise the city name and
    // region abbreviation are appended. Elsewhere the localized city and country names are
    // appended unless the localized address already contains them.
    if (CountryId.USA.equals(countryId)) {
      // This branch returns the plain address field, not the localized one, and drops any
      // components already collected.
      if (StringUtils.containsIgnoreCase(this.address, ",")) {
        return this.address;
      } else {
        // City names and region abbreviations that are empty or equal "unknown" in any case are
        // skipped, so "Springfield" and "IL" with address "1 Main St" give "1 Main
        // St,Springfield,IL".
        if (city != null && !Strings.isNullOrEmpty(city.getName())
            && !city.getName().equalsIgnoreCase("unknown")) components.add(city.getName());
        if (region != null && !Strings.isNullOrEmpty(region.getAbbreviation())
            && !region.getAbbreviation().equalsIgnoreCase("unknown")) components.add(region
            .getAbbreviation());
      }
    } else {
      // Unlike the USA branch, this uses the city's locale-specific name and also skips it when
      // the localized address already contains it, ignoring case.
      String localizedCity = city == null ? "" : city.getLocalizedName(locale);
      if (!Strings.isNullOrEmpty(localizedCity)
          && !localizedCity.equalsIgnoreCase("unknown")
          && !StringUtils.containsIgnoreCase(localizedAddress, localizedCity))
        components.add(localizedCity);

      // The country is added under the same three conditions as the city: it is not empty, is not
      // "unknown" and is not already in the address.
      String localizedCountry = country == null ? "" : country.getLocalizedName(locale);
      if (country != null && !Strings.isNullOrEmpty(localizedCountry)
          && !localizedCountry.equalsIgnoreCase("unknown")
          && !StringUtils.containsIgnoreCase(localizedAddress, localizedCountry))
        components.add(localizedCountry);
    }

    if (!CollectionUtils.isEmpty(components)) {
      // The separator comes first in this join call, and the parts are joined by a bare comma with
      // no space.
      completeAddress = StringUtils.join(",", components);
    }

    return completeAddress;
  }

  /**
   * Picks between name and localizedName using the club's countryId; the no-argument
   * getLocalizedName instead returns the stored field as it is.
   */
  public String getLocalizedName(Locale locale) {
    return CountryLookup.pickLocalized(name, localizedName, countryId, locale);
  }

  public String getLocalizedAddress(Locale locale) {
    return CountryLookup.pickLocalized(address, localizedAddress, countryId, locale);
  }

  /**
   * Uses the stored localized names of the club and the course without calling pickLocalized, so
   * either may be null. joinClubCourseName then falls back to whichever part is present, and an
   * unknown course id leaves only the club part.
   */
  public String getJoinedCourseLocalizedName(CourseId courseId) {
    String localizedName = getLocalizedName(), localizedCourseName = null;
    Course2 course = getCourse(courseId);
    if (course != null) localizedCourseName = course.getLocalizedName();
    return joinClubCourseName(localizedName, localizedCourseName);
  }

  /**
   * Both parts are chosen for the same locale before joining, so club and course names follow one
   * locale rule.
   */
  public String getJoinedCourseName(CourseId courseId, Locale locale) {
    return joinClubCourseName(getLocalizedName(locale), getCourseLocalizedName(courseId, locale));
  }

  /**
   * Passes a null locale on to the locale-aware variant, so the choice of names is left to
   * CountryLookup.pickLocalized.
   */
  public String getJoinedCourseName(CourseId courseId) {
    return getJoinedCourseName(courseId, null);
  }

  /**
   * Path shape: /media/layout2d/image/{clubId}/{courseId}/{image}/{layout2D revision}. A null
   * course gives a NullPointerException and a null or empty image gives an
   * IllegalArgumentException.
   */
  public String getLayout2DImageUri(Course2 course, String image) {
    Preconditions.checkNotNull(course);
    Preconditions.checkArgument(!Strings.isNullOrEmpty(image));
    return "/media/layout2d/image/" + this.id + "/" + course.getId() + "/" + image + "/"
        + course.getLayout2DRevision();
  }

  /**
   * Same shape as the layout image path without the image segment. Changing the course revision
   * changes the URI, so the path differs for each revision.
   */
  public String getLayout2DMetaUri(Course2 course) {
    Preconditions.checkNotNull(course);
    return "/media/layout2d/meta/" + this.id + "/" + course.getId() + "/" + course.getLayout2DRevision();
  }

  /**
   * Same layout as the layout2d image path, but under green2d and ending with the course's green
   * 2D revision.
   */
  public String getGreen2DImageUri(Course2 course, String image) {
    Preconditions.checkNotNull(course);
    Preconditions.checkArgument(!Strings.isNullOrEmpty(image));
    return "/media/green2d/image/" + this.id + "/" + course.getId() + "/" + image + "/"
        + course.getGreen2DRevision();
  }

  public String getGreen2DMetaUri(Course2 course) {
    Preconditions.checkNotNull(course);
    return "/media/green2d/meta/" + this.id + "/" + course.getId() + "/" + course.getGreen2DRevision();
  }

  /**
   * The media type's string form comes right after "v2", ahead of the ids. Any type other than glb
   * or usdz fails with an IllegalStateException, because this check uses checkState rather than
   * checkArgument.
   */
  public String getGreen3DUri(Course2 course, String image, Green3DMediaType type) {
    Preconditions.checkNotNull(course);
    Preconditions.checkArgument(!Strings.isNullOrEmpty(image));
    Preconditions.checkNotNull(type);
    Preconditions.checkState(Green3DMediaType.glb.equals(type) || Green3DMediaType.usdz.equals(type));
    return "/media/green3d/v2/" + type + "/" + this.id + "/" + course.getId() + "/" + image + "/"
        + course.getGreen3DRevision();
  }

  /**
   * The meta path shares the v2 prefix with the model path; "meta" takes the place of the media
   * type and there is no image segment.
   */
  public String getGreen3DMetaUri(Course2 course) {
    Preconditions.checkNotNull(course);
    return "/media/green3d/v2/meta/" + this.id + "/" + course.getId() + "/" + course.getGreen3DRevision();
  }

  /**
   * Requires 1 <= holeNumber <= course.getHoleCount(), else an IllegalStateException; for an
   * 18-hole course, 19 fails. The revisions come from this club's fields, not from the course.
   */
  @Deprecated
  @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_35)
  public String getGreen3DVideoUri(Course2 course, int holeNumber) {
    Preconditions.checkNotNull(course);
    Preconditions.checkState(holeNumber > 0 && holeNumber <= course.getHoleCount());
    return "/media/green3d/video/1/" + this.id + "/" + this.green3DGeoJsonRevision + "/"
        + this.green3DVideoRevision + "/" + course.getId() + "/" + holeNumber;
  }

  /**
   * Orders clubs by name, ignoring case. A club with a null name causes a NullPointerException.
   */
  public static class LexicographicalComparator implements Comparator<ClubBrief2> {
    @Override
    public int compare(ClubBrief2 o1, ClubBrief2 o2) {
      return o1.getName().compareToIgnoreCase(o2.getName());
    }
  }

  /**
   * The comparator holds no state, so this one shared instance can be used for every sort.
   */
  public static final LexicographicalComparator LEXICOGRAPHICAL_COMPARATOR =
      new LexicographicalComparator();

  public long getActivateTimestamp() {
    return activateTimestamp;
  }

  public long getAddToHomeClubTimestamp() {
    return addToHomeClubTimestamp;
  }

  public long getAddToWishListTimestamp() {
    return addToWishListTimestamp;
  }

  public String getAddress() {
    return address;
  }

  public ImageId getBackgroundImageId() {
    return backgroundImageId;
  }

  public String getBackgroundImageUrl() {
    return backgroundImageUrl;
  }

  @Server
  public String getCiName() {
    return ciName;
  }

  public City getCity() {
    return city;
  }

  public CityId getCityId() {
    return cityId;
  }

  public ClubGroupId getClubGroupId() {
    return clubGroupId;
  }

  public Country getCountry() {
    return country;
  }

  public CountryId getCountryId() {
    return countryId;
  }

  public String getCourseName() {
    return courseName;
  }

  public List<Course2> getCourses() {
    return courses;
  }

  public int getDataLevel() {
    return dataLevel;
  }

  public EnterpriseAccountId getEnterpriseAccountId() {
    return enterpriseAccountId;
  }

  public String getFacilityId() {
    return facilityId;
  }

  public String getFee() {
    return fee;
  }

  /**
   * Never returns null: a missing type is reported as DEFAULT.
   */
  public Type getFixedType() {
    return type == null ? Type.DEFAULT : type;
  }

  public int getFlag() {
    return flag;
  }

  /**
   * Implements WithFollow using the followTimestamp field.
   */
  @Override
  public long getFollowTimestamp() {
    return followTimestamp;
  }

  public GeoPoint getGeoPoint() {
    return geoPoint;
  }

  @Deprecated
  public int getGreen3DAlgorithmRevision() {
    return green3DAlgorithmRevision;
  }

  @Deprecated
  public int getGreen3DGeoJsonRevision() {
    return green3DGeoJsonRevision;
  }

  @Deprecated
  public int getGreen3DVideoRevision() {
    return green3DVideoRevision;
  }

  public int getHoleCount() {
    return holeCount;
  }

  @Override
  public ClubId getId() {
    return id;
  }

  public Location getLocation() {
    return location;
  }

  public String getMembership() {
    return membership;
  }

  public String getMgmtCo() {
    return mgmtCo;
  }

  public String getMsa() {
    return msa;
  }

  public String getMsaName() {
    return msaName;
  }

  public String getName() {
    return name;
  }

  public String getPhone() {
    return phone;
  }

  public ImageId getPhotoId() {
    return photoId;
  }

  public ImageId getPlanId() {
    return planId;
  }

  public String getPostCode() {
    return postCode;
  }

  public double getPriorityNumber() {
    return priorityNumber;
  }

  public long getPrivilegeEnrolledTimestamp() {
    return privilegeEnrolledTimestamp;
  }

  public Region getRegion() {
    return region;
  }

  public RegionId getRegionId() {
    return regionId;
  }

  /**
   * Reverses the null storage done by setSerialNumber, so an unset number reads as 0.
   */
  public int getSerialNumber() {
    return serialNumber == null ? 0 : serialNumber;
  }

  public TimeZoneInfo getTimeZoneInfo() {
    return timeZoneInfo;
  }

  public int getTotalHoleCount() {
    return totalHoleCount;
  }

  public ClubId getTransferredClubId() {
    return transferredClubId;
  }

  public Type getType() {
    return type;
  }

  public int getWeekendAMFee() {
    return weekendAMFee;
  }

  public int getWeekendFee() {
    return weekendFee;
  }

  public int getWeekendPMFee() {
    return weekendPMFee;
  }

  public int getWorkdayAMFee() {
    return workdayAMFee;
  }

  public int getWorkdayFee() {
    return workdayFee;
  }

  public int getWorkdayPMFee() {
    return workdayPMFee;
  }

  public boolean isCertified() {
    return certified;
  }

  public boolean isDataCertified() {
    return dataCertified;
  }

  public boolean isDeleted() {
    return deleted;
  }

  public boolean isGreen2DEnabled2() {
    return green2DEnabled2;
  }

  public boolean isGreen3DEnabled2() {
    return green3DEnabled2;
  }

  public boolean isLayout2DEnabled2() {
    return layout2DEnabled2;
  }

  @Deprecated
  public boolean isOldVersionGreen3DEnabled() {
    return green3DEnabled;
  }

  public boolean isPrivilegeEnrolled() {
    return privilegeEnrolled;
  }

  public void setActivateTimestamp(long activateTimestamp) {
    this.activateTimestamp = activateTimestamp;
  }

  @Server
  public void setAddToHomeClubTimestamp(long addToHomeClubTimestamp) {
    this.addToHomeClubTimestamp = addToHomeClubTimestamp;
  }

  @Server
  public void setAddToWishListTimestamp(long addToWishListTimestamp) {
    this.addToWishListTimestamp = addToWishListTimestamp;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setBackgroundImageId(ImageId backgroundImageId) {
    this.backgroundImageId = backgroundImageId;
  }

  public void setBackgroundImageUrl(String backgroundImageUrl) {
    this.backgroundImageUrl = backgroundImageUrl;
  }

  public void setCertified(boolean certified) {
    this.certified = certified;
  }

  public void setCity(City city) {
    this.city = city;
  }

  public void setCityId(CityId cityId) {
    this.cityId = cityId;
  }

  public void setCityName(String cityName) {
    this.cityName = cityName;
  }

  public void setClubGroupId(ClubGroupId clubGroupId) {
    this.clubGroupId = clubGroupId;
  }

  public void setCountry(Country country) {
    this.country = country;
  }

  public void setCountryId(CountryId countryId) {
    this.countryId = countryId;
  }

  public void setCourses(List<Course2> courses) {
    this.courses = courses;
  }

  public void setDataCertified(boolean dataCertified) {
    this.dataCertified = dataCertified;
  }

  public void setDataLevel(int dataLevel) {
    this.dataLevel = dataLevel;
  }

  public void setDeleted(boolean deleted) {
    this.deleted = deleted;
  }

  public void setEnterpriseAccountId(EnterpriseAccountId enterpriseAccountId) {
    this.enterpriseAccountId = enterpriseAccountId;
  }

  public void setFacilityId(String facilityId) {
    this.facilityId = facilityId;
  }

  public void setFee(String fee) {
    this.fee = fee;
  }

  public void setFlag(int flag) {
    this.flag = flag;
  }

  public void setFollowTimestamp(long followTimestamp) {
    this.followTimestamp = followTimestamp;
  }

  public void setGeoPoint(GeoPoint geoPoint) {
    this.geoPoint = geoPoint;
  }

  public void setGreen2DEnabled2(boolean green2dEnabled) {
    this.green2DEnabled2 = green2dEnabled;
  }

  @Server
  @Deprecated
  public void setGreen3DAlgorithmRevision(int green3DAlgorithmRevision) {
    this.green3DAlgorithmRevision = green3DAlgorithmRevision;
  }

  public void setGreen3DEnabled2(boolean green3DGeoJsonEnabled) {
    this.green3DEnabled2 = green3DGeoJsonEnabled;
  }

  @Server
  @Deprecated
  public void setGreen3DGeoJsonRevision(int green3DGeoJsonRevision) {
    this.green3DGeoJsonRevision = green3DGeoJsonRevision;
  }

  @Server
  @Deprecated
  public void setGreen3DVideoRevision(int green3DVideoRevision) {
    this.green3DVideoRevision = green3DVideoRevision;
  }

  public void setHoleCount(int holeCount) {
    this.holeCount = holeCount;
  }

  public void setId(ClubId id) {
    this.id = id;
  }

  public void setLayout2DEnabled2(boolean layout2dEnabled) {
    this.layout2DEnabled2 = layout2dEnabled;
  }

  public void setLocalizedAddress(String localizedAddress) {
    this.localizedAddress = localizedAddress;
  }

  public void setLocalizedName(String localizedName) {
    this.localizedName = localizedName;
  }

  public void setLocation(Location location) {
    this.location = location;
  }

  public void setMembership(String membership) {
    this.membership = membership;
  }

  public void setMgmtCo(String mgmtCo) {
    this.mgmtCo = mgmtCo;
  }

  public void setMsa(String msa) {
    this.msa = msa;
  }

  public void setMsaName(String msaName) {
    this.msaName = msaName;
  }

  /**
   * ciName is lower-cased with the default locale. A null name is stored first and then causes a
   * NullPointerException, leaving the old ciName in place.
   */
  public void setName(String name) {
    this.name = name;
    this.ciName = name.toLowerCase();
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setPhotoId(ImageId photoId) {
    this.photoId = photoId;
  }

  public void setPlanId(ImageId planId) {
    this.planId = planId;
  }

  public void setPostCode(String postCode) {
    this.postCode = postCode;
  }

  public void setPriorityNumber(double priorityNumber) {
    this.priorityNumber = priorityNumber;
  }

  public void setPrivilegeEnrolled(boolean privilegeEnrolled) {
    this.privilegeEnrolled = privilegeEnrolled;
  }

  public void setPrivilegeEnrolledTimestamp(long privilegeEnrolledTimestamp) {
    this.privilegeEnrolledTimestamp = privilegeEnrolledTimestamp;
  }

  public void setRegion(Region region) {
    this.region = region;
  }

  public void setRegionId(RegionId regionId) {
    this.regionId = regionId;
  }

  // 0 is stored as null
  public void setSerialNumber(int serialNumber) {
    if (serialNumber == 0) this.serialNumber = null;
    else this.serialNumber = serialNumber;
  }

  public void setState(String state) {
    this.state = state;
  }

  public void setTimeZoneInfo(TimeZoneInfo timeZoneInfo) {
    this.timeZoneInfo = timeZoneInfo;
  }

  @Server
  public void setTotalHoleCount(int totalHoleCount) {
    this.totalHoleCount = totalHoleCount;
  }

  public void setType(Type type) {
    this.type = type;
  }

  public void setWeekendAMFee(int weekendAMFee) {
    this.weekendAMFee = weekendAMFee;
  }

  public void setWeekendFee(int weekendFee) {
    this.weekendFee = weekendFee;
  }

  public void setWeekendPMFee(int weekendPMFee) {
    this.weekendPMFee = weekendPMFee;
  }

  public void setWorkdayAMFee(int workdayAMFee) {
    this.workdayAMFee = workdayAMFee;
  }

  public void setWorkdayFee(int workdayFee) {
    this.workdayFee = workdayFee;
  }

  public void setWorkdayPMFee(int workdayPMFee) {
    this.workdayPMFee = workdayPMFee;
  }

  /**
   * Overwrites courseName with the club and course names joined with a null locale. If both names
   * are missing, courseName becomes null.
   */
  public void updateToJoinedCourseName(CourseId courseId) {
    this.courseName = getJoinedCourseName(courseId);
  }

  /**
   * Returns the stored localizedAddress, unlike getLocalizedAddress(Locale), which may fall back
   * to address.
   */
  @Server
  public String getLocalizedAddress() {
    return localizedAddress;
  }

  /**
   * Returns the stored localizedName, which getJoinedCourseLocalizedName relies on for the club
   * part.
   */
  @Server
  public String getLocalizedName() {
    return localizedName;
  }
}
