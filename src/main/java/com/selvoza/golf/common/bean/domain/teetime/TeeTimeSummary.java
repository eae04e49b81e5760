/*
 * Summarises tee time availability for one vendor club. The public constructor supplies the count,
 * date range, price range, discount values and hot-deal flag. processClubInfo then fills the
 * club's name, images, location, course name, address and service flag from a ClubBrief2, using
 * getCityString and getRegionString to build the short address. processClubInfo reads courseId, so
 * setCourseId must run first when a specific course is wanted; otherwise the course becomes the
 * dummy tee-time course.
 */
package com.selvoza.golf.common.bean.domain.teetime;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.City;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.course.Region;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.misc.DateTimeRange;
import com.selvoza.golf.common.bean.domain.misc.PriceRange;
import com.selvoza.golf.common.bean.domain.vendorclub.VendorClubId;
import com.selvoza.golf.common.bean.domain.vendorclub.WithVendorClubId;

import java.io.Serializable;

/**
 * A class containing vendor club tee time summary information
 */
@Since(clientVersion = ClientVersion.VERSION_7_6)
public class TeeTimeSummary implements Serializable, WithVendorClubId
{
	private static final long serialVersionUID = 1L;

	@Server
	private VendorClubId vendorClubId;

	// club basic info
	private ClubId clubId;
	private String clubName;
	private String courseName;
	private String address;
	private String shortAddress;
	private ImageId clubBackgroundImageId;

	@Since(clientVersion = ClientVersion.VERSION_8_5)
	private String clubBackgroundImageUrl;

	private GeoPoint clubGeoPoint;
	private ImageId clubPhotoId;

	@Since(clientVersion = ClientVersion.VERSION_9_0)
	private int clubServiceFlag;

	private CourseId courseId;

	private DateTimeRange dateTimeRange;

	private int teeTimeCount;

	private PriceRange priceRange;

	@Since(clientVersion = ClientVersion.VERSION_9_1)
	private double overallRating;

	@Deprecated
	private int maxRateDiscountPercent;

	@Deprecated
	private int maxPublicOfferDiscountPercent;

	@Since(clientVersion = ClientVersion.VERSION_8_28)
	private boolean hasPremiumDiscountHotDealRate;

	private boolean hasHotDeal;

	private TeeTimeSummary()
	{

	}

	private String getCityString(City city)
	{
		// A missing city yields an empty string rather than null, so the concatenation in
		// processClubInfo never inserts the word null.
		return city != null ? city.getName() : "";
	}

	private String getRegionString(City city, Region region)
	{
		// This prefers the region abbreviation and falls back to the region name unless that name
		// equals unknown, ignoring case. It gives null when the region is absent, and a null name
		// also ends as null.
		String regionAbbreviation = region != null
			? !Strings.isNullOrEmpty(region.getAbbreviation()) ? region.getAbbreviation() : !"unknown".equalsIgnoreCase(region.getName()) ? region.getName() : null
			: null;
		// The comma separator is added only when a city comes before it: abbreviation TX gives ",
		// TX" with a city and "TX" without one, and no usable region gives "".
		return regionAbbreviation != null ? city != null ? ", " + regionAbbreviation : regionAbbreviation : "";
	}

	public String getAddress()
	{
		return address;
	}

	public ImageId getClubBackgroundImageId()
	{
		return clubBackgroundImageId;
	}

	public String getClubBackgroundImageUrl()
	{
		return clubBackgroundImageUrl;
	}

	public GeoPoint getClubGeoPoint()
	{
		return clubGeoPoint;
	}

	public ClubId getClubId()
	{
		return clubId;
	}

	public String getClubName()
	{
		return clubName;
	}

	public ImageId getClubPhotoId()
	{
		return clubPhotoId;
	}

	public int getClubServiceFlag()
	{
		return clubServiceFlag;
	}

	public CourseId getCourseId()
	{
		return courseId;
	}

	public String getCourseName()
	{
		return courseName;
	}

	public DateTimeRange getDateTimeRange()
	{
		return dateTimeRange;
	}

	public int getMaxPublicOfferDiscountPercent()
	{
		return maxPublicOfferDiscountPercent;
	}

	public int getMaxRateDiscountPercent()
	{
		return maxRateDiscountPercent;
	}

	public double getOverallRating()
	{
		return overallRating;
	}

	public PriceRange getPriceRange()
	{
		return priceRange;
	}

	public String getShortAddress()
	{
		return shortAddress;
	}

	public int getTeeTimeCount()
	{
		return teeTimeCount;
	}

	@Override
	public VendorClubId getVendorClubId()
	{
		return vendorClubId;
	}

