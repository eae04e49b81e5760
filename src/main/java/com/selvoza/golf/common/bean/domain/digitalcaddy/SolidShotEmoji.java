/*
 * UNKNOWN followed by six numbered emoji types, with no further meaning given in the code.
 */
package com.selvoza.golf.common.bean.domain.digitalcaddy;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_9_4)
public enum SolidShotEmoji {
    UNKNOWN, TYPE_1, TYPE_2, TYPE_3, TYPE_4, TYPE_5, TYPE_6
}
