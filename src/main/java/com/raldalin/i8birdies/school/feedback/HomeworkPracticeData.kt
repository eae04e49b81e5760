/*
 * Pairs a local capture id with a local homework id, compared by both fields.
 */
package com.raldalin.i8birdies.school.feedback

import com.selvoza.golf.common.bean.domain.golfschool.LocalHomeworkId
import com.selvoza.golf.common.bean.domain.practice2.LocalCaptureId

data class HomeworkPracticeData(val localCaptureId: LocalCaptureId, val localHomeworkId: LocalHomeworkId)
