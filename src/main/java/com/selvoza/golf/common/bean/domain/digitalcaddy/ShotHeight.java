/*
 * Height of a shot; MIDDLE carries its own Since annotation, with a later client version than the
 * enum's.
 */
package com.selvoza.golf.common.bean.domain.digitalcaddy;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_7_5)
public enum ShotHeight {
    UNKNOWN, LOW, HIGH, @Since(clientVersion = ClientVersion.VERSION_14_25) MIDDLE
}
