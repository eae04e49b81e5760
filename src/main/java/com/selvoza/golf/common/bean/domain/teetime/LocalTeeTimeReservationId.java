/*
 * Reservation identifier built on BaseLocalId parameterized by UserId. Both constructors only
 * forward to the base class, one with the owning UserId and one with the string alone.
 */
package com.selvoza.golf.common.bean.domain.teetime;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseLocalId;
import com.selvoza.golf.common.bean.domain.user.UserId;

@Since(clientVersion = ClientVersion.VERSION_6_3)
public class LocalTeeTimeReservationId extends BaseLocalId<UserId> {

  private static final long serialVersionUID = 1L;

  public LocalTeeTimeReservationId(String string) {
    super(string);
  }

  public LocalTeeTimeReservationId(UserId userId, String string) {
    super(userId, string);
  }
}
