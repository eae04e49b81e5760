/*
 * Contact kinds matching the five StickContactSummary percentages; UNKNOWN fails
 * ShotDetail.validate for newer clients.
 */
package com.selvoza.golf.common.bean.domain.digitalcaddy;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_14_25)
public enum StickContact {
    UNKNOWN,
    MIDDLE,
    TOE,
    HEEL,
    FAT,
    THIN
}
