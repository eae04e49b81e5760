/*
 * Holds one feedback session's inputs: homework, student, video paths, swing review and editable
 * notes, all Serializable so they can travel in an Intent extra.
 */
package com.raldalin.i8birdies.school.feedback

import com.selvoza.golf.common.bean.domain.golfschool.Homework
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingReview
import com.selvoza.golf.common.bean.domain.user.UserId
import java.io.Serializable
import java.util.UUID

data class VideoFeedback(val homework: Homework?, val videoPath: String?,
                         val studentId: UserId?, val compareVideoPath: String?,
                         val swingReview: SwingReview?,
                         var notes: String? = null) : Serializable {
    /**
     * Declared in the body, so each instance gets a fresh random id that equals, hashCode and copy
     * ignore; a copy gets a new id.
     */
    val id: String = UUID.randomUUID().toString()
}
