/*
 * Keeps two fixed tier tables that sort a number into a labelled bucket with a float, plus one
 * LocalRoundId-to-Int map. Each is built on first access through lazy, and that same mutable
 * instance is returned on every later read, so a caller's edits reach findTier and all other
 * readers. findTier uses the short table under metric units and the standard one otherwise.
 */
package com.raldalin.i8birdies.scoring.score

import com.google.common.collect.Lists
import com.google.common.collect.Maps
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.raldalin.i8birdies.util.UnitConversions

private val standardTiers = lazy { buildStandardTiers() }

private val shortTiers = lazy { buildShortTiers() }

private val roundHandicaps = lazy { buildRoundHandicaps() }

val readStandardTiers: ArrayList<Triple<IntRange, Float, String>>
    get() = readStandardTiers()

val readShortTiers: ArrayList<Triple<IntRange, Float, String>>
    get() = readShortTiers()

fun findTier(value: Number): Triple<IntRange, Float, String> {
    val tiers = if (UnitConversions.isMetricUnits()) {
        readShortTiers()
    } else {
        readStandardTiers()
    }
    // A tier matches when first < value <= last, so shared endpoints resolve downward: in the
    // standard table 2 lands in 0..2 and 2.5 in 2..5. Zero and negatives match nothing and fall
    // back to the first tier.
    return tiers.firstOrNull { value.toDouble() > it.first.first && value.toDouble() <= it.first.last }
        ?: tiers.first()
}

private fun buildStandardTiers(): ArrayList<Triple<IntRange, Float, String>> {
    return Lists.newArrayList(
        Triple(0..2, 1f, "0-2"),
        Triple(2..5, 4f, "3-5"),
        Triple(5..10, 8f, "6-10"),
        Triple(10..20, 15f, "11-20"),
        Triple(20..30, 25f, "21-30"),
        Triple(30..Int.MAX_VALUE, 35f, "30+")
    )
}

private fun buildShortTiers(): ArrayList<Triple<IntRange, Float, String>> {
    return Lists.newArrayList(
        Triple(0..1, 0.5f, "0-1"),
        Triple(1..3, 2.5f, "2-3"),
        Triple(3..6, 5f, "4-6"),
        Triple(6..10, 8.5f, "7-10"),
        Triple(10..Int.MAX_VALUE, 12f, "10+")
    )
}

private fun readStandardTiers(): ArrayList<Triple<IntRange, Float, String>> = standardTiers.value

private fun readShortTiers(): ArrayList<Triple<IntRange, Float, String>> = shortTiers.value

fun getRoundHandicaps(): HashMap<LocalRoundId, Int> {
    return roundHandicaps.value
}

private fun buildRoundHandicaps(): HashMap<LocalRoundId, Int> {
    return Maps.newHashMap()
}
