package com.raldalin.i8birdies.manager

import com.selvoza.golf.common.bean.domain.bag.Stick
import com.selvoza.golf.common.bean.domain.bag.StickEntry

/** The user's golf bag as the screens read it, kept by BagStickManager. */
object BagManager {

    @JvmField
    val instance: BagManager = this

    @JvmField
    val stickFormatter: StickFormatter = StickFormatter

    /** The sticks of the bag, in bag order. */
    val stickEntries: List<StickEntry>
        get() = BagStickManager.myEntries

    val sticks: List<StickEntry>
        get() = BagStickManager.myEntries

    fun entries(): List<StickEntry> = BagStickManager.myEntries

    /** The bag's sticks; with defaults, topped up with the default sticks while it holds fewer than 8. */
    fun getStickEntries(withDefaults: Boolean): List<StickEntry> =
        if (withDefaults) BagStickManager.entriesWithDefaults else BagStickManager.myEntries

    fun stickName(type: Stick.Type?, number: String?): String = StickFormatter.formatStick(type, number)

    /** Keeps the bag and the sticks in the warehouse as the server returned them. */
    fun updateStickEntries(stickEntries: List<StickEntry>?, sticksInWarehouse: List<Stick>?) {
        BagStickManager.setSticks(stickEntries, sticksInWarehouse)
    }
}

/** Short stick names, such as "Dr", "7i" or "SW-56"; an unknown stick reads "-". */
object StickFormatter {

    /** A stick named by type and number alone, without a loft angle. */
    @JvmStatic
    fun formatStick(type: Stick.Type?, number: String?): String = formatStickName(type, number, 0f)

    @JvmStatic
    fun displayName(stick: Stick): String = stick.formatStick()
}

/** Names of the bag's entries as pickers list them. */
object StickEntryUtil {

    /** The stick's short name, followed by its order in the bag when there are several alike, e.g. "7i (2)". */
    @JvmStatic
    fun getDisplayName(entry: StickEntry): String =
        if (entry.order > 0) "${StickFormatter.displayName(entry.stick)} (${entry.order})"
        else StickFormatter.displayName(entry.stick)
}
