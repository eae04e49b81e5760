/*
 * Persisted punch card belonging to one user. The full constructor sets points to the number of
 * reservation ids. Completion, redemption and expiry are recorded as timestamps, and any
 * completeTimeStamp above 0 counts as completed. An Index2 group combines userId with the three
 * timestamps.
 */
package com.selvoza.golf.common.bean.domain.teetime;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;
import java.util.List;

@Entity(database = "teetime")
@Since(clientVersion = ClientVersion.VERSION_8_24)
public class TeeTimePunchCard implements WithId<TeeTimePunchCardId>,
    Serializable {

  /**
   * Position 1 in the composite index; userId carries the group annotation with no order, followed
   * by completion, redemption and expiry at positions 1 to 3.
   */
  @Index2(group = "userId, completeTimeStamp, redeemTimeStamp and expiredTimeStamp", order = 1)
  private long completeTimeStamp;
  /**
   * Stored as given by either constructor; this class never compares it with points.
   */
  private int completedPoint;

  @Index2(group = "userId, completeTimeStamp, redeemTimeStamp and expiredTimeStamp", order = 3)
  private long expiredTimeStamp;

  /**
   * Null until setRedeemAmount is called.
   */
  private Money redeemAmount;

  @Index2(group = "userId, completeTimeStamp, redeemTimeStamp and expiredTimeStamp", order = 2)
  private long redeemTimeStamp;

  @Primary
  private TeeTimePunchCardId id;

  @Index2(group = "userId, completeTimeStamp, redeemTimeStamp and expiredTimeStamp")
  @Index
  private UserId userId;

  /**
   * Server-only list; the short constructor leaves it null.
   */
  @Server
  private List<TeeTimeReservationId> reservationIds;

  // initialized to the number of reservations
  private int points;

  /**
   * Sets only userId and completedPoint, leaving id and reservationIds null and points at 0.
   */
  public TeeTimePunchCard(UserId userId, int completedPoint) {
    this.userId = userId;
    this.completedPoint = completedPoint;
  }

  public long getCompleteTimeStamp() {
    return completeTimeStamp;
  }

  public int getCompletedPoint() {
    return completedPoint;
  }

  public long getExpiredTimeStamp() {
    return expiredTimeStamp;
  }

  public int getPoints() {
    return points;
  }

  public Money getRedeemAmount() {
    return redeemAmount;
  }

  public long getRedeemTimeStamp() {
    return redeemTimeStamp;
  }

  public List<TeeTimeReservationId> getReservationIds() {
    return reservationIds;
  }

  public UserId getUserId() {
    return userId;
  }

  public boolean isCompleted() {
    // Example: 0 or any negative value means not completed, while a positive value such as 1 means
    // completed.
    return completeTimeStamp > 0L;
  }

  public void setCompleteTimeStamp(long completeTimeStamp) {
    this.completeTimeStamp = completeTimeStamp;
  }

  public void setCompletedPoint(int completedPoint) {
    this.completedPoint = completedPoint;
  }

  public void setExpiredTimeStamp(long expiredTimeStamp) {
    this.expiredTimeStamp = expiredTimeStamp;
  }

  public void setPoints(int points) {
    this.points = points;
  }

  public void setRedeemAmount(Money redeemAmount) {
    this.redeemAmount = redeemAmount;
  }

  public void setRedeemTimeStamp(long redeemTimeStamp) {
    this.redeemTimeStamp = redeemTimeStamp;
  }

  public void setReservationIds(List<TeeTimeReservationId> reservationIds) {
    this.reservationIds = reservationIds;
  }

  @Override
  public TeeTimePunchCardId getId() {
    return id;
  }

  /**
   * reservationIds must be non-null, because size() is called on it.
   */
  public TeeTimePunchCard(TeeTimePunchCardId id, UserId userId,
      List<TeeTimeReservationId> reservationIds, int completedPoint) {
    super();
    this.id = id;
    this.userId = userId;
    this.reservationIds = reservationIds;
    // Derived once here. Example: 3 ids give 3 points, and a later setReservationIds with 4 ids
    // still leaves 3 until setPoints is called.
    this.points = reservationIds.size();
    this.completedPoint = completedPoint;
  }
}
