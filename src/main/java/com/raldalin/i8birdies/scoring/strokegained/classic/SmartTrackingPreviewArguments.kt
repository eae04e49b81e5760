/*
 * Carries the inputs for a smart tracking preview as a serializable value and condenses the
 * recommended strokes into a SmartScoreData summary.
 */
package com.raldalin.i8birdies.scoring.strokegained.classic

import com.google.common.collect.Lists
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition
import com.selvoza.golf.common.bean.domain.play.StrokeRecord
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.roundtracking.strokerecommender.SmartScoreData
import activityresult.isOnGreen
import java.io.Serializable

data class SmartTrackingPreviewArguments(
        val scoringContext : ScoringContext,
        val holeIndex : Int,
        val weatherCondition: WeatherCondition?,
        val recommendedStrokes : ArrayList<StrokeRecord>,
        val firstPuttDistanceInMeters : Double) : Serializable {

    /**
     * Recomputed on every read from the current user id.
     */
    val playerIndex : Int
        get() = scoringContext.round.getPlayerIndex(UserManager.instance.userId)


    fun toScoreData() : SmartScoreData {
        val strokeCount = recommendedStrokes.size
        @Suppress("ReplaceSizeZeroCheckWithIsEmpty")
        val putts = recommendedStrokes?.count { it.isOnGreen }?.takeIf { recommendedStrokes?.size?:0 != 0 }
        return SmartScoreData(strokeCount, putts?:0, firstPuttDistanceInMeters, Lists.newArrayList(List(strokeCount) { 0 }))
    }
}
