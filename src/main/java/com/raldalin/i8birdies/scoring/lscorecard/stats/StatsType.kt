/*
 * Lists the rows of the stats scorecard, each with its title resource and whether its value comes
 * from the player's self-assessment. StatsListView builds its rows in this declaration order.
 */
package com.raldalin.i8birdies.scoring.lscorecard.stats

import app.resources.ResourceIds4

enum class StatsType(
    val titleResId: Int,
    val isSelfAssessmentItem: Boolean = false,
) {
    SCORE(ResourceIds4.scoreTitle),
    NET(ResourceIds4.netTitle),
    FH(ResourceIds4.fhTitle, true),
    GIR(ResourceIds4.girTitle, true),
    PUTTS(ResourceIds4.puttsTitle, true),
    CHIP(ResourceIds4.chipTitle, true),
    GREEN(ResourceIds4.greenTitle, true),
    PENALTIES(ResourceIds4.penaltiesTitle, true),
    NOTES(ResourceIds4.notesTitle),
    SHOTS(ResourceIds4.shotsTitle),
    SOLID_SHOT(ResourceIds4.solidShotTitle),
}
