package com.selvoza.golf.common.bean.domain.mellanix.lesson;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_8_8)
public enum LessonSource {
    /**
     * Neither a purchase nor a manual add by the teaching pro; it has ordinal 0.
     */
    UNKNOWN,

    /**
     * User directly purchase lessons by himself.
     */
    PURCHASE,

    /**
     * User manually set by Teaching pro.
     */
    MANUAL_ADD,
}