	/**
	 * Returns true for a null or empty clubName, as on an object whose processClubInfo has not yet
	 * run.
	 */
	public boolean hasNoClubName()
	{
		return Strings.isNullOrEmpty(clubName);
	}

	public boolean isHasHotDeal()
	{
		return hasHotDeal;
	}

	public boolean isHasPremiumDiscountHotDealRate()
	{
		return hasPremiumDiscountHotDealRate;
	}

	public void processClubInfo(ClubBrief2 club, Region region, City city)
	{
		// A null club throws NullPointerException before any field is touched.
		Preconditions.checkNotNull(club);
		this.clubPhotoId = club.getPhotoId();
		this.clubBackgroundImageId = club.getBackgroundImageId();
		this.clubBackgroundImageUrl = club.getBackgroundImageUrl();
		this.clubGeoPoint = club.getGeoPoint();
		this.clubName = club.getName();
		// When a course id is already set, the club must contain that course. Otherwise
		// checkNotNull throws after the club fields above have already been written. The stored
		// course name joins the club and course names.
		if (courseId != null)
		{
			Course2 course = club.getCourse(courseId);
			Preconditions.checkNotNull(course);
			this.courseName = ClubBrief2.joinClubCourseName(club.getName(), course.getName());
		}
		else
		{
			// Without a course id, the summary falls back to the dummy tee-time course and uses
			// the club name as the course name, so courseId is never null after this method.
			courseId = TeeTime.DUMMY_COURSE_ID_FOR_TEE_TIME;
			this.courseName = clubName;
		}
		this.address = club.getAddress();
		// The short address is the city, then the region part, then a space and the post code if
		// there is one. For example, city Austin, abbreviation TX and post code 78701 give
		// "Austin, TX 78701". With no city, region or post code the result is "".
		this.shortAddress = new StringBuilder().append(getCityString(city)).append(getRegionString(city, region)).append(
			Strings.isNullOrEmpty(club.getPostCode()) ? "" : " " + club.getPostCode()).toString();
		this.clubServiceFlag = club.getFlag();
	}

	public void setClubId(ClubId clubId)
	{
		this.clubId = clubId;
	}

	public void setCourseId(CourseId courseId)
	{
		this.courseId = courseId;
	}

	public void setDateTimeRange(DateTimeRange dateTimeRange)
	{
		this.dateTimeRange = dateTimeRange;
	}

	public void setHasHotDeal(boolean hasHotDeal)
	{
		this.hasHotDeal = hasHotDeal;
	}

	public void setHasPremiumDiscountHotDealRate(boolean hasPremiumDiscountHotDealRate)
	{
		this.hasPremiumDiscountHotDealRate = hasPremiumDiscountHotDealRate;
	}

	public void setMaxPublicOfferDiscountPercent(int maxPublicOfferDiscountPercent)
	{
		this.maxPublicOfferDiscountPercent = maxPublicOfferDiscountPercent;
	}

	public void setMaxRateDiscountPercent(int maxRateDiscountPercent)
	{
		this.maxRateDiscountPercent = maxRateDiscountPercent;
	}

	public void setOverallRating(double overallRating)
	{
		this.overallRating = overallRating;
	}

	public void setPriceRange(PriceRange priceRange)
	{
		this.priceRange = priceRange;
	}

	public void setTeeTimeCount(int teeTimeCount)
	{
		this.teeTimeCount = teeTimeCount;
	}

	/**
	 * Instantiates a new tee time summary.
	 *
	 * @param vendorClubId                   the vendor club id
	 * @param teeTimeCount                   the tee time count
	 * @param dateTimeRange                  the start and end dates for a tee time
	 * @param priceRange                     the min and max prices for a tee time
	 * @param maxRateDiscountPercent         the max discount (%) for the tee time
	 * @param maxPublicOfferDiscountPercent  the max public offer discount (%) for the tee time
	 * @param hasHotDeal                     boolean representing whether the tee time has an available hotDeal
	 */
	public TeeTimeSummary(VendorClubId vendorClubId, int teeTimeCount, DateTimeRange dateTimeRange, PriceRange priceRange,
		int maxRateDiscountPercent, int maxPublicOfferDiscountPercent, boolean hasHotDeal)
	{
		// The club details, clubId and courseId stay null here. clubId and courseId come from
		// their setters, and the club details come from processClubInfo.
		this.vendorClubId = vendorClubId;
		this.teeTimeCount = teeTimeCount;
		this.dateTimeRange = dateTimeRange;
		this.priceRange = priceRange;
		this.maxRateDiscountPercent = maxRateDiscountPercent;
		this.maxPublicOfferDiscountPercent = maxPublicOfferDiscountPercent;
		this.hasHotDeal = hasHotDeal;
	}
}
