/*
 * Image alignment choices, listed as UNKNOWN, CENTER and TOP, and marked Since VERSION_13_2.
 */
package com.selvoza.golf.common.bean.domain.misc;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_13_2)
public enum ImageAlignment {
    UNKNOWN, //
    CENTER, //
    TOP, //
    ;
}
