/*
 * StoreProduct is a persisted store listing that is either a travel package or a piece of
 * merchandise, and productType decides which of its fields matter. validate() is the central step:
 * it checks the fields that belong to the chosen type, nulls the fields that belong to the other
 * type, and takes clubId and courseId from the first course entry. It then checks each SKU against
 * this product and finally works out the price ranges from the SKUs. Server-owned fields are
 * copied back from a stored copy by restoreServerFields and cleared by resetServerFields. equals
 * and hashCode compare content fields only, chosen per type.
 */
package com.selvoza.golf.common.bean.domain.store;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.Index3;
import com.selvoza.golf.common.apiservice.Index4;
import com.selvoza.golf.common.apiservice.Index5;
import com.selvoza.golf.common.apiservice.Index6;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.ServerField;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.SkipEmbeddedIndexes;
import com.selvoza.golf.common.apiservice.WebServer;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.WithRevision;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CountryId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.course.CourseInfo;
import com.selvoza.golf.common.bean.domain.course.RegionId;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseAccountId;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.domain.misc.DeepLinkingConstants;
import com.selvoza.golf.common.bean.domain.misc.TimeRange;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.store.merchandise.MerchandiseGender;
import com.selvoza.golf.common.bean.domain.store.merchandise.MerchandisePaymentMethod;
import com.selvoza.golf.common.bean.domain.store.merchandise.MerchandiseType;
import com.selvoza.golf.common.bean.domain.store.merchandise.ShippingOptions;
import com.selvoza.golf.common.bean.domain.store.merchandise.VariantInfo;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.List;

import app.util2.Clock;
import app.util2.CollectionUtils;
import app.util2.EnumUtils;
import app.util2.Validator;

@Entity(database = "store")
@Since(clientVersion = ClientVersion.VERSION_7_7)
public class StoreProduct implements Serializable, Validatable, WithRevision, FieldLengthRestrictionConfig, WithId<StoreProductId> {

    /**
     * Product kinds. validate() rejects UNKNOWN and a null type, so only TRAVEL_PACKAGE and
     * MERCHANDISE products pass validation.
     */
    public static enum StoreProductType {
        UNKNOWN,
        TRAVEL_PACKAGE,

        @Since(clientVersion = ClientVersion.VERSION_8_3)
        MERCHANDISE;

        /**
         * Delegates to EnumUtils, so the label is derived from the constant itself rather than
         * stored anywhere.
         */
        public String getDisplayName() {
            return EnumUtils.toDisplayName(this);
        }
    }

    /**
     * Address of the lodging in a travel package. StoreProduct.validate() requires and validates
     * it only for TRAVEL_PACKAGE and nulls it for MERCHANDISE.
     */
    public static class LodgingLocation implements Validatable, Serializable {

        private static final long serialVersionUID = 1L;

        private String city;
        @Index
        @NotNull
        private CountryId countryId;
        @Since(clientVersion = ClientVersion.VERSION_8_4)
        private String lodgingName;
        @Index
        @NotNull
        private RegionId regionId;
        /**
         * Not persisted and left out of equals and hashCode, so filling in the name for display
         * does not change equality.
         */
        @NoPersistence
        private String regionName;
        private String streetAddress;
        private String zipcode;

        /**
         * Compares the six persisted address fields, with null equal to null. regionName is
         * deliberately excluded; hashCode uses the same six fields, so the two stay consistent.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (!(obj instanceof LodgingLocation)) {
                return false;
            }
            if (obj == this) {
                return true;
            }

            LodgingLocation that = (LodgingLocation) obj;
            return Objects.equal(lodgingName, that.lodgingName) && Objects.equal(streetAddress, that.streetAddress)
                    && Objects.equal(city, that.city) && Objects.equal(zipcode, that.zipcode) && Objects.equal(countryId,
                    that.countryId) && Objects.equal(regionId, that.regionId);
        }

        /**
         * Get the city.
         *
         * @return city
         */
        public String getCity() {
            return city;
        }

        /**
         * Get the countryId.
         *
         * @return countryId
         */
        public CountryId getCountryId() {
            return countryId;
        }

        /**
         * Get the lodgingName.
         *
         * @return lodgingName
         */
        public String getLodgingName() {
            return lodgingName;
        }

        /**
         * Get the regionId.
         *
         * @return regionId
         */
        public RegionId getRegionId() {
            return regionId;
        }

        /**
         * Get the regionName.
         *
         * @return regionName
         */
        public String getRegionName() {
            return regionName;
        }

        /**
         * Get the streetAddress.
         *
         * @return streetAddress
         */
        public String getStreetAddress() {
            return streetAddress;
        }

        /**
         * Get the zipcode.
         *
         * @return zipcode
         */
        public String getZipcode() {
            return zipcode;
        }

        /**
         * Hashes exactly the fields that equals compares. Adding a field to one without the other
         * would break hash-based lookups.
         */
        @Override
        public int hashCode() {
            return Objects.hashCode(lodgingName, streetAddress, city, zipcode, countryId, regionId);
        }

