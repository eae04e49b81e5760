package com.raldalin.i8birdies.round.stats.view

/**
 * The data of the scoring-line stat. The line view draws from the scoring context itself, so no
 * transformation fills this in (ScoringLineTransformation gives null).
 */
class ScoringLineStatsData
