/*
 * Statuses of refund and penalty-charge jobs on tee-time orders, plus three static grouping lists.
 * Some values belong to more than one list: REFUND_REQUESTED and REFUND_HOLDING are both refund
 * and pending, and PENALTY_CHARGE_REQUESTED is both penalty and pending.
 */
package com.selvoza.golf.common.bean.domain.teetime;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;

import java.util.List;

@Server
@Since(clientVersion = ClientVersion.VERSION_7_6)
public enum TeeTimeJobStatus {
  REFUND_REQUESTED, REFUND_HOLDING, REFUND_FINISHED,
  PENALTY_CHARGE_REQUESTED, PENALTY_CHARGE_REJECTED, PENALTY_CHARGE_APPROVED, PENALTY_CHARGE_SUCCESS, PENALTY_CHARGE_FAILED;

  /**
   * Holds all five penalty-charge values. The list is a mutable ArrayList shared through a static
   * field, so a change made by one caller is seen by all.
   */
  public static final List<TeeTimeJobStatus> PENALTY_STATUSES = Lists.newArrayList(
      PENALTY_CHARGE_REQUESTED, PENALTY_CHARGE_REJECTED, PENALTY_CHARGE_APPROVED, PENALTY_CHARGE_SUCCESS, PENALTY_CHARGE_FAILED);

  // job statuses considered not yet done
  public static final List<TeeTimeJobStatus> PENDING_STATUSES = Lists.newArrayList(
      REFUND_REQUESTED, REFUND_HOLDING, PENALTY_CHARGE_REQUESTED);

  /**
   * Holds the three refund values; it is also a shared mutable ArrayList.
   */
  public static final List<TeeTimeJobStatus> REFUND_STATUSES = Lists.newArrayList(
      REFUND_REQUESTED, REFUND_HOLDING, REFUND_FINISHED);
}
