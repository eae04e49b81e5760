package com.raldalin.i8birdies.scoring.strokegained

import com.raldalin.i8birdies.scoring.strokegained.smarttracking.SmartTrackingMarkerUtils

// The click handlers and item factories of the stroke sheet, under the names its builders use.

typealias DraftToggleClickHandler = DraftToggleAction

typealias ShotLieSelectListener = ShotLieItemFactory

typealias PenaltyListener = PenaltyTextFactory

typealias ShotNumberClickHandler = ShotOrderClickAction

typealias DistanceClickHandler = DistanceClickAction

typealias StrokeMarkerHelper = SmartTrackingMarkerUtils
