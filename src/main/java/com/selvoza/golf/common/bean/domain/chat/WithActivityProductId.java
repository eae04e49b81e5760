/*
 * Contract for types that can report the ActivityProductId they belong to.
 */
package com.selvoza.golf.common.bean.domain.chat;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_8_4)
public interface WithActivityProductId {
    ActivityProductId getActivityProductId();
}
