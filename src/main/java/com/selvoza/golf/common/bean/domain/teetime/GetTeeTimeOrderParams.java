/*
 * Query parameters for looking up tee-time orders. The constructor sets every filter, sort and
 * type field at once, and getters read them back. validate checks only the three identifier
 * fields, passing them to Validator.checkExactlyOneSet. The other filters, timestamps, statuses
 * and vendor are not checked here, so null values pass through to whatever reads this object.
 */
package com.selvoza.golf.common.bean.domain.teetime;

import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.payment.PaymentOrderStatus;
import com.selvoza.golf.common.bean.domain.vendorclub.ClubVendor;
import com.selvoza.golf.common.bean.request.Validatable;

import app.util2.Validator;

public class GetTeeTimeOrderParams implements Validatable {
  /**
   * Sort key carried in orderBy; this class only stores the choice and does not apply any ordering
   * itself.
   */
  public enum OrderBy {
    ORDER_TIME, REQUEST_DATE, TEE_TIME
  }

  /**
   * Scope flag carried in type, stored as given with no default, so it is null if the caller
   * passes null.
   */
  public enum Type {
    ALL, DEAL_ONLY
  }

  private ClubVendor clubVendor;
  private String confirmationNumber;
  private CourseId courseId;
  private String customer;
  /**
   * Upper bound of the time filter, paired with startTimeStamp; the class never checks that start
   * is at most end.
   */
  private long endTimeStamp;
  /**
   * Kept separately from jobStatus: a true flag does not require jobStatus to be non-null, and the
   * constructor does not cross-check the two.
   */
  private boolean hasJobStatus;
  private TeeTimeJobStatus jobStatus;
  private OrderBy orderBy;
  private String paymentOrderId;
  private PaymentOrderStatus paymentOrderStatus;
  private String reservationId;
  private TeeTimeReservationStatus reservationStatus;
  private long startTimeStamp;
  private Type type;

  /**
   * Parameter order differs from field order, so callers must match positions carefully. The class
   * has no setters, so values are fixed once the object is constructed.
   */
  public GetTeeTimeOrderParams(String customer, CourseId courseId,
      String paymentOrderId, String reservationId, String confirmationNumber,
      long startTimeStamp, long endTimeStamp,
      TeeTimeReservationStatus reservationStatus,
      PaymentOrderStatus paymentOrderStatus, TeeTimeJobStatus jobStatus,
      Type type, OrderBy orderBy, boolean hasJobStatus, ClubVendor clubVendor) {
    this.customer = customer;
    this.courseId = courseId;
    this.paymentOrderId = paymentOrderId;
    this.reservationId = reservationId;
    this.confirmationNumber = confirmationNumber;
    this.startTimeStamp = startTimeStamp;
    this.endTimeStamp = endTimeStamp;
    this.reservationStatus = reservationStatus;
    this.paymentOrderStatus = paymentOrderStatus;
    this.jobStatus = jobStatus;
    this.type = type;
    this.orderBy = orderBy;
    this.hasJobStatus = hasJobStatus;
    this.clubVendor = clubVendor;
  }

  public ClubVendor getClubVendor() {
    return clubVendor;
  }

  public String getConfirmationNumber() {
    return confirmationNumber;
  }

  public CourseId getCourseId() {
    return courseId;
  }

  public String getCustomer() {
    return customer;
  }

  public long getEndTimeStamp() {
    return endTimeStamp;
  }

  public TeeTimeJobStatus getJobStatus() {
    return jobStatus;
  }

  public OrderBy getOrderBy() {
    return orderBy;
  }

  public String getPaymentOrderId() {
    return paymentOrderId;
  }

  public PaymentOrderStatus getPaymentOrderStatus() {
    return paymentOrderStatus;
  }

  public String getReservationId() {
    return reservationId;
  }

  public TeeTimeReservationStatus getReservationStatus() {
    return reservationStatus;
  }

  public long getStartTimeStamp() {
    return startTimeStamp;
  }

  public Type getType() {
    return type;
  }

  public boolean isHasJobStatus() {
    return hasJobStatus;
  }

  @Override
  public void validate() {
    // Only the three identifiers take part in validation; a caller that also depends on the time
    // range or statuses must check them itself.
    Validator.checkExactlyOneSet(
        "paymentOrderId, reservationId and confirmationNumber should be set one",
        paymentOrderId, reservationId, confirmationNumber);
  }
}