        /**
         * Set the regionName.
         *
         * @param regionName the regionName to set
         */
        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        /**
         * Each not-empty check runs before the matching length() call. Bounds: lodgingName 1..50,
         * streetAddress 1..200, zipcode 1..10; city is only required to be non-empty. Both ids
         * must be non-empty.
         */
        @Override
        public void validate() {
            Validator.checkNotEmptyUntrimmed("lodgingName", lodgingName);
            Validator.checkInRange("lodgingName.length", 1, 50, lodgingName.length());
            Validator.checkNotEmptyUntrimmed("streetAddress", streetAddress);
            Validator.checkInRange("streetAddress.length", 1, 200, streetAddress.length());
            Validator.checkNotEmptyUntrimmed("city", city);
            Validator.checkNotEmptyUntrimmed("zipcode", zipcode);
            Validator.checkInRange("zipcode", 1, 10, zipcode.length());
            Validator.checkIdNotEmpty("countryId", countryId);
            Validator.checkIdNotEmpty("regionId", regionId);
        }
    }

    /**
     * Written into sortOrder by setUnpublished. Published products therefore get 0 and unpublished
     * ones 1, and sortOrder sits in the Index3 group between productType and createTimestamp.
     */
    public static final int PUBLISHED_ORDER = 0;

    private static final long serialVersionUID = 1L;

    public static final int UNPUBLISHED_ORDER = 1;

    /**
     * Cleared by validate() for merchandise. For travel packages it is optional, and its length is
     * limited to 1..500 only when non-empty.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_8_4)
    @Deprecated
    private String activityDescription;

    /**
     * Optional for travel packages, but when present it must hold 1 to 5 entries. It is also part
     * of travel-package equality and hashing.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_4)
    private List<ActivityInfo> activityInfos;

    /**
     * Cleared for merchandise. For a travel package it is optional, limited to 1..50 characters
     * when non-empty.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_8_4)
    @Deprecated
    private String activityName;

    /**
     * Optional for travel packages and nulled for merchandise. When present, validate() checks the
     * range itself and then checks its end against the current clock.
     */
    private TimeRange bookingAvailability;

    @Since(clientVersion = ClientVersion.VERSION_8_4)
    private String cancellationPolicy;

    /**
     * Never taken from the caller for travel packages: validate() overwrites it with the club of
     * courseInfos.get(0), and nulls it for merchandise.
     */
    private ClubId clubId;

    /**
     * Not persisted; filled in through setClubName for display.
     */
    @NoPersistence
    private String clubName;

    /**
     * Set the same way as clubId, from the first course entry, and cleared for merchandise.
     */
    private CourseId courseId;

    /**
     * For travel packages it must hold 1 to 5 unique entries, and its first entry supplies clubId
     * and courseId. Its clubId subfield takes part in the Index4 group and in the geoPoint group.
     */
    @Index4(group = "clubIds, deleteTimestamp and unPublish", subfield = "clubId")
    @Index(group = "geoPoint and clubIds", order = 1, subfield = "clubId")
    @Since(clientVersion = ClientVersion.VERSION_8_6)
    @SkipEmbeddedIndexes
    private List<CourseInfo> courseInfos;

    @NotNull
    private ImageId coverImageId;

    /**
     * Server-owned creation time. It is copied back by restoreServerFields but not cleared by
     * resetServerFields, and it is the last field of the Index3 and Index6 groups.
     */
    @Index3(group = "storeProfileId, productType, sortOrder and createTimestamp", order = 3)
    @Index6(group = "storeProfileId, productType, unPublish and createTimestamp", order = 3)
    @ServerField
    private long createTimestamp;

    /**
     * Not persisted. attachDeepLinking fills it from a URL.
     */
    @NoPersistence
    @Server
    @Since(clientVersion = ClientVersion.VERSION_8_7)
    private String deepLinking;

    /**
     * 0 means live and any positive value means deleted, as isDeleted and isAvailable read it.
     * resetServerFields puts it back to 0.
     */
    @Index4(group = "clubIds, deleteTimestamp and unPublish", order = 1)
    @Index5(group = "productType, deleteTimestamp, unPublish and regionId", order = 1)
    @Index(group = "productType, deleteTimestamp and productName", order = 1)
    @ServerField
    private long deleteTimestamp;

    @NotNull
    private String desc;

    /**
     * Server-owned and restored by restoreServerFields.
     */
    @Index
    @NotNull
    @ServerField
    private String displayId;

    @NotNull
    @ServerField
    private EnterpriseAccountId enterpriseAccountId;

    @Index
    @NotNull
    @ServerField
    private String enterpriseCreatorEmail;

    /**
     * Paired with the courseInfos clubId subfield in one named index group. validate() nulls it
     * for merchandise.
     */
    @Index(group = "geoPoint and clubIds")
    private GeoPoint geoPoint;

