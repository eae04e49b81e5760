/*
 * Carries the result of a club-marker search: a list of ClubMarker entries plus a GeoRectangle,
 * both passed in together through the constructor. Each marker holds a club's identity, position,
 * address, hole counts, rating, flag, membership and image. Its list of OfferedServiceInfo is
 * attached afterwards through setOfferedServiceInfos and stays null until then. OfferedServiceInfo
 * has a private constructor, so it can only be built through its two factories. One factory builds
 * it from a marketplace entity and the other from a tee-time summary, and each fills its own
 * subset of fields, leaving the rest null.
 */
package com.selvoza.golf.common.bean.request.course;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.geo.GeoRectangle;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.marketplace.MarketplaceType;
import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceEntity;
import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceId;
import com.selvoza.golf.common.bean.domain.misc.DateTimeRange;
import com.selvoza.golf.common.bean.domain.misc.PriceRange;
import com.selvoza.golf.common.bean.domain.misc.TimeRange;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeSummary;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.io.Serializable;
import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_8_3)
public class SearchClubMarkersResponseData extends ApiResponseData {
	private static final long serialVersionUID = 1L;

	/**
	 * Stored as given with no null or empty check, so a caller may receive null here.
	 */
	private List<ClubMarker> clubMarkers;
	@Since(clientVersion = ClientVersion.VERSION_9_4)
	private GeoRectangle geoRectangle;

	/**
	 * One club on the map. Every field except offeredServiceInfos is fixed by the constructor, and
	 * only address can be replaced later.
	 */
	public static class ClubMarker implements Serializable {
		private static final long serialVersionUID = 1L;

		private ClubId clubId;
		private String clubName;
		private GeoPoint geoPoint;
		private String address;
		private List<Integer> holeCounts;
		private double rating;
		private int flag;
		@Since(clientVersion = ClientVersion.VERSION_9_3)
		private String membership;
		private ImageId imageId;
		@Since(clientVersion = ClientVersion.VERSION_8_5)
		private String imageUrl;

		private List<OfferedServiceInfo> offeredServiceInfos;

		/**
		 * Stores each argument as given without checks. offeredServiceInfos is not a parameter and
		 * stays null until setOfferedServiceInfos is called.
		 */
		public ClubMarker(ClubId clubId, String clubName, GeoPoint geoPoint,
				String address, List<Integer> holeCounts, double rating,
				int flag, String membership,
				ImageId imageId, String imageUrl) {
			this.clubId = clubId;
			this.clubName = clubName;
			this.geoPoint = geoPoint;
			this.address = address;
			this.holeCounts = holeCounts;
			this.rating = rating;
			this.flag = flag;
			this.membership = membership;
			this.imageId = imageId;
			this.imageUrl = imageUrl;
		}

		public String getAddress() {
			return address;
		}

		public ClubId getClubId() {
			return clubId;
		}

		public String getClubName() {
			return clubName;
		}

		public int getFlag() {
			return flag;
		}

		public GeoPoint getGeoPoint() {
			return geoPoint;
		}

		public List<Integer> getHoleCounts() {
			return holeCounts;
		}

