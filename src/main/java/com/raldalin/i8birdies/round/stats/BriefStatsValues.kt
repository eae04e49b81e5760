package com.raldalin.i8birdies.round.stats

/**
 * A value slot of a brief card: the text shown, paired with what goes beside it (compare text,
 * colour or style), or null.
 */
fun CharSequence?.toScoreTextPair(side: Any?): Pair<CharSequence?, Any?> = this to side

fun toStatPair(text: CharSequence?, side: Any?): Pair<CharSequence?, Any?> = text.toScoreTextPair(side)

object ScoreFormatter {
    @JvmStatic
    fun format(text: CharSequence?, side: Any?): Pair<CharSequence?, Any?> = text.toScoreTextPair(side)
}