    @NoPersistence
    @ServerField
    private String h5Link;

    /**
     * Server-owned. It is copied back by restoreServerFields and cleared by resetServerFields.
     */
    @ServerField
    private boolean hasSalesRecord;

    /**
     * First part of the primary key; revision is the second (order 1).
     */
    @NotNull
    @Primary(order = 0)
    private StoreProductId id;

    /**
     * Required for both product types: 1 to 20 unique image ids, plus a non-empty coverImageId.
     */
    @NotNull
    private List<ImageId> imageIds;

    @Since(clientVersion = ClientVersion.VERSION_8_2)
    private boolean inStock;

    /**
     * Not persisted, so it only carries a value after setInventory is called on a loaded product.
     * lowInventory works the same way through setLowInventory.
     */
    @NoPersistence
    @ServerField
    private int inventory;

    /**
     * Only meaningful for merchandise. When true, variantInfos must hold 1 or 2 entries and skus 1
     * to 25; when false, variantInfos is nulled and exactly one SKU is allowed.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private boolean isMultipleVersions;

    @Index5(group = "productType, deleteTimestamp, unPublish and regionId", order = 3, subfield = "regionId")
    private LodgingLocation lodgingLocation;

    @NoPersistence
    @ServerField
    private boolean lowInventory;

    /**
     * Derived, not entered. processForMinAndMaxAmount recomputes it from the SKU original amounts
     * at the end of validate(). The same holds for the other min and max amount and golf-bucks
     * fields.
     */
    @ServerField
    private Money maxAmount;

    @ServerField
    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private Money maxDiscountAmount;

    /**
     * 0 stands for "no golf-bucks price". It stays 0 unless merchandisePaymentMethod is
     * GOLF_BUCKS.
     */
    @ServerField
    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private int maxGolfBucksPrice;

    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private MerchandiseGender merchandiseGender;

    /**
     * Required and not UNKNOWN for merchandise, and nulled for travel packages. Because of that
     * null, travel packages always take the money branch of processForMinAndMaxAmount.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private MerchandisePaymentMethod merchandisePaymentMethod;

    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private MerchandiseType merchandiseType;

    @ServerField
    private Money minAmount;

    @ServerField
    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private Money minDiscountAmount;

    @ServerField
    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private int minGolfBucksPrice;

    @Index(group = "productType, deleteTimestamp and productName", order = 2)
    @NotNull
    private String productName;

    /**
     * Leads most of the index groups and decides which branch validate(), equals and hashCode
     * take. restoreServerFields copies it from the stored copy, so a client-supplied value is
     * overwritten.
     */
    @Index2(group = "storeProfileId, productType and salesQuantity", order = 1)
    @Index3(group = "storeProfileId, productType, sortOrder and createTimestamp", order = 1)
    @Index5(group = "productType, deleteTimestamp, unPublish and regionId")
    @Index6(group = "storeProfileId, productType, unPublish and createTimestamp", order = 1)
    @Index(group = "productType, deleteTimestamp and productName")
    @NotNull
    private StoreProductType productType;

    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private RefundPolicy refundPolicy;

    /**
     * Together with id it forms the primary key. It is bumped by increaseRevision, reset to 0 by
     * resetServerFields and copied by restoreServerFields.
     */
    @Primary(order = 1)
    @ServerField
    private int revision;

    @Index2(group = "storeProfileId, productType and salesQuantity", order = 2)
    @ServerField
    private int salesQuantity;

    @ServerField
    @Since(clientVersion = ClientVersion.VERSION_8_11)
    private String shareShortUrlLink;

    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private ShippingOptions shippingOptions;

    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private boolean showReturnAddress;

    /**
     * Not persisted, so setSkus must be called before validate(). validate() rejects null, and
     * both loops in processForMinAndMaxAmount iterate it.
     */
    @NoPersistence
    private List<StoreSKU> skus;

    /**
     * Kept in step with unpublished by setUnpublished. It has no public setter of its own.
     */
    @Server
    @Index3(group = "storeProfileId, productType, sortOrder and createTimestamp", order = 2)
    @WebServer
    private int sortOrder;

    @NotNull
    @Index2(group = "storeProfileId, productType and salesQuantity")
    @Index3(group = "storeProfileId, productType, sortOrder and createTimestamp")
    @Index6(group = "storeProfileId, productType, unPublish and createTimestamp")
    private StoreProfileId storeProfileId;

    @NoPersistence
    @Server
    private String storeProfileName;

    /**
     * Server field. restoreServerFields copies it from the stored copy.
     */
    @NotNull
    @Server
    @WebServer
    private String stripeConnectAccountId;

    private String timeZoneId;

    @Since(clientVersion = ClientVersion.VERSION_7_8)
    private TravelPackagePaymentMethod travelPackagePaymentMethod;