		public ImageId getImageId() {
			return imageId;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public String getMembership() {
			return membership;
		}

		public List<OfferedServiceInfo> getOfferedServiceInfos() {
			return offeredServiceInfos;
		}

		public double getRating() {
			return rating;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		/**
		 * The list is kept by reference, so later changes to the caller's list show through this
		 * marker.
		 */
		public void setOfferedServiceInfos(
				List<OfferedServiceInfo> offeredServiceInfos) {
			this.offeredServiceInfos = offeredServiceInfos;
		}
	}

	/**
	 * UNKNOWN is never produced by the two factories below, which only yield TEE_TIME,
	 * TOURNAMENT_REGISTRATION or EVENT.
	 */
	public static enum OfferServiceType {
		UNKNOWN, TEE_TIME, TOURNAMENT_REGISTRATION, EVENT
	}

	/**
	 * A service a club offers. Which fields are set depends on the factory used, so readers should
	 * check offerServiceType before relying on timeRange, dateTimeRange or the linked course
	 * lists.
	 */
	public static class OfferedServiceInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		private OfferServiceType offerServiceType;
		private MarketplaceId marketplaceId;
		private TimeRange timeRange;
		private DateTimeRange dateTimeRange;
		private PriceRange priceRange;
		private List<CourseId> linkedCourseIds;
		private List<String> linkedCourseNames;

		private OfferedServiceInfo() {
			// do nothing
		}

		/**
		 * Builds an event or tournament-registration offer whose price range has equal bounds
		 * taken from the per-player fee. For example, a fee of 2500 cents gives a range from 2500
		 * to 2500 in the fee's currency.
		 */
		public static OfferedServiceInfo fromMarketplace(
				MarketplaceEntity marketplace) {
			// The marketplace, its setting and its fee setting must all be non-null, or Guava
			// throws NullPointerException before anything is built.
			checkNotNull(marketplace);
			checkNotNull(marketplace.getMarketplaceSetting());
			checkNotNull(marketplace.getMarketplaceSetting()
					.getMarketplaceFeeSetting());
			// Any other marketplace type is rejected with IllegalArgumentException, which is why
			// the branch below only needs two cases.
			checkArgument(marketplace.getType() == MarketplaceType.TOURNAMENT_REGISTRATION || marketplace.getType() == MarketplaceType.EVENT);

			OfferedServiceInfo result = new OfferedServiceInfo();
			if (marketplace.getType() == MarketplaceType.EVENT) {
				result.offerServiceType = OfferServiceType.EVENT;
			} else {
				result.offerServiceType = OfferServiceType.TOURNAMENT_REGISTRATION;		
			}
			result.marketplaceId = marketplace.getId();
			// The marketplace duration fills timeRange; dateTimeRange and the linked course lists
			// stay null for this kind of offer.
			result.timeRange = marketplace.getDuration();
			Money amountPerPlayer = marketplace.getMarketplaceSetting()
					.getMarketplaceFeeSetting().getAmountPerPlayer();

			result.priceRange = new PriceRange(amountPerPlayer.getCurrency(),
					amountPerPlayer.getAmountInCents(),
					amountPerPlayer.getAmountInCents());

			return result;
		}

		/**
		 * Builds a tee-time offer from the summary's date-time range and price range, plus
		 * optional parallel lists of linked course ids and names.
		 */
		public static OfferedServiceInfo fromTeeTimeSummary(
				TeeTimeSummary teeTimeSummary, List<CourseId> linkedCourseIds,
				List<String> linkedCourseNames) {
			// A null summary yields null at once, before the course lists are checked, so callers
			// must handle a null result.
			if (teeTimeSummary == null) {
				return null;
			}

			OfferedServiceInfo result = new OfferedServiceInfo();
			result.offerServiceType = OfferServiceType.TEE_TIME;
			result.dateTimeRange = teeTimeSummary.getDateTimeRange();
			result.priceRange = teeTimeSummary.getPriceRange();

			// The two lists must be both null or of equal length, so the names line up with the
			// ids index by index; a mismatch throws IllegalArgumentException.
			if (linkedCourseIds == null) {
				checkArgument(linkedCourseNames == null,
						"linkedCourseIds is null, linkedCourseNames should be null");
			} else {
				checkArgument(linkedCourseNames.size() == linkedCourseIds
						.size(),
						"linkedCourseNames'size should be same as linkedCourseIds");
			}
			result.linkedCourseIds = linkedCourseIds;
			result.linkedCourseNames = linkedCourseNames;
			return result;
		}

		public DateTimeRange getDateTimeRange() {
			return dateTimeRange;
		}

		public List<CourseId> getLinkedCourseIds() {
			return linkedCourseIds;
		}

		public List<String> getLinkedCourseNames() {
			return linkedCourseNames;
		}

		public MarketplaceId getMarketplaceId() {
			return marketplaceId;
		}

		public OfferServiceType getOfferServiceType() {
			return offerServiceType;
		}

		public PriceRange getPriceRange() {
			return priceRange;
		}

		public TimeRange getTimeRange() {
			return timeRange;
		}
	}

	/**
	 * Both values are stored as given; geoRectangle may be null, since nothing here checks it.
	 */
	public SearchClubMarkersResponseData(List<ClubMarker> clubMarkers,
			GeoRectangle geoRectangle) {
		this.clubMarkers = clubMarkers;
		this.geoRectangle = geoRectangle;
	}

	public List<ClubMarker> getClubMarkers() {
		return clubMarkers;
	}

	public GeoRectangle getGeoRectangle() {
		return geoRectangle;
	}

}
