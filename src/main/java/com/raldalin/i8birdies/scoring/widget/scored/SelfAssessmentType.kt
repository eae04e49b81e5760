/*
 * Lists the self-assessment categories, each paired with the string id of its display name.
 */
package com.raldalin.i8birdies.scoring.widget.scored

import com.selvoza.framework.StringIds

enum class SelfAssessmentType(val nameResId: Int) {
    FH(StringIds.selfAssessmentFh),
    GIR(StringIds.selfAssessmentGir),
    PUTTS(StringIds.selfAssessmentPutts),
    CHIP(StringIds.selfAssessmentChip),
    GREEN(StringIds.selfAssessmentGreen),
    PENALTIES(StringIds.selfAssessmentPenalties),
}
