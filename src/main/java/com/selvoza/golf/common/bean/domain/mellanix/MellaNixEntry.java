/*
 * Bundles a profile, a lesson definition and payment extras with the order info and fee of a
 * payment; one constructor takes all five, the other only the first three, leaving order info and
 * fee null until their setters run.
 */
package com.selvoza.golf.common.bean.domain.mellanix;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.PaymentFee;
import com.selvoza.golf.common.bean.domain.payment.PaymentOrderInfo;
import com.selvoza.golf.common.bean.domain.mellanix.lesson.LessonDef;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_8_8)
public class MellaNixEntry implements Serializable {
  /**
   * Java serialization of an entry writes each non-null field, so each field's runtime type has to
   * be serializable too.
   */
  private static final long serialVersionUID = 1L;

  private PaymentOrderInfo paymentOrderInfo;
  private PaymentFee paymentFee;

  private MellaNix mellaNix;

  private LessonDef lessonDef;

  private MellaNixPaymentExtra paymentExtra;

  /**
   * Arguments are stored as given without checks, so any of them may be null.
   */
  public MellaNixEntry(PaymentOrderInfo paymentOrderInfo, PaymentFee paymentFee,
      MellaNix mellaNix, LessonDef lessonDef, MellaNixPaymentExtra paymentExtra) {
    this.paymentOrderInfo = paymentOrderInfo;
    this.paymentFee = paymentFee;
    this.mellaNix = mellaNix;
    this.lessonDef = lessonDef;
    this.paymentExtra = paymentExtra;
  }

  /**
   * getPaymentOrderInfo and getPaymentFee return null for entries built here until their setters
   * are called.
   */
  public MellaNixEntry(MellaNix mellaNix, LessonDef lessonDef,
      MellaNixPaymentExtra paymentExtra) {
    this.mellaNix = mellaNix;
    this.lessonDef = lessonDef;
    this.paymentExtra = paymentExtra;
  }

  public LessonDef getLessonDef() {
    return lessonDef;
  }

  public MellaNixPaymentExtra getPaymentExtra() {
    return paymentExtra;
  }

  public PaymentFee getPaymentFee() {
    return paymentFee;
  }

  public PaymentOrderInfo getPaymentOrderInfo() {
    return paymentOrderInfo;
  }

  public MellaNix getMellaNix() {
    return mellaNix;
  }

  public void setLessonDef(LessonDef lessonDef) {
    this.lessonDef = lessonDef;
  }

  public void setPaymentExtra(MellaNixPaymentExtra paymentExtra) {
    this.paymentExtra = paymentExtra;
  }

  public void setPaymentFee(PaymentFee paymentFee) {
    this.paymentFee = paymentFee;
  }

  public void setPaymentOrderInfo(PaymentOrderInfo paymentOrderInfo) {
    this.paymentOrderInfo = paymentOrderInfo;
  }

  public void setMellaNix(MellaNix mellaNix) {
    this.mellaNix = mellaNix;
  }
}
