/*
 * Preview styles an ExploreCategory carries; its validate rejects a null style.
 */
package com.selvoza.golf.common.bean.domain.explore;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_6_9)
public enum ExploreCategoryPreviewStyle {
  UNKNOWN, SMALL, BIG
}
