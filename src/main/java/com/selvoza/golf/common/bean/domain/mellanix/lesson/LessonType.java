/*
 * Lists lesson kinds; PRIVATE and SEMI_PRIVATE each match one concrete LessonDef subclass.
 */
package com.selvoza.golf.common.bean.domain.mellanix.lesson;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_8_8)
public enum LessonType {

    UNKNOWN,
    PRIVATE,
    SEMI_PRIVATE;
}
