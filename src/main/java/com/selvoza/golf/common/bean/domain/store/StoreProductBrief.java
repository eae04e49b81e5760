/*
 * Builds a flat, serializable summary of a StoreProduct through the static factory ofStoreProduct,
 * which copies each instance field from the matching StoreProduct getter. The class has only
 * getters, so within this class the fields are written only by that factory or by Java
 * deserialization. Nothing here checks the @NotNull-marked fields, so a null from the product
 * passes straight into the brief. Object values, lists included, are the references the product's
 * getters returned, with no copy made in this class.
 */
package com.selvoza.golf.common.bean.domain.store;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.WebServer;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.misc.TimeRange;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.store.merchandise.MerchandiseGender;
import com.selvoza.golf.common.bean.domain.store.merchandise.MerchandisePaymentMethod;
import com.selvoza.golf.common.bean.domain.store.merchandise.MerchandiseType;
import com.selvoza.golf.common.bean.domain.store.merchandise.ShippingOptions;
import com.selvoza.golf.common.bean.domain.store.merchandise.VariantInfo;

import java.io.Serializable;
import java.util.List;

/** Represents a simple view of a {@link StoreProduct}. */
@Since(clientVersion = ClientVersion.VERSION_7_7)
public class StoreProductBrief implements Serializable {

  /**
   * Keeping this at 1 lets briefs serialized before a compatible field change still deserialize.
   */
  private static final long serialVersionUID = 1L;

  /** ID of this store product. */
  @NotNull
  private StoreProductId id;

  /** Display ID of this store product. */
  @NotNull
  private String displayId;

  /**
   * Copied unchanged from getProductType(), so whatever type the product reports, null included,
   * is kept here.
   */
  @NotNull
  private StoreProduct.StoreProductType productType;

  /** ID of the store profile which owns this product. */
  @NotNull
  private StoreProfileId storeProfileId;

  /** Name of this store product. */
  @NotNull
  private String productName;

  /** Description of this store product. */
  @NotNull
  private String desc;

  @NoPersistence
  private Money minAmount;

  @WebServer
  @Server
  @NotNull
  private String stripeConnectAccountId;

  private ImageId coverImageId;

  /**
   * Holds the list object getImageIds() returned, without copying, so it may be null or empty
   * exactly as the product returned it.
   */
  @NoPersistence
  private List<ImageId> imageIds;

  private TimeRange bookingAvailability;

  /**
   * refundPolicy and the merchandise, shipping and variant fields below carry VERSION_8_3, later
   * than the class's VERSION_7_7, while travelPackagePaymentMethod carries VERSION_7_8.
   */
  @Since(clientVersion = ClientVersion.VERSION_8_3)
  private RefundPolicy refundPolicy;

  private ClubId clubId;

  private CourseId courseId;

  /**
   * Kept as a plain string copied from the product; no zone parsing or check happens here.
   */
  private String timeZoneId;

  private GeoPoint geoPoint;

  private StoreProduct.LodgingLocation lodgingLocation;

  @NoPersistence
  private List<ActivityInfo> activityInfos;

  private String activityName;

  private String activityDescription;

  @Since(clientVersion = ClientVersion.VERSION_8_3)
  private MerchandiseType merchandiseType;

  @Since(clientVersion = ClientVersion.VERSION_8_3)
  private MerchandiseGender merchandiseGender;

  @Since(clientVersion = ClientVersion.VERSION_8_3)
  private MerchandisePaymentMethod merchandisePaymentMethod;

  /**
   * Primitive, so it defaults to false and isMultipleVersions() never returns null.
   */
  @Since(clientVersion = ClientVersion.VERSION_8_3)
  private boolean isMultipleVersions;

  @Since(clientVersion = ClientVersion.VERSION_7_8)
  private TravelPackagePaymentMethod travelPackagePaymentMethod;

  @Since(clientVersion = ClientVersion.VERSION_8_3)
  private ShippingOptions shippingOptions;

  /**
   * Primitive like isMultipleVersions, so an unset value reads false.
   */
  @Since(clientVersion = ClientVersion.VERSION_8_3)
  private boolean showReturnAddress;

  @Since(clientVersion = ClientVersion.VERSION_8_3)
  private List<VariantInfo> variantInfos;

  @NoPersistence
  private String cancellationPolicy;

  public String getActivityDescription() {
    return activityDescription;
  }

  /**
   * Returns the stored list itself, so a caller that edits it edits this brief and anything else
   * sharing that list.
   */
  public List<ActivityInfo> getActivityInfos() {
    return activityInfos;
  }

  public String getActivityName() {
    return activityName;
  }

  public TimeRange getBookingAvailability() {
    return bookingAvailability;
  }

  public String getCancellationPolicy() {
    return cancellationPolicy;
  }

