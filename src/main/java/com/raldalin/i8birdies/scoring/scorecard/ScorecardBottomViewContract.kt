/*
 * Marker contract for the scorecard bottom view that adds nothing to ViewHelperProvider.
 */
package com.raldalin.i8birdies.scoring.scorecard

import com.selvoza.framework.view.ViewHelperProvider

interface ScorecardBottomViewContract : ViewHelperProvider
