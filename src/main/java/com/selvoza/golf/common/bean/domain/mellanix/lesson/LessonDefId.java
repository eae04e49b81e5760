/*
 * Wraps a string as the typed id of a lesson definition via BaseId.
 */
package com.selvoza.golf.common.bean.domain.mellanix.lesson;

import com.selvoza.golf.common.bean.domain.BaseId;

/**
 * Id of lesson-def.
 *
 */
public class LessonDefId extends BaseId {

    public LessonDefId(String value) {
        super(value);
    }
}