    /**
     * Together with deleteTimestamp it decides isAvailable. Change it through setUnpublished so
     * that sortOrder follows.
     */
    @Index4(group = "clubIds, deleteTimestamp and unPublish", order = 2)
    @Index5(group = "productType, deleteTimestamp, unPublish and regionId", order = 2)
    @Index6(group = "storeProfileId, productType, unPublish and createTimestamp", order = 2)
    private boolean unpublished;

    /**
     * Nulled for travel packages and for single-version merchandise; otherwise it must hold 1 or 2
     * entries.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private List<VariantInfo> variantInfos;

    private VideoId videoId;

    /**
     * Works out price ranges by a linear scan over skus. First it clears all derived values so no
     * earlier result survives. Non-golf-bucks example: original amounts 30, 10, 20 give minAmount
     * 10 and maxAmount 30. Discounts are skipped for travel packages, which leaves both discount
     * bounds null.
     */
    private void processForMinAndMaxAmount() {

        minAmount = null;
        maxAmount = null;
        minDiscountAmount = null;
        maxDiscountAmount = null;

        // The money branch and the golf-bucks branch are mutually exclusive. Under GOLF_BUCKS the
        // four Money fields stay null, and otherwise both golf-bucks prices stay 0.
        if (merchandisePaymentMethod != MerchandisePaymentMethod.GOLF_BUCKS) {
            for (StoreSKU sku : skus) {

                if (minAmount == null || minAmount.greaterThan(sku.getOriginalAmount())) {
                    minAmount = sku.getOriginalAmount();
                }

                if (maxAmount == null || sku.getOriginalAmount().greaterThan(maxAmount)) {
                    maxAmount = sku.getOriginalAmount();
                }

                if (productType == StoreProductType.TRAVEL_PACKAGE) {
                    continue;
                }

                // A null current minimum is replaced by whatever the SKU holds, null included.
                // After that, SKUs with no discount are skipped. Discounts null, 8, 5 give min 5
                // and max 8.
                if (minDiscountAmount == null || (sku.getDiscountAmount() != null && minDiscountAmount.greaterThan(sku.getDiscountAmount()))) {
                    minDiscountAmount = sku.getDiscountAmount();
                }

                if (maxDiscountAmount == null || (sku.getDiscountAmount() != null && sku.getDiscountAmount().greaterThan(maxDiscountAmount))) {
                    maxDiscountAmount = sku.getDiscountAmount();
                }

            }
        }

        minGolfBucksPrice = 0;
        maxGolfBucksPrice = 0;

        if (merchandisePaymentMethod == MerchandisePaymentMethod.GOLF_BUCKS) {

            for (StoreSKU sku : skus) {

                // 0 acts as "unset", so a SKU priced 0 is later replaced. Prices 0, 30 give min
                // 30, not 0, while prices 40, 25, 60 give min 25 and max 60.
                if (minGolfBucksPrice == 0 || minGolfBucksPrice > sku.getGolfBucksPrice()) {
                    minGolfBucksPrice = sku.getGolfBucksPrice();
                }

                if (maxGolfBucksPrice == 0 || sku.getGolfBucksPrice() > maxGolfBucksPrice) {
                    maxGolfBucksPrice = sku.getGolfBucksPrice();
                }
            }
        }
    }

    /**
     * Only setUnpublished calls this, so sortOrder is always one of the two order constants unless
     * restoreServerFields or resetServerFields writes it.
     */
    private void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Called only when bookingAvailability is non-null. The range's own validate() runs before its
     * end is compared with Clock.now().
     */
    private void validateBookingAvailability() {

        bookingAvailability.validate();

        Validator.requireGreaterOrEqual("the end of duration can't be in the past", Clock.now(), bookingAvailability
                .getEnd());

    }

    /**
     * Rejects a null or empty argument with IllegalArgumentException before conversion. The value
     * stored is the result of DeepLinkingConstants.deepLinkingFromUrl, not the raw argument.
     */
    public void attachDeepLinking(String deepLinking) {

        Preconditions.checkArgument(!Strings.isNullOrEmpty(deepLinking));

        String deepLinkingValue = DeepLinkingConstants.deepLinkingFromUrl(deepLinking);

        this.setDeepLinking(deepLinkingValue);


    }

