package com.raldalin.i8birdies.round.scoring.panel

import app.resources.ResourceIds2
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.util.AppUtil

/**
 * One choice of a stats picker: the value it reports, the text of its round button and the icons of
 * its picker cell. Fairway and green values follow SelfAssessment's detail encoding (1 hit, 2 miss);
 * the counted stats report the number shown.
 */
class StatsValueItem(
    val value: Int,
    private val textRes: Int = 0,
    private val label: String? = null,
    val unselectedIconRes: Int = 0,
    val selectedIconRes: Int = 0,
) {
    fun value(): Int = value

    fun text(): String = label ?: AppUtil.getString(textRes)

    fun normalBackground(): Int = R.drawable.circleShapeIcon

    fun selectedBackground(): Int = R.drawable.circleShapeSelectedIcon

    object Presets {
        val hitItem = StatsValueItem(1, textRes = R.string.yes,
                unselectedIconRes = R.drawable.fairwayHitEmpty, selectedIconRes = R.drawable.fairwayHit)

        /** Opens the row of miss directions instead of choosing a value itself. */
        val noItem = StatsValueItem(2, textRes = ResourceIds2.no,
                unselectedIconRes = R.drawable.fairwayMiss, selectedIconRes = R.drawable.fairwayMiss)

        /** The fairway picker's cells. */
        val items: List<StatsValueItem> = listOf(hitItem, noItem)

        fun fhItems(): List<StatsValueItem> = items

        fun girItems(): List<StatsValueItem> = listOf(
                StatsValueItem(1, textRes = R.string.yes),
                StatsValueItem(2, textRes = ResourceIds2.no))

        fun puttsItems(): List<StatsValueItem> = counted(0..3)

        fun defaultItems(): List<StatsValueItem> = counted(0..3)

        private fun counted(range: IntRange): List<StatsValueItem> =
                range.map { StatsValueItem(it, label = it.toString()) }
    }
}

/** One cell of the green-in-regulation picker (girDetail: 1 hit, 2 miss). */
class GirValueItem(val value: Int, val iconRes: Int, val selectedIconRes: Int) {
    object Presets {
        private val hit = GirValueItem(1, R.drawable.bg_gir_yes_empty, R.drawable.bg_gir_yes)
        private val no = GirValueItem(2, R.drawable.miss_icon, R.drawable.girNoSelected)

        /** The "no" cell opens the row of miss kinds. */
        fun noItem(): GirValueItem = no

        fun all(): List<GirValueItem> = listOf(hit, no)
    }
}
