/*
 * Serializable value holder for a hole's score, putt count, first-putt distance and penalties.
 */
package com.raldalin.i8birdies.roundtracking.strokerecommender

import java.io.Serializable

data class SmartScoreData(val score: Int,
                          val putts: Int,
                          val firstPuttDistanceInMeters: Double,
                          val penalties: ArrayList<Int>): Serializable
