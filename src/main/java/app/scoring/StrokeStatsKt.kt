/*
 * Derives the shot count from the score by subtracting putts and summed penalties.
 */
package app.scoring

import com.raldalin.i8birdies.roundtracking.strokerecommender.SmartScoreData

internal fun SmartScoreData.shots() = score - putts - totalPenalties()

internal fun SmartScoreData.totalPenalties() = penalties.sum()
