/*
 * Describes a tee time search by where to look (clubs, a club and course, a city, or a geo point
 * with a distance), when to look (a date-time range), optional player, hole, price and hot-deal
 * filters, and a sort order. Each constructor sets one location anchor, and setters supply the
 * rest. validate checks the required parts and copies the deprecated holeCount into the club
 * filter.
 */
package com.selvoza.golf.common.bean.domain.teetime;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.CityId;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.course.listing.refine.ClubFilter;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.misc.DateTimeRange;
import com.selvoza.golf.common.bean.domain.misc.PriceRange;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.List;

import app.util2.Validator;

/**
 * A class representing a tee time search condition
 */
@Since(clientVersion = ClientVersion.VERSION_7_6)
public class TeeTimeSearchCondition implements Serializable, Validatable
{
	// searching criteria. Could involve multiple courses / clubs
	@Server
	@Since(clientVersion = ClientVersion.VERSION_9_3)
	private List<ClubId> clubIds;
	/**
	 * clubId, clubIds, cityId and geoPoint are the location anchors that validate counts. courseId
	 * is only ever set together with clubId by a constructor and does not satisfy that check on
	 * its own.
	 */
	private ClubId clubId;

	private CourseId courseId;

	private CityId cityId;

	/**
	 * A particular location to limit the search range.
	 */
	private GeoPoint geoPoint;
	/**
	 * validate rejects negative distances, and the default 0 passes.
	 */
	private double distanceInKiloMeters;

	@Since(clientVersion = ClientVersion.VERSION_9_3)
	private ClubFilter clubFilter;

	/**
	 * @deprecated replaced by {@link #clubFilter}
	 */
	@Deprecated
	private int holeCount;

	private int playerCount;

	private DateTimeRange dateTimeRange;
	/**
	 * Optional price range filter
	 */
	private PriceRange priceRange;

	private boolean isHotDeal;

	private TeeTimeSortBy sortBy;

	private boolean descending;

	public TeeTimeSearchCondition()
	{

	}

	public TeeTimeSearchCondition(List<ClubId> clubIds)
	{
		Preconditions.checkNotNull(clubIds);
		this.clubIds = clubIds;
	}

	public TeeTimeSearchCondition(ClubId clubId)
	{
		Preconditions.checkNotNull(clubId);
		this.clubId = clubId;
	}

	public TeeTimeSearchCondition(ClubId clubId, CourseId courseId)
	{
		Preconditions.checkNotNull(clubId);
		Preconditions.checkNotNull(courseId);
		this.clubId = clubId;
		this.courseId = courseId;
	}

	public TeeTimeSearchCondition(CityId cityId)
	{
		Preconditions.checkNotNull(cityId);
		this.cityId = cityId;
	}

	public TeeTimeSearchCondition(GeoPoint geoPoint)
	{
		Preconditions.checkNotNull(geoPoint);
		// Guava's checkArgument throws IllegalArgumentException when GeoPoint.isAvailable returns
		// false.
		Preconditions.checkArgument(GeoPoint.isAvailable(geoPoint));
		this.geoPoint = geoPoint;
	}

	public CityId getCityId()
	{
		return cityId;
	}

	public ClubFilter getClubFilter()
	{
		return clubFilter;
	}

	public ClubId getClubId()
	{
		return clubId;
	}

	public List<ClubId> getClubIds()
	{
		return clubIds;
	}

	public CourseId getCourseId()
	{
		return courseId;
	}

	public DateTimeRange getDateTimeRange()
	{
		return dateTimeRange;
	}

	public double getDistanceInKiloMeters()
	{
		return distanceInKiloMeters;
	}

	public GeoPoint getGeoPoint()
	{
		return geoPoint;
	}

	public int getHoleCount()
	{
		return holeCount;
	}

	/**
	 * The filter is created lazily and kept, so repeated calls return the same instance, and
	 * setHoleCount and validate can write into it without a null check.
	 */
	public ClubFilter getOrCreateClubFilter()
	{
		if (clubFilter == null)
		{
			clubFilter = new ClubFilter();
		}
		return clubFilter;
	}

	public int getPlayerCount()
	{
		return playerCount;
	}

	public PriceRange getPriceRange()
	{
		return priceRange;
	}

	/**
	 * Always get a non-null sortBy. When this field is not set, sort result by date
	 */
	public TeeTimeSortBy getSortBy()
	{
		// DATE is written back into the field, so after this call the stored sortBy is no longer
		// null or UNKNOWN. A later setSortBy can still reset it.
		if (sortBy == null || sortBy == TeeTimeSortBy.UNKNOWN)
		{
			sortBy = TeeTimeSortBy.DATE;
		}
		return sortBy;
	}

	public boolean isDescending()
	{
		return descending;
	}

	public boolean isHotDeal()
	{
		return isHotDeal;
	}

	public void setClubFilter(ClubFilter clubFilter)
	{
		this.clubFilter = clubFilter;
	}

	public void setDateTimeRange(DateTimeRange dateTimeRange)
	{
		this.dateTimeRange = dateTimeRange;
	}

	public void setDescending(boolean descending)
	{
		this.descending = descending;
	}

	public void setDistanceInKiloMeters(double distanceInKiloMeters)
	{
		this.distanceInKiloMeters = distanceInKiloMeters;
	}

	public void setGeoPoint(GeoPoint geoPoint)
	{
		this.geoPoint = geoPoint;
	}

	public void setHoleCount(int holeCount)
	{
		this.holeCount = holeCount;
		// The deprecated holeCount is mirrored into the club filter, which is created if absent.
		// Any value, including 0, is passed on, so readers of clubFilter see the same count.
		getOrCreateClubFilter().setHoleCount(holeCount);
	}

	public void setHotDeal(boolean hotDeal)
	{
		this.isHotDeal = hotDeal;
	}

	public void setPlayerCount(int playerCount)
	{
		this.playerCount = playerCount;
	}

	public void setPriceRange(PriceRange priceRange)
	{
		this.priceRange = priceRange;
	}

	public void setSortBy(TeeTimeSortBy sortBy)
	{
		this.sortBy = sortBy;
	}

	@Since(clientVersion = ClientVersion.VERSION_7_6)
	public enum TeeTimeSortBy
	{
		UNKNOWN,
		DISTANCE,
		PRICE,
		DATE
	}

	@Override
	public void validate()
	{
		Validator.checkNotNull("dateTimeRange", dateTimeRange);
		dateTimeRange.validate();
		// At least one of the four location anchors must be non-null. clubId, cityId and clubIds
		// have no setters, so a condition built with the no-argument constructor passes only if
		// setGeoPoint was called.
		Validator.checkAnyNotNull("clubId, clubIds, geoPoint and cityId should at least set one", clubId, geoPoint, cityId, clubIds);
		Validator.checkArgument("distanceInKiloMeters", distanceInKiloMeters >= 0);
		if (priceRange != null)
		{
			priceRange.validate();
			if (priceRange.hasMaxLimit())
			{
				// The upper price limit is compared with the fixed value 20000000 cents, and only
				// when the range has a maximum at all.
				Validator.checkLessOrEqual("maxAmountInCents", 20000000L, priceRange.getMaxAmountInCents());
			}
		}
		// This repeats the copy that setHoleCount makes, so after validate the filter matches
		// holeCount. With holeCount 0 the filter is neither created nor changed.
		if (holeCount > 0)
		{
			// set holeCount filter to club filter
			ClubFilter clubFilter = getOrCreateClubFilter();
			clubFilter.setHoleCount(holeCount);
		}
	}
}
