/*
 * Carries the result of a Stripe charge attempt back to the client. A failed charge is built from
 * an ErrorCode, optionally with a failure text and a fraud bucket id that go to the base class's
 * processFailedReason. A successful charge is built from a PaymentEntry, optionally with
 * AccessPassInfo. The base class is typed on the nested ErrorCode enum, which ties it to this
 * enum's values. The pending survey id and remaining ticket count are filled only through setters
 * after construction.
 */
package com.selvoza.golf.common.bean.request.payment.stripe;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.instruction.AccessPassInfo;
import com.selvoza.golf.common.bean.domain.payment.PaymentEntry;
import com.selvoza.golf.common.bean.domain.survey.SurveyId;

@Since(clientVersion = ClientVersion.VERSION_6_3)
public class StripeChargeResponseData extends BaseStripeChargeResponseData<StripeChargeResponseData.ErrorCode> {
  public static enum ErrorCode {
    SUCCESS,
    UNKNOWN,

    TOURNAMENT_NOT_EXISTS,
    TOURNAMENT_ALREADY_FINISHED,
    TOURNAMENT_ALREADY_ACCEPTED,
    SERVICE_NOT_AVAILABLE,

    FAILED,

    @Since(clientVersion = ClientVersion.VERSION_7_0)
    EVENT_NOT_EXISTS,
    @Since(clientVersion = ClientVersion.VERSION_7_0)
    EVENT_UNPUBLISHED,
    @Since(clientVersion = ClientVersion.VERSION_7_0)
    ALREADY_HAD_TICKET,
    @Since(clientVersion = ClientVersion.VERSION_7_0)
    EVENT_ALREADY_FINISHED,
    @Since(clientVersion = ClientVersion.VERSION_7_0)
    NOT_AVAILABLE_FOR_SELL,
    @Since(clientVersion = ClientVersion.VERSION_7_0)
    NOT_ENOUGH_TICKETS,
    @Since(clientVersion = ClientVersion.VERSION_7_0)
    ORDER_PROCESSING,
    @Since(clientVersion = ClientVersion.VERSION_7_0)
    TRY_AGAIN_LATER,

    @Since(clientVersion = ClientVersion.VERSION_7_2)
    TOTAL_AMOUNT_ERROR,

    @Since(clientVersion = ClientVersion.VERSION_7_8)
    LEAGUE_NOT_EXISTS,
    ALREADY_JOINED_LEAGUE_TOURNAMENT,
    @Since(clientVersion = ClientVersion.VERSION_7_8)
    FREE_LEAGUE,
    @Since(clientVersion = ClientVersion.VERSION_7_8)
    ALREADY_JOINED_LEAGUE,
    @Since(clientVersion = ClientVersion.VERSION_7_8)
    LEAGUE_MEMBER_COUNT_LIMIT_EXCEEDED,
    @Since(clientVersion = ClientVersion.VERSION_7_8)
    NOT_LEAGUE_MEMBER,
    @Since(clientVersion = ClientVersion.VERSION_7_8)
    FREE_LEAGUE_PRODUCT,
    @Since(clientVersion = ClientVersion.VERSION_7_8)
    LEAGUE_MEMBER_STATUS_INCONSISTENT,

    @Since(clientVersion = ClientVersion.VERSION_8_8)
    TEACHING_PRO_LESSON_SETTING_NOT_EXIST,
    @Since(clientVersion = ClientVersion.VERSION_8_8)
    TEACHING_PRO_NOT_EXIST,
    @Since(clientVersion = ClientVersion.VERSION_8_8)
    TEACHING_PRO_LESSON_DEF_NOT_EXIST,
    @Since(clientVersion = ClientVersion.VERSION_8_8)
    TEACHING_PRO_LESSON_NOT_PUBLISH,
    @Since(clientVersion = ClientVersion.VERSION_8_8)
    TEACHING_PRO_PACKAGE_PRICE_NOT_SET,
    @Since(clientVersion = ClientVersion.VERSION_8_8)
    PRODUCT_CHANGED,

    @Since(clientVersion = ClientVersion.VERSION_9_3)
    PAYMENT_PENDING
  }
  /**
   * Left at 1 for Java serialization.
   */
  private static final long serialVersionUID = 1L;

  @Since(clientVersion = ClientVersion.VERSION_7_2)
  private AccessPassInfo accessPassInfo;

  @Since(clientVersion = ClientVersion.VERSION_8_8)
  private SurveyId pendingSurveyId;

  /**
   * A primitive int, so it reads 0 until setRemainingTicketsCount is called.
   */
  @Since(clientVersion = ClientVersion.VERSION_7_0)
  private int remainingTicketsCount;

  /**
   * Leaves accessPassInfo and pendingSurveyId null and remainingTicketsCount at 0.
   */
  public StripeChargeResponseData() {

  }

  public AccessPassInfo getAccessPassInfo() {
    return accessPassInfo;
  }

  public SurveyId getPendingSurveyId() {
    return pendingSurveyId;
  }

  public int getRemainingTicketsCount() {
    return remainingTicketsCount;
  }

  public void setAccessPassInfo(AccessPassInfo accessPassInfo) {
    this.accessPassInfo = accessPassInfo;
  }

  public void setPendingSurveyId(SurveyId pendingSurveyId) {
    this.pendingSurveyId = pendingSurveyId;
  }

  public void setRemainingTicketsCount(int remainingTicketsCount) {
    this.remainingTicketsCount = remainingTicketsCount;
  }

  /**
   * Sets the error code only and passes no failure reason to the base class.
   */
  public StripeChargeResponseData(ErrorCode errorCode) {
    setErrorCode(errorCode);
  }

  /**
   * Same as the three-argument form with a null fraud bucket id.
   */
  public StripeChargeResponseData(ErrorCode errorCode, String error) {
    setErrorCode(errorCode);
    processFailedReason(error, null);
  }

  public StripeChargeResponseData(ErrorCode errorCode, String error, String fraudBucketId) {
    setErrorCode(errorCode);
    processFailedReason(error, fraudBucketId);
  }

  /**
   * Success path: the payment entry is stored and no error code is set here.
   */
  public StripeChargeResponseData(PaymentEntry paymentEntry) {
    setPaymentEntry(paymentEntry);
  }

  /**
   * Delegates to the single-argument constructor first, so the payment entry is stored before the
   * access pass info.
   */
  public StripeChargeResponseData(PaymentEntry paymentEntry, AccessPassInfo accessPassInfo) {
    this(paymentEntry);
    this.accessPassInfo = accessPassInfo;
  }
}
