/*
 * Three-value enum of golf school roles, UNKNOWN, COACH and STUDENT, which VideoModel stores as
 * its identity.
 */
package com.selvoza.golf.common.bean.domain.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_14_31)
public enum GolfSchoolIdentity {
    UNKNOWN, COACH, STUDENT
}