    /**
     * Content equality, chosen per product type, and ignoring id, revision and server fields. So a
     * stored copy and an edited copy with the same content compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof StoreProduct)) {
            return false;
        }
        if (obj == this) {
            return true;
        }

        StoreProduct that = (StoreProduct) obj;

        // Both sides must be travel packages. Ten content fields are compared, including
        // bookingAvailability, courseInfos, lodgingLocation and activityInfos.
        if (that.productType == StoreProductType.TRAVEL_PACKAGE && this.productType == StoreProductType.TRAVEL_PACKAGE) {

            return Objects.equal(productName, that.productName) && Objects.equal(desc, that.desc)
                    && Objects.equal(bookingAvailability, that.bookingAvailability) && Objects.equal(courseInfos,
                    that.courseInfos) && Objects.equal(lodgingLocation, that.lodgingLocation) && Objects.equal
                    (imageIds, that.imageIds) && Objects.equal(coverImageId, that.coverImageId) && Objects.equal
                    (videoId, that.videoId) && Objects.equal(cancellationPolicy, that.cancellationPolicy) &&
                    Objects.equal(activityInfos, that.activityInfos);

        } else if (that.productType == StoreProductType.MERCHANDISE && this.productType == StoreProductType.MERCHANDISE) {

            return Objects.equal(productName, that.productName) && Objects.equal(desc, that.desc) && Objects.equal
                    (merchandiseType, that.merchandiseType) && Objects.equal(merchandiseGender, that
                    .merchandiseGender) && Objects.equal(imageIds, that.imageIds) && Objects.equal(coverImageId,
                    that.coverImageId) && Objects.equal(videoId, that.videoId) && Objects.equal(shippingOptions,
                    that.shippingOptions) && Objects.equal(refundPolicy, that.refundPolicy);

        } else {

            // Reached when the types differ or are UNKNOWN or null. The identity case has already
            // returned true, so Object.equals yields false here.
            return super.equals(obj);
        }
    }

    /**
     * Get the activityDescription.
     *
     * @return activityDescription
     */
    public String getActivityDescription() {
        return activityDescription;
    }

    /**
     * Get the activityInfos.
     *
     * @return activityInfos
     */
    public List<ActivityInfo> getActivityInfos() {
        return activityInfos;
    }

    /**
     * Get the activityName.
     *
     * @return activityName
     */
    public String getActivityName() {
        return activityName;
    }

    /**
     * Get the bookingAvailability.
     *
     * @return bookingAvailability
     */
    public TimeRange getBookingAvailability() {
        return bookingAvailability;
    }

    /**
     * Get the cancellationPolicy.
     *
     * @return cancellationPolicy
     */
    public String getCancellationPolicy() {
        return cancellationPolicy;
    }

    /**
     * Get the clubId.
     *
     * @return clubId
     */
    public ClubId getClubId() {
        return clubId;
    }

    /**
     * Get the clubName.
     *
     * @return clubName
     */
    public String getClubName() {
        return clubName;
    }

    /**
     * Get the courseId.
     *
     * @return courseId
     */
    public CourseId getCourseId() {
        return courseId;
    }

    /**
     * Get the courseInfos.
     *
     * @return courseInfos
     */
    public List<CourseInfo> getCourseInfos() {
        return courseInfos;
    }

    /**
     * Get the coverImageId.
     *
     * @return coverImageId
     */
    public ImageId getCoverImageId() {
        return coverImageId;
    }

    /**
     * Get the createTimestamp.
     *
     * @return createTimestamp
     */
    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public String getDeepLinking() {
        return deepLinking;
    }

    /**
     * Get the deleteTimestamp.
     *
     * @return deleteTimestamp
     */
    public long getDeleteTimestamp() {
        return deleteTimestamp;
    }

    /**
     * Get the desc.
     *
     * @return desc
     */
    public String getDesc() {
        return desc;
    }

    public String getDisplayId() {
        return displayId;
    }

    /**
     * Get the enterpriseAccountId.
     *
     * @return enterpriseAccountId
     */
    public EnterpriseAccountId getEnterpriseAccountId() {
        return enterpriseAccountId;
    }

    /**
     * Get the enterpriseCreatorEmail.
     *
     * @return enterpriseCreatorEmail
     */
    public String getEnterpriseCreatorEmail() {
        return enterpriseCreatorEmail;
    }

    /**
     * Get the geoPoint.
     *
     * @return geoPoint
     */
    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    public String getH5Link() {
        return h5Link;
    }

    @Override
    public StoreProductId getId() {
        return id;
    }

    /**
     * Get the imageIds.
     *
     * @return imageIds
     */
    public List<ImageId> getImageIds() {
        return imageIds;
    }

    public int getInventory() {
        return inventory;
    }

    /**
     * Get the lodgingLocation.
     *
     * @return lodgingLocation
     */
    public LodgingLocation getLodgingLocation() {
        return lodgingLocation;
    }

    /**
     * Get the maxAmount.
     *
     * @return maxAmount
     */
    public Money getMaxAmount() {
        return maxAmount;
    }

    /**
     * Get the maxDiscountAmount.
     *
     * @return maxDiscountAmount
     */
    public Money getMaxDiscountAmount() {
        return maxDiscountAmount;
    }

    /**
     * Get the maxGolfBucksPrice.
     *
     * @return maxGolfBucksPrice
     */
    public int getMaxGolfBucksPrice() {
        return maxGolfBucksPrice;
    }

    /**
     * Get the merchandiseGender.
     *
     * @return merchandiseGender
     */
    public MerchandiseGender getMerchandiseGender() {
        return merchandiseGender;
    }

    /**
     * Get the merchandisePaymentMethod.
     *
     * @return merchandisePaymentMethod
     */
    public MerchandisePaymentMethod getMerchandisePaymentMethod() {
        return merchandisePaymentMethod;
    }

