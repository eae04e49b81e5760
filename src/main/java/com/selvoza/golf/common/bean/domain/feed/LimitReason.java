/*
 * A two-value enum of limit reasons: TESTER and ABUSED.
 */
package com.selvoza.golf.common.bean.domain.feed;

import com.selvoza.golf.common.apiservice.WebServer;

@WebServer
public enum LimitReason {
    TESTER, ABUSED
}
