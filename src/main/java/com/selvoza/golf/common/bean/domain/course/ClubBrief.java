/*
 * Holds a persisted summary of a golf club: its key, contact and address text, fee figures,
 * region, city and country references, a geo point, courses, image references and a serial number.
 * Annotations map it to storage, marking the primary key, a unique index, a composite name-and-geo
 * index, required fields and one non-persistent field. The constructor requires a non-null ClubId
 * and every other field is filled through setters. setName also derives the lower-case ciName, and
 * the serial-number accessors translate between 0 and a stored null.
 */
package com.selvoza.golf.common.bean.domain.course;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithFollow;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.image.ImageId;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

@Entity(database = "course", replicaSet = "course")
@Deprecated
public class ClubBrief implements Serializable, WithFollow, WithId<ClubId> {
    /**
     * An explicit serialVersionUID keeps serialized instances readable as long as this value stays
     * unchanged.
     */
    private static final long serialVersionUID = 1L;
    /**
     * One shared instance is enough because the comparator holds no state; both compared clubs
     * must have a non-null name or compare throws NullPointerException.
     */
    public static final LexicographicalComparator LEXICOGRAPHICAL_COMPARATOR = new LexicographicalComparator();

    /**
     * The constructor is the only place that rejects a null id; setId assigns whatever it is
     * given.
     */
    @Primary(order = 0)
    private ClubId id;
    /**
     * Excluded from persistence, so it holds only what setFollowTimestamp put on this particular
     * instance, and Java's default of 0 otherwise.
     */
    @NoPersistence
    private long followTimestamp;
    @Since(value = 5)
    private ClubGroupId clubGroupId;

    private String address;

    /** Lower-case copy of the name, kept in sync by setName */
    @NotNull
    @Server
    private String ciName;
    private String contacter;
    private String contacterTitle;
    private String email;
    private String fee;
    private String fax;
    private String membership;
    /**
     * geoPoint has order 0 and name order 1 in the same group, so the geo point leads this
     * composite index and the name follows it.
     */
    @Index(group = "name and geo", order = 1)
    @NotNull
    private String name;
    private String phone;
    private String postCode;
    private String website;
    private int holeCount;
    /**
     * Like the other int fee fields, this defaults to 0 when never set, so a zero fee cannot be
     * told apart from a missing one.
     */
    private int workdayFee;
    private int weekendFee;
    private int workdayAMFee;
    private int workdayPMFee;
    private int weekendAMFee;
    private int weekendPMFee;
    private boolean deleted;
    private boolean privilegeEnrolled;
    private long privilegeEnrolledTimestamp;
    private long activateTimestamp;

    @Index(group = "name and geo", order = 0)
    @NotNull
    private GeoPoint geoPoint;
    /** Territory ID */
    @NotNull
    private RegionId regionId;
    @NotNull
    private CityId cityId;
    @NotNull
    private CountryId countryId;

    /**
     * setCourses stores the given list reference and getCourses returns that same reference, so
     * changes made through either side are visible to the other.
     */
    protected List<Course> courses;

    private ImageId photoId;
    private ImageId planId;
    /** Stored as null when unset (0) */
    @Index(unique = true)
    private Integer serialNumber;
    private int dataLevel;
    private int flag;

    /**
     * Preconditions.checkNotNull throws NullPointerException on a null id before any field is
     * assigned.
     */
    public ClubBrief(ClubId id) {
        Preconditions.checkNotNull(id);
        this.id = id;
    }

    public long getActivateTimestamp() {
        return activateTimestamp;
    }

    public String getAddress() {
        return address;
    }

    @Server
    public String getCiName() {
        return ciName;
    }

    public CityId getCityId() {
        return cityId;
    }

    public ClubGroupId getClubGroupId() {
        return clubGroupId;
    }

    public String getContacter() {
        return contacter;
    }

    public String getContacterTitle() {
        return contacterTitle;
    }

    public CountryId getCountryId() {
        return countryId;
    }