    /**
     * Get the merchandiseType.
     *
     * @return merchandiseType
     */
    public MerchandiseType getMerchandiseType() {
        return merchandiseType;
    }

    /**
     * Get the minAmount.
     *
     * @return minAmount
     */
    public Money getMinAmount() {
        return minAmount;
    }

    /**
     * Get the minDiscountAmount.
     *
     * @return minDiscountAmount
     */
    public Money getMinDiscountAmount() {
        return minDiscountAmount;
    }

    /**
     * Get the minGolfBucksPrice.
     *
     * @return minGolfBucksPrice
     */
    public int getMinGolfBucksPrice() {
        return minGolfBucksPrice;
    }

    /**
     * Get the productName.
     *
     * @return productName
     */
    public String getProductName() {
        return productName;
    }

    /**
     * Get the productType.
     *
     * @return productType
     */
    public StoreProductType getProductType() {
        return productType;
    }

    /**
     * Get the refundPolicy.
     *
     * @return refundPolicy
     */
    public RefundPolicy getRefundPolicy() {
        return refundPolicy;
    }

    @Override
    public int getRevision() {
        return revision;
    }

    public int getSalesQuantity() {
        return salesQuantity;
    }

    public String getShareShortUrlLink() {
        return shareShortUrlLink;
    }

    /**
     * Get the shippingOptions.
     *
     * @return shippingOptions
     */
    public ShippingOptions getShippingOptions() {
        return shippingOptions;
    }

    /**
     * Get the skus.
     *
     * @return skus
     */
    public List<StoreSKU> getSkus() {
        return skus;
    }

    /**
     * Get the sortOrder.
     *
     * @return sortOrder
     */
    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * Get the storeProfileId.
     *
     * @return storeProfileId
     */
    public StoreProfileId getStoreProfileId() {
        return storeProfileId;
    }

    /**
     * Get the storeProfileName.
     *
     * @return storeProfileName
     */
    public String getStoreProfileName() {
        return storeProfileName;
    }

    /**
     * Get the stripeConnectAccountId.
     *
     * @return stripeConnectAccountId
     */
    public String getStripeConnectAccountId() {
        return stripeConnectAccountId;
    }

    /**
     * Get the timeZoneId.
     *
     * @return timeZoneId
     */
    public String getTimeZoneId() {
        return timeZoneId;
    }

    /**
     * Get the travelPackagePaymentMethod.
     *
     * @return travelPackagePaymentMethod
     */
    public TravelPackagePaymentMethod getTravelPackagePaymentMethod() {
        return travelPackagePaymentMethod;
    }

    /**
     * Get the variantInfos.
     *
     * @return variantInfos
     */
    public List<VariantInfo> getVariantInfos() {
        return variantInfos;
    }

    /**
     * Get the videoId.
     *
     * @return videoId
     */
    public VideoId getVideoId() {
        return videoId;
    }

    /**
     * Mirrors equals: the same field set per type plus productType, and the identity hash
     * otherwise. Equal travel packages or equal merchandise therefore hash alike.
     */
    @Override
    public int hashCode() {

        if (productType == StoreProductType.TRAVEL_PACKAGE) {

            return Objects.hashCode(productType, productName, desc, bookingAvailability, courseInfos, lodgingLocation,
                    imageIds, coverImageId, videoId, cancellationPolicy,
                    activityInfos);

        } else if (productType == StoreProductType.MERCHANDISE) {

            return Objects.hashCode(productType, productName, desc, merchandiseType, merchandiseGender, imageIds,
                    coverImageId, videoId, shippingOptions, refundPolicy);

        } else {

            return super.hashCode();

        }

    }

    /**
     * Plain increment with no bound check. restoreServerFields and setRevision overwrite it.
     */
    public void increaseRevision() {
        revision++;
    }

    /**
     * True only when the product is not deleted (deleteTimestamp 0) and not unpublished.
     */
    public boolean isAvailable() {
        return deleteTimestamp == 0 && !unpublished;
    }

    public boolean isDeleted() {
        return deleteTimestamp > 0;
    }

    public boolean isHasSalesRecord() {
        return hasSalesRecord;
    }

    public boolean isInStock() {
        return inStock;
    }

    public boolean isLowInventory() {
        return lowInventory;
    }

    public boolean isMultipleVersions() {
        return isMultipleVersions;
    }

    public boolean isShowReturnAddress() {
        return showReturnAddress;
    }

    public boolean isUnpublished() {
        return unpublished;
    }

    /**
     * Reset revision, deletion, publishing, sort order and sales fields to their initial values.
     */
    public void resetServerFields() {
        // createTimestamp, displayId and the account fields are left as they are. unpublished
        // false and sortOrder 0 together match PUBLISHED_ORDER.
        revision = 0;
        deleteTimestamp = 0;
        unpublished = false;
        sortOrder = 0;
        salesQuantity = 0;
        hasSalesRecord = false;
    }

