/*
 * Wraps a string as the typed id of a lesson, via BaseId.
 */
package com.selvoza.golf.common.bean.domain.mellanix.lesson;

import com.selvoza.golf.common.bean.domain.BaseId;

/**
 * Id of lesson.
 *
 */
public class LessonId extends BaseId {

    public LessonId(String value) {
        super(value);
    }
}
