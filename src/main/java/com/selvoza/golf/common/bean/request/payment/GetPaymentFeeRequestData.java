/*
 * Request for the fee of one product, optionally carrying a lesson quantity, a lesson type and an
 * attached in-app purchase receipt request. The product id is fixed at construction. The receipt
 * is the only field with a setter, so it is attached after the object is built. validate checks
 * only the product id, so quantity, lesson type and receipt pass through unchecked.
 */
package com.selvoza.golf.common.bean.request.payment;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.ProductId;
import com.selvoza.golf.common.bean.domain.mellanix.MellaNixPaymentExtra;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.common.bean.request.iap.UploadInAppPurchaseReceiptRequestData;

import app.util2.Validator;

/**
 * Sent by client to get the payment fee of a product.
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_8_0)
public class GetPaymentFeeRequestData extends ApiRequestData {

  private static final long serialVersionUID = 1L;

  private ProductId productId;

  // for teaching pro lesson purchases
  private int purchaseQuantity;
  private MellaNixPaymentExtra.PurchaseLessonType purchaseLessonType;
  
  // in-app purchase receipt, when the fee depends on it
  private UploadInAppPurchaseReceiptRequestData uploadInAppPurchaseReceiptRequestData;

  /**
   * The single-argument form leaves purchaseQuantity at 0 and purchaseLessonType and the receipt
   * null, so a fee request for a plain product carries no lesson data.
   */
  public GetPaymentFeeRequestData(ProductId productId) {
    this.productId = productId;
  }
  
  /**
   * Neither quantity nor lesson type is checked here or in validate, so a quantity of 0 or below
   * is stored as given.
   */
  public GetPaymentFeeRequestData(ProductId productId, int purchaseQuantity,
      MellaNixPaymentExtra.PurchaseLessonType purchaseLessonType) {
    this.productId = productId;
    this.purchaseQuantity = purchaseQuantity;
    this.purchaseLessonType = purchaseLessonType;
  }
  
  public ProductId getProductId() {
    return productId;
  }
  
  public MellaNixPaymentExtra.PurchaseLessonType getPurchaseLessonType() {
    return purchaseLessonType;
  }

  public int getPurchaseQuantity() {
    return purchaseQuantity;
  }
  
  public UploadInAppPurchaseReceiptRequestData getUploadInAppPurchaseReceiptRequestData() {
    return uploadInAppPurchaseReceiptRequestData;
  }

  public void setUploadInAppPurchaseReceiptRequestData(
      UploadInAppPurchaseReceiptRequestData uploadInAppPurchaseReceiptRequestData) {
    this.uploadInAppPurchaseReceiptRequestData = uploadInAppPurchaseReceiptRequestData;
  }

  @Override
  public void validate() {
    Validator.checkIdNotEmpty("productId", productId);
  }

}
