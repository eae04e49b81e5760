/*
 * Stores a club imported from an outside booking vendor, plus its optional link to an internal
 * club and course. The constructors fill the imported details and take clubVendor from the id.
 * link() and unlink() switch the linked flag and record who made the change and when.
 * replaceInfo() overwrites the imported details on re-import and clears the delete mark. Link
 * state is read from combinations of linked, clubId and courseId, while the @NoPersistence fields
 * are filled only through setters.
 */
package com.selvoza.golf.common.bean.domain.vendorclub;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.Index4;
import com.selvoza.golf.common.apiservice.Index5;
import com.selvoza.golf.common.apiservice.Index7;
import com.selvoza.golf.common.apiservice.Index8;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.WebServer;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.employee.EmployeeId;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;

import java.io.Serializable;
import java.util.TimeZone;

import app.util2.Clock;

@Entity(database = "vendorClub")
@Server
@Since(clientVersion = ClientVersion.VERSION_7_6)
public class VendorClub implements WithId<VendorClubId>, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Sets clubId and courseId without setting linked, so hasLinkedClubId and isLinkedToCourse
     * still return false for the result.
     */
    public static VendorClub ofTesting(VendorClubId vendorClubId, ClubId clubId, CourseId courseId) {
        VendorClub vendorClub = new VendorClub(vendorClubId);
        vendorClub.clubId = clubId;
        vendorClub.courseId = courseId;
        return vendorClub;
    }

    @Primary
    @Index(group = "id and linked")
    private VendorClubId id;
    @Index2
    private long linkTimestamp;

    /**
     * Used in five index groups, together with id, clubId, courseId, the isCourseAlreadyLinked
     * group and the searchLinkedClub group, so link, unlink and setLinked change how the record
     * sorts in each of them.
     */
    @Index(group = "id and linked", order = 1)
    @Index4(group = "clubId and linked", order = 1)
    @Index5(group = "courseId and linked", order = 1)
    @Index7(group = "isCourseAlreadyLinked", order = 2)
    @Index8(group = "searchLinkedClub")
    private boolean linked;
    @Index4(group = "clubId and linked")
    @Index7(group = "isCourseAlreadyLinked")
    private ClubId clubId;
    @Index5(group = "courseId and linked")
    @Index7(group = "isCourseAlreadyLinked", order = 1)
    private CourseId courseId;

    @Index8(group = "searchLinkedClub", order = 2)
    private ClubVendor clubVendor;

    private long createTimestamp;
    /**
     * A value of 0 means not deleted. isDeleted() treats any positive value as deleted, and
     * replaceInfo() resets it to 0.
     */
    @Index7(group = "isCourseAlreadyLinked", order = 3)
    @Index8(group = "searchLinkedClub", order = 1)
    @Server
    @WebServer
    private long deleteTimestamp;

    @NotNull
    private GeoPoint geoPoint;

    private String address1;
    private String address2;
    @Index8(group = "searchLinkedClub", order = 5)
    @NotNull
    private String city;
    @Index8(group = "searchLinkedClub", order = 3)
    @NotNull
    private String country;
    @Index8(group = "searchLinkedClub", order = 4)
    @NotNull
    private String region;
    private String postalCode;
    private String mobile;

    @Index8(group = "searchLinkedClub", order = 6)
    @NotNull
    private String name;

    private String currency;

    /**
     * An integer passed to Clock.gmtTimeZone. It defaults to 0, and unlink() sets it back to 0 for
     * vendors whose needFixTimeZoneUponLink flag is set.
     */
    private int timeZone;

    @NoPersistence
    private ClubBrief2 clubBrief;

    @NotNull
    @Server
    @WebServer
    private VendorClubImportLogId importLogId;

    private EmployeeId linkerId;
    private long unlinkTimestamp;
    private EmployeeId unlinkerId;
    @NoPersistence
    private String linkerName;
    @NoPersistence
    private String unlinkerName;

    /**
     * Sets only id and clubVendor. id.getVendor() parses the id string, so an id not of the form
     * VENDOR:clubId fails here.
     */
    public VendorClub(VendorClubId id) {
        this.id = id;
        this.clubVendor = id.getVendor();
    }

    /**
     * Takes address1 but no currency, mobile or time zone, so those stay null or 0.
     */
    public VendorClub(VendorClubId id, long createTimestamp, String name, String country, String region, String city,
               String address1, GeoPoint geoPoint, String postalCode,
               VendorClubImportLogId importLogId) {
        this.id = id;
        this.clubVendor = id.getVendor();
        this.createTimestamp = createTimestamp;
        this.name = name;
        this.country = country;
        this.region = region;
        this.city = city;
        this.address1 = address1;
        this.geoPoint = geoPoint;
        this.postalCode = postalCode;
        this.importLogId = importLogId;
    }

    /**
     * Takes currency, mobile and time zone but no address1, which stays null.
     */
    public VendorClub(VendorClubId id, long createTimestamp, String name,
               String country, String region, String city, GeoPoint geoPoint, String postalCode,
               String currency, String mobile, int timeZone, VendorClubImportLogId importLogId) {
        this.id = id;
        this.clubVendor = id.getVendor();
        this.createTimestamp = createTimestamp;
        this.name = name;
        this.country = country;
        this.region = region;
        this.city = city;
        this.geoPoint = geoPoint;
        this.postalCode = postalCode;
        this.currency = currency;
        this.mobile = mobile;
        this.timeZone = timeZone;
        this.importLogId = importLogId;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCity() {
        return city;
    }

    public ClubBrief2 getClubBrief() {
        return clubBrief;
    }

    @Override
    public VendorClubId getId() {
        return id;
    }

    public ClubId getClubId() {
        return clubId;
    }

    public ClubVendor getClubVendor() {
        return clubVendor;
    }

    public String getCountry() {
        return country;
    }

    public CourseId getCourseId() {
        return courseId;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public String getCurrency() {
        return currency;
    }

    public long getDeleteTimestamp() {
        return deleteTimestamp;
    }

    /**
     * Returns the vendor-side club part of the id, not the internal clubId field; for example,
     * "GOLF_NOW:123" gives "123".
     */
    public String getFacilityId() {
        return id.getClubId();
    }

    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    /**
     * The stored integer is converted on each call; an unlinked EZ_LINK record has timeZone 0
     * here.
     */
    public TimeZone getGmtTimeZone() {
        return Clock.gmtTimeZone(timeZone);
    }

    public VendorClubImportLogId getImportLogId() {
        return importLogId;
    }

    public long getLinkTimestamp() {
        return linkTimestamp;
    }

    public EmployeeId getLinkerId() {
        return linkerId;
    }

    public String getLinkerName() {
        return linkerName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getRegion() {
        return region;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public long getUnlinkTimestamp() {
        return unlinkTimestamp;
    }

    public EmployeeId getUnlinkerId() {
        return unlinkerId;
    }

    /**
     * True for both club-level and course-level links; isLinkedToClub and isLinkedToCourse tell
     * them apart by whether courseId is null.
     */
    public boolean hasLinkedClubId() {
        return linked && clubId != null;
    }

    public boolean hasLinker() {
        return linkerId != null;
    }

    public boolean hasLinkerId() {
        return linkerId != null;
    }

    public boolean hasUnlinkerId() {
        return unlinkerId != null;
    }

    public boolean isDeleted() {
        return deleteTimestamp > 0;
    }

    public boolean isLinked() {
        return linked;
    }

    public boolean isLinkedToClub() {
        return linked && clubId != null && courseId == null;
    }

    public boolean isLinkedToCourse() {
        return linked && clubId != null && courseId != null;
    }

    public boolean isNotLinked() {
        return !linked;
    }

    /**
     * Overwrites any earlier target. It does not clear unlinkerId or unlinkTimestamp, so after a
     * relink those keep the values from the last unlink. A null courseId gives a club-level link.
     */
    public void link(EmployeeId linkerId, ClubId clubId, CourseId courseId, long linkTimestamp) {
        this.linkerId = linkerId;
        this.clubId = clubId;
        this.courseId = courseId;
        this.linkTimestamp = linkTimestamp;
        this.linked = true;
    }

    /**
     * Copies only the vendor-supplied details. id, clubVendor, link state, createTimestamp and the
     * linker and unlinker data stay as they were, and isDeleted() becomes false.
     */
    public void replaceInfo(VendorClub newVendorClub) {
        this.name = newVendorClub.name;
        this.address1 = newVendorClub.address1;
        this.address2 = newVendorClub.address2;
        this.mobile = newVendorClub.mobile;
        this.country = newVendorClub.country;
        this.region = newVendorClub.region;
        this.city = newVendorClub.city;
        this.geoPoint = newVendorClub.geoPoint;
        this.postalCode = newVendorClub.postalCode;
        this.currency = newVendorClub.currency;
        this.timeZone = newVendorClub.timeZone;
        this.importLogId = newVendorClub.importLogId;
        this.deleteTimestamp = 0; // undeletes the club
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setClubBrief(ClubBrief2 clubBrief) {
        this.clubBrief = clubBrief;
    }

    public void setClubId(ClubId clubId) {
        this.clubId = clubId;
    }

    public void setCourseId(CourseId courseId) {
        this.courseId = courseId;
    }

    public void setDeleteTimestamp(long deleteTimestamp) {
        this.deleteTimestamp = deleteTimestamp;
    }

    public void setGeoPoint(GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }

    public void setLinkTimestamp(long linkTimestamp) {
        this.linkTimestamp = linkTimestamp;
    }

    public void setLinked(boolean linked) {
        this.linked = linked;
    }

    public void setLinkerId(EmployeeId linkerId) {
        this.linkerId = linkerId;
    }

    public void setLinkerName(String linkerName) {
        this.linkerName = linkerName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public void setUnlinkTimestamp(long unlinkTimestamp) {
        this.unlinkTimestamp = unlinkTimestamp;
    }

    public void setUnlinkerId(EmployeeId unlinkerId) {
        this.unlinkerId = unlinkerId;
    }

    public void setUnlinkerName(String unlinkerName) {
        this.unlinkerName = unlinkerName;
    }

    /**
     * Keeps clubId, courseId, linkerId and linkTimestamp, so the link checks turn false only
     * because linked is false. The time zone is reset only for EZ_LINK, the one vendor whose flag
     * is true.
     */
    public void unlink(EmployeeId unlinkerId, long unlinkTimestamp) {
        this.unlinkerId = unlinkerId;
        this.unlinkTimestamp = unlinkTimestamp;
        this.linked = false;
        if (getClubVendor().isNeedFixTimeZoneUponLink()) {
            setTimeZone(0);
        }
    }

}
