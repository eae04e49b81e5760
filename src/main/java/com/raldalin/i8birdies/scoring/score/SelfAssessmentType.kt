/*
 * Enumerates six self-assessment categories, each carrying the resource id of its display name in
 * nameResId.
 */
package com.raldalin.i8birdies.scoring.score

import app.resources.ResourceIds4

enum class SelfAssessmentType(val nameResId: Int) {
    FH(ResourceIds4.self_assessment_fh),
    GIR(ResourceIds4.self_assessment_gir),
    PUTTS(ResourceIds4.self_assessment_putts),
    CHIP(ResourceIds4.self_assessment_chip),
    GREEN(ResourceIds4.self_assessment_green),
    PENALTIES(ResourceIds4.self_assessment_penalties)
}
