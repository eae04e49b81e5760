/*
 * Abstract base holding the fields shared by Stripe charge requests. The product id and local
 * order id are fixed at construction; the source id, total amount, confirmation email info and geo
 * point are set later through setters. validate checks the two ids, bounds a present total amount
 * and validates any email info that is present. Subclasses call validateConfirmEmailInfo when
 * their product needs the email info to exist.
 */
package com.selvoza.golf.common.bean.request.payment.stripe;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.SkipLog;
import com.selvoza.golf.common.bean.domain.WithUserGeoPoint;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.payment.EmailInfo;
import com.selvoza.golf.common.bean.domain.payment.LocalPaymentOrderId;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.ProductId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_7_6)
public abstract class BaseStripeChargeRequestData extends ApiRequestData implements
    WithUserGeoPoint {

  private static final long serialVersionUID = 1L;

  ///////////////////////////
  // [start] common members //
  ///////////////////////////

  @Since(clientVersion = ClientVersion.VERSION_9_3)
  private EmailInfo confirmEmailInfo;
  @Since(clientVersion = ClientVersion.VERSION_8_7)
  private GeoPoint geoPoint;
  @Since(clientVersion = ClientVersion.VERSION_6_3)
  @SkipLog
  private String sourceId;
  // the total amount to charge to the source specified by the sourceId
  @Since(clientVersion = ClientVersion.VERSION_7_2)
  private Money totalAmount;

  @Since(clientVersion = ClientVersion.VERSION_6_3)
  private ProductId productId;

  // the local payment order ID
  @Since(clientVersion = ClientVersion.VERSION_6_3)
  private LocalPaymentOrderId localPaymentOrderId;
  
  /////////////////////////
  // [end] common members //
  /////////////////////////

  public BaseStripeChargeRequestData(ProductId productId,
      LocalPaymentOrderId localPaymentOrderId) {
    // Both ids are rejected with NullPointerException at construction and have no setters, so
    // getProductId and getLocalPaymentOrderId never return null. validate still checks that they
    // are not empty.
    Preconditions.checkNotNull(productId);
    Preconditions.checkNotNull(localPaymentOrderId);
    this.productId = productId;
    this.localPaymentOrderId = localPaymentOrderId;
  }
  
  public EmailInfo getConfirmEmailInfo() {
    return confirmEmailInfo;
  }

  /**
   * getGeoPoint and setGeoPoint implement WithUserGeoPoint over the plain geoPoint field.
   */
  @Override
  public GeoPoint getGeoPoint() {
    return geoPoint;
  }
  
  public LocalPaymentOrderId getLocalPaymentOrderId() {
    return localPaymentOrderId;
  }

  public ProductId getProductId() {
    return productId;
  }

  public String getSourceId() {
    return sourceId;
  }
  
  public Money getTotalAmount() {
    return totalAmount;
  }

  public void setConfirmEmailInfo(EmailInfo confirmEmailInfo) {
    this.confirmEmailInfo = confirmEmailInfo;
  }

  @Override
  public void setGeoPoint(GeoPoint geoPoint) {
    this.geoPoint = geoPoint;
  }

  public void setSourceId(String sourceId) {
    this.sourceId = sourceId;
  }

  public void setTotalAmount(Money totalAmount) {
    this.totalAmount = totalAmount;
  }

  @Override
  public void validate() {
    Validator.checkIdNotEmpty("productId", productId);
    Validator.checkIdNotEmpty("localPaymentOrderId", localPaymentOrderId);
    // An absent amount skips this check. A present amount must be exactly 0 cents or at least 50:
    // 0 passes, 30 fails, 49 fails, 50 passes.
    if (totalAmount != null) {
      Validator
          .checkArgument("totalAmount should be 0 or at least 50 cents",
              totalAmount.getAmountInCents() == 0 || totalAmount.getAmountInCents() >= 50);
    }
    // The email info is optional at this level and is only checked when present.
    if (confirmEmailInfo != null) {
      confirmEmailInfo.validate();
    }
  }
  
  /**
   * Makes the email info required. The null check runs first, so a missing value fails through
   * Validator instead of reaching confirmEmailInfo.validate on null.
   */
  protected void validateConfirmEmailInfo () {
    Validator.checkNotNull("confirmEmailInfo", confirmEmailInfo);
    confirmEmailInfo.validate();
  }

}
