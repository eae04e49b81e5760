/*
 * Extra payment data for a lesson purchase, validated through Validatable. It holds the pro id,
 * how many lessons are bought and whether the purchase is single or package. There are two ways to
 * build it: one constructor takes the id directly, and the other takes version and total and needs
 * setMellaNixId called later. paymentFee and lessonDef are filled only through their setters.
 * validate checks only the purchase type and quantity.
 */
package com.selvoza.golf.common.bean.domain.mellanix;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.WebServer;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.PaymentFee;
import com.selvoza.golf.common.bean.domain.mellanix.lesson.LessonDef;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_8_8)
public class MellaNixPaymentExtra implements Serializable, Validatable {
  /**
   * UNKNOWN passes validate, because that check only requires the type to be non-null.
   */
  public static enum PurchaseLessonType {
    UNKNOWN,
    SINGLE,
    PACKAGE
  }

  private static final long serialVersionUID = 1L;

  @Index @Server @WebServer
  private MellaNixId mellaNixId;
  @Server @WebServer
  private PaymentFee paymentFee;
  /**
   * Marked NoPersistence, unlike the fields above. Neither constructor takes it, so it is set only
   * through setLessonDef.
   */
  @NoPersistence @Server @WebServer
  private LessonDef lessonDef;

  /**
   * version and total are set only by the four-argument constructor; the other constructors leave
   * version at 0 and total null.
   */
  private int version;
  private Money total;
  // 本次购买套餐课程的数量
  private int purchaseQuantity;
  // 是单次课还是套餐课
  private PurchaseLessonType purchaseLessonType;

  public MellaNixPaymentExtra() { }

  public MellaNixId getMellaNixId() {
    return mellaNixId;
  }

  /**
   * Sets the id and purchase shape only; paymentFee, lessonDef and total stay null and version
   * stays 0.
   */
  public MellaNixPaymentExtra(MellaNixId mellaNixId, int purchaseQuantity,
      PurchaseLessonType purchaseLessonType) {
    this.mellaNixId = mellaNixId;
    this.purchaseQuantity = purchaseQuantity;
    this.purchaseLessonType = purchaseLessonType;
  }

  /**
   * Sets version and total but not mellaNixId, which stays null until setMellaNixId is
   * called.
   */
  public MellaNixPaymentExtra(int purchaseQuantity,
      PurchaseLessonType purchaseLessonType, int version, Money total) {
    this.purchaseQuantity = purchaseQuantity;
    this.purchaseLessonType = purchaseLessonType;
    this.version = version;
    this.total = total;
  }

  public void setMellaNixId(MellaNixId mellaNixId) {
    this.mellaNixId = mellaNixId;
  }

  public Money getTotal() {
    return total;
  }

  public int getPurchaseQuantity() {
    return purchaseQuantity;
  }

  public PurchaseLessonType getPurchaseLessonType() {
    return purchaseLessonType;
  }

  public int getVersion() {
    return version;
  }

  public PaymentFee getPaymentFee() {
    return paymentFee;
  }

  public LessonDef getLessonDef() {
    return lessonDef;
  }

  public void setPaymentFee(PaymentFee paymentFee) {
    this.paymentFee = paymentFee;
  }

  public void setLessonDef(LessonDef lessonDef) {
    this.lessonDef = lessonDef;
  }

  /**
   * Checks only the purchase shape. mellaNixId, paymentFee, total and version are not checked.
   * A SINGLE purchase still needs purchaseQuantity of at least 1.
   */
  @Override
  public void validate() {
    Validator.checkNotNull("purchaseLessonType", purchaseLessonType);
    // For example, purchaseQuantity 0 or -1 fails here, while 1 passes for both SINGLE and
    // PACKAGE. There is no upper bound, so SINGLE with 5 also passes.
    Validator.checkArgument("purchaseQuantity must great than 0", purchaseQuantity > 0);
  }
}
