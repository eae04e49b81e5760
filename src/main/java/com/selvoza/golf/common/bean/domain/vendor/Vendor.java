/*
 * Lists the login vendors named by AuthToken and VendorId; @Since tags the later entries with the
 * client version that added them.
 */
package com.selvoza.golf.common.bean.domain.vendor;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

public enum Vendor {
    UNKNOWN, FACEBOOK,
    @Since(11) LINKEDIN,
    @Since(clientVersion = ClientVersion.VERSION_6_1) GOOGLE,
    @Since(clientVersion = ClientVersion.VERSION_10_1) APPLE;
}