    /**
     * Restore the server fields from the specified storeProduct.
     */
    public void restoreServerFields(StoreProduct storeProduct) {
        // Overwrites this object's server-owned fields with the other instance's values,
        // productType and travelPackagePaymentMethod included. Content fields, id and
        // storeProfileId are not touched. A null argument throws NullPointerException.
        Preconditions.checkNotNull(storeProduct);

        displayId = storeProduct.getDisplayId();
        productType = storeProduct.getProductType();
        travelPackagePaymentMethod = storeProduct.getTravelPackagePaymentMethod();
        stripeConnectAccountId = storeProduct.getStripeConnectAccountId();
        createTimestamp = storeProduct.getCreateTimestamp();
        deleteTimestamp = storeProduct.getDeleteTimestamp();
        unpublished = storeProduct.isUnpublished();
        sortOrder = storeProduct.getSortOrder();
        revision = storeProduct.getRevision();
        salesQuantity = storeProduct.getSalesQuantity();
        hasSalesRecord = storeProduct.isHasSalesRecord();
        enterpriseCreatorEmail = storeProduct.getEnterpriseCreatorEmail();
        enterpriseAccountId = storeProduct.getEnterpriseAccountId();
        shareShortUrlLink = storeProduct.getShareShortUrlLink();
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public void setCreateTimestamp(long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public void setDeepLinking(String deepLinking) {
        this.deepLinking = deepLinking;
    }

    public void setDisplayId(String displayId) {
        this.displayId = displayId;
    }

    /**
     * Set the enterpriseAccountId.
     *
     * @param enterpriseAccountId the enterpriseAccountId to set
     */
    public void setEnterpriseAccountId(EnterpriseAccountId enterpriseAccountId) {
        this.enterpriseAccountId = enterpriseAccountId;
    }

    /**
     * Set the enterpriseCreatorEmail.
     *
     * @param enterpriseCreatorEmail the enterpriseCreatorEmail to set
     */
    public void setEnterpriseCreatorEmail(String enterpriseCreatorEmail) {
        this.enterpriseCreatorEmail = enterpriseCreatorEmail;
    }

    /**
     * Set the geoPoint.
     *
     * @param geoPoint the geoPoint to set
     */
    public void setGeoPoint(GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }

    public void setH5Link(String h5Link) {
        this.h5Link = h5Link;
    }

    public void setId(StoreProductId id) {
        this.id = id;
    }

    public void setInStock(boolean inStock) {
        this.inStock = inStock;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public void setLowInventory(boolean lowInventory) {
        this.lowInventory = lowInventory;
    }

    /**
     * Writes minDiscountAmount directly. The next validate() recomputes that field and discards
     * this value.
     */
    public void setMinDiscountAmountForSort(Money minDiscountAmountForSort) {
        this.minDiscountAmount = minDiscountAmountForSort;
    }

    @Override
    public void setRevision(int revision) {
        this.revision = revision;
    }

    public void setShareShortUrlLink(String shareShortUrlLink) {
        this.shareShortUrlLink = shareShortUrlLink;
    }

    public void setSkus(List<StoreSKU> skus) {
        this.skus = skus;
    }

    /**
     * Set the storeProfileId.
     *
     * @param storeProfileId the storeProfileId to set
     */
    public void setStoreProfileId(StoreProfileId storeProfileId) {
        this.storeProfileId = storeProfileId;
    }

    public void setStoreProfileName(String storeProfileName) {
        this.storeProfileName = storeProfileName;
    }

    public void setStripeConnectAccountId(String stripeConnectAccountId) {
        this.stripeConnectAccountId = stripeConnectAccountId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    /**
     * Set {@link #travelPackagePaymentMethod}.
     *
     * @param travelPackagePaymentMethod the travelPackagePaymentMethod to set
     */
    public void setTravelPackagePaymentMethod(TravelPackagePaymentMethod travelPackagePaymentMethod) {
        this.travelPackagePaymentMethod = travelPackagePaymentMethod;
    }

    /**
     * Sets sortOrder at the same time: true gives UNPUBLISHED_ORDER (1), false gives
     * PUBLISHED_ORDER (0).
     */
    public void setUnpublished(boolean unpublished) {
        this.unpublished = unpublished;
        setSortOrder(unpublished ? UNPUBLISHED_ORDER : PUBLISHED_ORDER);
    }

    /**
     * Order matters. productType is checked first because every later branch reads it. Each
     * length() call follows a not-empty check. The price ranges are computed last because they
     * depend on the validated skus and on payment-method fields this method may null. Common
     * bounds: productName 1..50 and desc 1..2000.
     */
    @Override
    public void validate() {
        Validator.checkNotNull("productType", productType);
        Validator.checkArgument("invalid productType: " + productType, productType != StoreProductType.UNKNOWN);

        Validator.checkNotEmptyUntrimmed("productName", productName);
        Validator.checkInRange("productName.length", 1, 50, productName.length());

        Validator.checkNotEmptyUntrimmed("desc", desc);
        Validator.checkInRange("desc.length", 1, 2000, desc.length());


        if (getProductType() == StoreProductType.TRAVEL_PACKAGE) {

            // Duplicates and the 1..5 size are checked before get(0), so clubId and courseId
            // always come from an existing first entry.
            Validator.checkUniqueElements("courseInfos", courseInfos);
            Validator.requireInRange("invalid courseInfos length: " + courseInfos.size(), 1, 5
                    , courseInfos.size());
            clubId = courseInfos.get(0).getClubId();
            courseId = courseInfos.get(0).getCourseId();

            Validator.checkNotNull("lodgingLocation", lodgingLocation);
            lodgingLocation.validate();

            if (bookingAvailability != null) {
                validateBookingAvailability();
            }

            // Clears every merchandise-only field, including merchandisePaymentMethod, which sends
            // the later price computation down the money branch.
            merchandiseType = null;
            merchandiseGender = null;

            refundPolicy = null;
            shippingOptions = null;
            merchandisePaymentMethod = null;
            variantInfos = null;

            if (!CollectionUtils.isNullOrEmpty(activityInfos)) {
                Validator.requireInRange("activityInfos", 1, 5, activityInfos.size());
            }

            // Required for travel packages, 1..2000 characters. Merchandise does not check it.
            Validator.checkNotEmptyUntrimmed("cancellationPolicy", cancellationPolicy);
            Validator.checkInRange("cancellationPolicy", 1, 2000, cancellationPolicy
                    .length());

        }

        if (this.productType == StoreProductType.MERCHANDISE) {

            // Clears the travel-only fields before the merchandise checks. Each merchandise enum
            // below must be present and not UNKNOWN.
            clubId = null;
            courseId = null;
            travelPackagePaymentMethod = null;
            bookingAvailability = null;
            timeZoneId = null;
            geoPoint = null;
            lodgingLocation = null;

            activityName = null;
            activityDescription = null;

            Validator.checkNotNull("merchandiseType", merchandiseType);
            Validator.checkArgument("invalid merchandiseType: " + merchandiseType, merchandiseType != MerchandiseType
                    .UNKNOWN);

            Validator.checkNotNull("merchandiseGender", merchandiseGender);
            Validator.checkArgument("invalid merchandiseGender: " + merchandiseGender, merchandiseGender !=
                    MerchandiseGender.UNKNOWN);

            Validator.checkNotNull("refundPolicy", refundPolicy);
            Validator.checkArgument("invalid refundPolicy: " + refundPolicy, refundPolicy != RefundPolicy.UNKNOWN);

            Validator.checkNotNull("merchandisePaymentMethod", merchandisePaymentMethod);
            Validator.checkArgument("invalid merchandisePaymentMethod: " + merchandisePaymentMethod, merchandisePaymentMethod !=
                    MerchandisePaymentMethod.UNKNOWN);

            Validator.checkNotNull("shippingOptions", shippingOptions);
            shippingOptions.validate();

            // variantInfos survives only for multi-version merchandise, with 1 or 2 entries.
            if (isMultipleVersions) {
                Validator.checkNotEmptyCollection("variantInfos", variantInfos);
                Validator.checkInRange("variantInfos", 1, 2, variantInfos.size());
            } else {
                variantInfos = null;
            }

        }

        Validator.checkUniqueElements("imageIds", imageIds);
        Validator.requireInRange("invalid imageIds length", 1, 20, imageIds.size());
        Validator.checkIdNotEmpty("coverImageId", coverImageId);

        // The type test here is kept as it stands: for merchandise both activity fields were
        // already nulled above.
        if (this.productType == StoreProductType.TRAVEL_PACKAGE && !Strings.isNullOrEmpty(activityName)) {
            Validator.checkInRange("activityName.length", 1, 50, activityName.length());
        }

        if (this.productType == StoreProductType.TRAVEL_PACKAGE && !Strings.isNullOrEmpty(activityDescription)) {
            Validator.checkInRange("activityDescription.length", 1, 500, activityDescription
                    .length());
        }

        // SKU count per type: travel 1..5, and merchandise 1..25 with multiple versions or exactly
        // 1 without. Each SKU is then validated against this product as context.
        Validator.checkNotNull("skus", skus);
        if (this.productType == StoreProductType.TRAVEL_PACKAGE) {
            Validator.requireInRange("skus", 1, 5, skus.size());
        }
        if (this.productType == StoreProductType.MERCHANDISE) {
            if (isMultipleVersions) {
                Validator.requireInRange("skus", 1, 25, skus.size());
            } else {
                Validator.checkArgument("skus length invalid", skus.size() == 1);
            }
        }

        for (StoreSKU sku : skus) {
            sku.validate(this);
        }

        // Runs last, after every SKU has passed, so the derived min and max values always reflect
        // the current skus list.
        processForMinAndMaxAmount();
    }
}
