package com.raldalin.i8birdies.roundtracking

/** A region of the course surveyed for round tracking: the same contract as [Zone]. */
typealias SurveyingRegion = Zone