    public List<Course> getCourses() {
        return courses;
    }

    public int getDataLevel() {
        return dataLevel;
    }

    public String getEmail() {
        return email;
    }

    public String getFax() {
        return fax;
    }

    public String getFee() {
        return fee;
    }

    public int getFlag() {
        return flag;
    }

    @Override
    public long getFollowTimestamp() {
        return followTimestamp;
    }

    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    @Override
    public ClubId getId() {
        return id;
    }

    public int getHoleCount() {
        return holeCount;
    }

    public String getMembership() {
        return membership;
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

    public long getPrivilegeEnrolledTimestamp() {
        return privilegeEnrolledTimestamp;
    }

    public RegionId getRegionId() {
        return regionId;
    }

    /**
     * Reverses the null mapping done by setSerialNumber: setSerialNumber(0) stores null and this
     * returns 0, while setSerialNumber(42) stores 42 and this returns 42.
     */
    public int getSerialNumber() {
        return serialNumber == null ? 0 : serialNumber;
    }

    public String getWebsite() {
        return website;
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

    /**
     * True only for a stored positive number, so unset (null) and negative values give false; for
     * example, setSerialNumber(-3) stores -3 but this still returns false.
     */
    public boolean is18BirdiesCertified() {
        return serialNumber != null && serialNumber > 0;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isPrivilegeEnrolled() {
        return privilegeEnrolled;
    }

    public void setActivateTimestamp(long activateTimestamp) {
        this.activateTimestamp = activateTimestamp;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCityId(CityId cityId) {
        this.cityId = cityId;
    }

    public void setClubGroupId(ClubGroupId clubGroupId) {
        this.clubGroupId = clubGroupId;
    }

    public void setContacter(String contacter) {
        this.contacter = contacter;
    }

    public void setContacterTitle(String contacterTitle) {
        this.contacterTitle = contacterTitle;
    }

    public void setCountryId(CountryId countryId) {
        this.countryId = countryId;
    }

    public void setCourses(List<Course> courses) {
        this.courses = courses;
    }

    public void setDataLevel(int dataLevel) {
        this.dataLevel = dataLevel;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setFollowTimestamp(long timestamp) {
        followTimestamp = timestamp;
    }

    public void setGeoPoint(GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }

    public void setHoleCount(int holeCount) {
        this.holeCount = holeCount;
    }

    public void setId(ClubId id) {
        this.id = id;
    }

    public void setMembership(String membership) {
        this.membership = membership;
    }

    /**
     * name must not be null, since toLowerCase would throw. That happens after name is already
     * assigned, so such a call leaves name null while ciName keeps its previous value.
     */
    public void setName(String name) {
        this.name = name;
        // Uses the default-locale toLowerCase, so ciName can differ between JVMs with different
        // default locales for some letters.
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

    public void setPrivilegeEnrolled(boolean privilegeEnrolled) {
        this.privilegeEnrolled = privilegeEnrolled;
    }

    public void setPrivilegeEnrolledTimestamp(long privilegeEnrolledTimestamp) {
        this.privilegeEnrolledTimestamp = privilegeEnrolledTimestamp;
    }

    public void setRegionId(RegionId regionId) {
        this.regionId = regionId;
    }

    /**
     * Zero becomes null so the unique serialNumber index never receives 0; this only works if 0 is
     * not a real serial number. Negative values are stored unchanged.
     */
    public void setSerialNumber(int number) {
        if (number == 0) {
            serialNumber = null;
        } else {
            serialNumber = number;
        }
    }

    public void setWebsite(String website) {
        this.website = website;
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

    public static class LexicographicalComparator implements Comparator<ClubBrief> {
        @Override
        public int compare(ClubBrief c1, ClubBrief c2) {
            // Case-insensitive, so "Alpha" and "alpha" compare as 0; a sorted set using this
            // comparator keeps only one of the two.
            return c1.getName().compareToIgnoreCase(c2.getName());
        }
    }
}
