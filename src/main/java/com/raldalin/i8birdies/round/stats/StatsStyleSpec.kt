package com.raldalin.i8birdies.round.stats

/**
 * What a brief card's value slot shows beside its text: the compare text, coloured by performance
 * (see formatCompareDelta).
 */
typealias StatsStyleSpec = CharSequence