  public ClubId getClubId() {
    return clubId;
  }

  public CourseId getCourseId() {
    return courseId;
  }

  public ImageId getCoverImageId() {
    return coverImageId;
  }

  public String getDesc() {
    return desc;
  }

  public String getDisplayId() {
    return displayId;
  }

  public GeoPoint getGeoPoint() {
    return geoPoint;
  }

  public StoreProductId getId() {
    return id;
  }

  public List<ImageId> getImageIds() {
    return imageIds;
  }

  public StoreProduct.LodgingLocation getLodgingLocation() {
    return lodgingLocation;
  }

  public MerchandiseGender getMerchandiseGender() {
    return merchandiseGender;
  }

  public MerchandisePaymentMethod getMerchandisePaymentMethod() {
    return merchandisePaymentMethod;
  }

  public MerchandiseType getMerchandiseType() {
    return merchandiseType;
  }

  /**
   * Returns the Money reference taken from the product in ofStoreProduct.
   */
  public Money getMinAmount() {
    return minAmount;
  }

  public String getProductName() {
    return productName;
  }

  public StoreProduct.StoreProductType getProductType() {
    return productType;
  }

  public RefundPolicy getRefundPolicy() {
    return refundPolicy;
  }

  public ShippingOptions getShippingOptions() {
    return shippingOptions;
  }

  public StoreProfileId getStoreProfileId() {
    return storeProfileId;
  }

  public String getStripeConnectAccountId() {
    return stripeConnectAccountId;
  }

  public String getTimeZoneId() {
    return timeZoneId;
  }

  public TravelPackagePaymentMethod getTravelPackagePaymentMethod() {
    return travelPackagePaymentMethod;
  }

  public List<VariantInfo> getVariantInfos() {
    return variantInfos;
  }

  public boolean isMultipleVersions() {
    return isMultipleVersions;
  }

  public boolean isShowReturnAddress() {
    return showReturnAddress;
  }

  /**
   * Fails with NullPointerException through checkNotNull on a null product. Otherwise it assigns
   * all 29 fields one by one, so a field added to this class stays null, false or zero until a
   * matching assignment is added here.
   */
  public static StoreProductBrief ofStoreProduct(StoreProduct storeProduct) {
    Preconditions.checkNotNull(storeProduct);
    StoreProductBrief storeProductBrief = new StoreProductBrief();
    storeProductBrief.id = storeProduct.getId();
    storeProductBrief.displayId = storeProduct.getDisplayId();
    storeProductBrief.productType = storeProduct.getProductType();
    storeProductBrief.travelPackagePaymentMethod = storeProduct.getTravelPackagePaymentMethod();
    storeProductBrief.storeProfileId = storeProduct.getStoreProfileId();
    storeProductBrief.productName = storeProduct.getProductName();
    storeProductBrief.desc = storeProduct.getDesc();
    storeProductBrief.minAmount = storeProduct.getMinAmount();
    storeProductBrief.bookingAvailability = storeProduct.getBookingAvailability();
    storeProductBrief.clubId = storeProduct.getClubId();
    storeProductBrief.courseId = storeProduct.getCourseId();
    storeProductBrief.timeZoneId = storeProduct.getTimeZoneId();
    storeProductBrief.geoPoint = storeProduct.getGeoPoint();
    storeProductBrief.lodgingLocation = storeProduct.getLodgingLocation();
    storeProductBrief.activityName = storeProduct.getActivityName();
    storeProductBrief.activityDescription = storeProduct.getActivityDescription();
    storeProductBrief.stripeConnectAccountId = storeProduct.getStripeConnectAccountId();
    storeProductBrief.coverImageId = storeProduct.getCoverImageId();
    // Lists are assigned by reference, matching what getImageIds(), getVariantInfos() and
    // getActivityInfos() returned.
    storeProductBrief.imageIds = storeProduct.getImageIds();
    storeProductBrief.refundPolicy = storeProduct.getRefundPolicy();
    storeProductBrief.merchandiseType = storeProduct.getMerchandiseType();
    storeProductBrief.merchandiseGender = storeProduct.getMerchandiseGender();
    storeProductBrief.shippingOptions = storeProduct.getShippingOptions();
    storeProductBrief.merchandisePaymentMethod = storeProduct.getMerchandisePaymentMethod();
    storeProductBrief.variantInfos = storeProduct.getVariantInfos();
    storeProductBrief.isMultipleVersions = storeProduct.isMultipleVersions();
    storeProductBrief.showReturnAddress = storeProduct.isShowReturnAddress();
    storeProductBrief.cancellationPolicy = storeProduct.getCancellationPolicy();
    storeProductBrief.activityInfos = storeProduct.getActivityInfos();
    return storeProductBrief;
  }
}
