/*
 * Categories of merchandise: apparel, equipment or accessories, with UNKNOWN as a further value.
 */
package com.selvoza.golf.common.bean.domain.store.merchandise;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion=ClientVersion.VERSION_8_3)
public enum MerchandiseType {
    UNKNOWN,
    APPAREL,
    EQUIPMENT,
    ACCESSORIES
}
