package shotdetail

import app.resources.ResourceIds
import app.resources.ResourceIds4
import com.raldalin.i8birdies.util.AppUtil

/**
 * Describes the shot situation picked on the situation help screen. Each index is the position of
 * the choice in its section (hill, lie, type, plugged), in the order that screen lists them;
 * -1 means the section was not chosen.
 */
class ShotDetailHelper private constructor() {

    companion object {
        private val instance = ShotDetailHelper()

        @JvmStatic
        fun getInstance(): ShotDetailHelper = instance
    }

    private val hillIcons = intArrayOf(ResourceIds.ic_situation_hill_1, ResourceIds.ic_situation_hill_2,
            ResourceIds.ic_situation_hill_3, ResourceIds.ic_situation_hill_4)
    private val hillStrings = intArrayOf(ResourceIds4.situation_hill_1, ResourceIds4.situation_hill_2,
            ResourceIds4.situation_hill_3, ResourceIds4.situation_hill_4)
    private val lieIcons = intArrayOf(ResourceIds.ic_situation_lie_1, ResourceIds.ic_situation_lie_2,
            ResourceIds.ic_situation_lie_3, ResourceIds.ic_situation_lie_4, ResourceIds.ic_situation_lie_5)
    private val lieStrings = intArrayOf(ResourceIds4.situation_lie_1, ResourceIds4.situation_lie_2,
            ResourceIds4.situation_lie_3, ResourceIds4.situation_lie_4, ResourceIds4.situation_lie_5)
    private val typeIcons = intArrayOf(ResourceIds.ic_situation_type_1, ResourceIds.ic_situation_type_2,
            ResourceIds.ic_situation_type_3)
    private val typeStrings = intArrayOf(ResourceIds4.situation_type_1, ResourceIds4.situation_type_2,
            ResourceIds4.situation_type_3)
    private val pluggedIcons = intArrayOf(ResourceIds.ic_situation_plugged_1, ResourceIds.ic_situation_plugged_2)
    private val pluggedStrings = intArrayOf(ResourceIds4.situation_plugged_1, ResourceIds4.situation_plugged_2)

    /** The resource at [index] of [ids], or 0 when the section was not chosen. */
    private fun pick(ids: IntArray, index: Int): Int = ids.getOrElse(index) { 0 }

    /** The name of the lie, the first choice of every situation. */
    fun getTitleStr(indexOfHill: Int, indexOfAngles: Int, indexType: Int, indexOfPlugged: Int): String {
        val lie = pick(lieStrings, indexOfAngles)
        return if (lie == 0) "" else AppUtil.getString(lie)
    }

    /** The names of the choices made after the lie, in the order they were made. */
    fun getTitleText(indexOfHill: Int, indexOfAngles: Int, indexType: Int, indexOfPlugged: Int): String {
        return listOf(pick(hillStrings, indexOfHill), pick(typeStrings, indexType), pick(pluggedStrings, indexOfPlugged))
                .filter { it != 0 }
                .joinToString(", ") { AppUtil.getString(it) }
    }

    /** The icon of the last choice made, which ends the situation. */
    fun getImageRes(indexOfHill: Int, indexOfAngles: Int, indexType: Int, indexOfPlugged: Int): Int {
        return listOf(pick(pluggedIcons, indexOfPlugged), pick(typeIcons, indexType),
                pick(hillIcons, indexOfHill), pick(lieIcons, indexOfAngles))
                .firstOrNull { it != 0 } ?: 0
    }
}
