/*
 * Wraps a string as the typed id of a lesson comment via BaseId.
 */
package com.selvoza.golf.common.bean.domain.mellanix.lesson;

import com.selvoza.golf.common.bean.domain.BaseId;

/**
 * Id of lesson-comment
 *
 */
public class LessonCommentId extends BaseId {

    public LessonCommentId(String value) {
        super(value);
    }
}
