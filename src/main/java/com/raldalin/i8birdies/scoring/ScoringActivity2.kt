package com.raldalin.i8birdies.scoring

import callbacks.HoleIndexReceiver
import com.raldalin.i8birdies.round.ScoringContext

/** A part of the scoring screen that is told the round it shows and follows the hole shown. */
interface ScoringActivity2 : HoleIndexReceiver {

    fun setScoringContext(scoringContext: ScoringContext?)
}
