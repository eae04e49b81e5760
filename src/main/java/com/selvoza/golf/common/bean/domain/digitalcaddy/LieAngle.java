/*
 * Classifies a lie's slope: unknown, flat, or up or down, each in high, middle or low grades.
 */
package com.selvoza.golf.common.bean.domain.digitalcaddy;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_9_1)
public enum LieAngle {
  UNKNOWN,
  UP_HIGH,
  UP_MIDDLE,
  UP_LOW,
  FLAT,
  DOWN_HIGH,
  DOWN_MIDDLE,
  DOWN_LOW
}
