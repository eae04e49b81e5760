/*
 * Keeps the player's bag of sticks in memory and in shared preferences, and picks sticks for a
 * target distance. It holds two lists: the player's own entries (mySticks) and a list of default
 * sticks. init loads both lists from preferences, and setSticks and reset replace them and write
 * them back through save. The recommendation, longest and shortest lookups read only the sticks of
 * the player's own entries, each measured by getRecommendDistance, while entriesWithDefaults and
 * findEntry also draw on the defaults when the bag is small. Every save sets the home-bag flag,
 * and only reset sets it back to false.
 */
package com.raldalin.i8birdies.manager

import com.selvoza.framework.util.JkLog
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.bag.Stick
import com.selvoza.golf.common.bean.domain.bag.StickEntry
import com.selvoza.golf.common.bean.domain.bag.StickId
import com.selvoza.golf.common.bean.domain.image.ImageId
import app.elevation.StickRecommendation

object BagStickManager {

    @JvmField
    val instance: BagStickManager = this
    /**
     * Also the preference file name that reset clears; the three keys below name the same file as
     * a literal, so clearing it wipes all three.
     */
    private const val MY_STICK_PREF_NAME = "BagStickManager"
    private val myStickPref = SharedPreferencesManager.PrefKey.listOf("BagStickManager", "my_sticks", StickEntry::class.java)
    private val defaultStickPref = SharedPreferencesManager.PrefKey.listOf("BagStickManager", "default_sticks", Stick::class.java)
    private val homeBagInitializedPref = SharedPreferencesManager.PrefKey.ofBoolean("BagStickManager", "home_bag_initialized")

    /**
     * Default sticks, used only to top up entriesWithDefaults; save keeps them in step with
     * defaultStickPref.
     */
    private val defaultSticks: MutableList<Stick> = arrayListOf()
    /**
     * The player's own entries; myEntries, getEntries and entriesWithDefaults (at 8 or more
     * entries) hand out this list itself, so later setSticks or reset calls change what earlier
     * callers hold.
     */
    private val mySticks: MutableList<StickEntry> = arrayListOf()
    /**
     * Loads the defaults first, then the player's entries; if a stored list is absent the !!
     * throws, runCatching swallows it and loading stops there, leaving any list not yet loaded
     * empty.
     */
    init {
        runCatching {
            defaultSticks.addAll(SharedPreferencesManager.instance.get(defaultStickPref)!!)
            JkLog.logMessageWithTag(MY_STICK_PREF_NAME, "$MY_STICK_PREF_NAME defaultSticks, count: ${defaultSticks.size}")

            mySticks.addAll(SharedPreferencesManager.instance.get(myStickPref)!!)
            JkLog.logMessageWithTag(MY_STICK_PREF_NAME, "$MY_STICK_PREF_NAME mySticks, count: ${mySticks.size}")
        }
    }

    /**
     * Picks the stick closest to the distance (at most 10 yards short of it); otherwise falls back
     * to the longest non-putter stick, or to the driver when drivers are ignored and nothing else is left.
     */
    private fun pickStick(
        sticks: List<Stick>,
        distance: Double,
        isPremium: Boolean,
        ignorePutt: Boolean,
        ignoreDriver: Boolean
    ): StickRecommendation?{
        // The distance is divided by SettingManager's metersPerYard before it is compared with
        // getRecommendDistance; with 0.9144, a distance of 137.16 becomes 150.
        val distanceMeters = distance.toFloat()
        val metersPerYard = SettingManager.instance.metersPerYard.toFloat()
        val distanceYards = distanceMeters / metersPerYard

        var recommendedStick: Stick? = null
        // Starting at 500 means a stick 500 or more away from the target is never recommended;
        // maxDistance at 0 is only a seed, since the first non-putter stick always fills a null
        // maxDistanceStick.
        var minDiff = 500f
        var maxDistance = 0f
        var maxDistanceStick: Stick? = null
        var driverStick: Stick? = null

        for (stick in sticks) {

            if (ignorePutt && stick.type == Stick.Type.PUTTER) {
                continue
            }
            // The skipped driver is remembered (the last one seen) as the last resort when no
            // other non-putter stick exists.
            if (ignoreDriver && isDriverStick(stick)){
                driverStick = stick
                continue
            }

            val stickDistance = stick.getRecommendDistance(isPremium)

            //recommendation
            val diff = stickDistance - distanceYards
            val absDiff = kotlin.math.abs(diff)
            // Accepts sticks at most 10 yards short of the target, using the diff rounded by
            // Math.round: for 150 yards, a 141-yard stick (-9) qualifies and a
            // 138-yard one (-12) does not.
            if (Math.round(diff) >= -10 && absDiff < minDiff) {
                minDiff = absDiff
                recommendedStick = stick
            }

            // The longest stick is tracked over every stick considered, whether or not it passed
            // the 10-yard test, and putters never take the spot.
            if (maxDistanceStick == null || maxDistance < stickDistance) {
                if (stick.type == Stick.Type.PUTTER){
                    continue // skip putt
                }
                maxDistance = stickDistance
                maxDistanceStick = stick
            }
        }

        when {
            // A putter picked as closest (possible only when ignorePutt is false) is not returned;
            // the longest non-putter is used instead.
            recommendedStick != null && recommendedStick.type != Stick.Type.PUTTER -> {
                return StickRecommendation(recommendedStick, isPremium, distanceYards)
            }
            // The driver comes back only when drivers were skipped and nothing else qualified:
            // with just a driver and a 30-yard putter for a 150-yard target, the putter fails the
            // test and can't be longest, so the driver is returned. With ignoreDriver false, a
            // null maxDistanceStick makes the method return null.
            ignoreDriver && maxDistanceStick == null -> {
                maxDistanceStick = driverStick
            }
        }

        return maxDistanceStick?.let { StickRecommendation(maxDistanceStick, isPremium, distanceYards) }
    }

    /**
     * Builds a new list of the entries' sticks in entry order on each read.
     */
    val sticks: List<Stick>
        @JvmName("sticksValue") get() = mySticks.map { it.stick }

    fun getSticks(): List<Stick> = sticks

    fun getMyEntries(): List<StickEntry> = myEntries

    /** The bag holds no stick. */
    fun isEmpty2(): Boolean = mySticks.isEmpty()

    val myEntries: List<StickEntry>
        @JvmName("myEntriesValue") get() {
            return mySticks
        }

    /**
     * My entries, topped up with the default sticks that are missing while there are fewer than 8.
     */
    val entriesWithDefaults: List<StickEntry>
        @JvmName("entriesWithDefaultsValue") get() {
            var stickList = mySticks
            // At 8 or more entries the stored list itself is returned unsorted with no defaults
            // added; below that, a copy is built and may grow past 8. A default is added only when
            // no entry has the same type, number and loft.
            if (stickList.size < 8) {
                stickList = stickList.toMutableList()
                for (defaultStick in defaultSticks) {
                    if (stickList.all { !it.stick.isSameStick(defaultStick) }) {
                        val stickEntry = StickEntry(defaultStick, null, null)
                        stickList.add(stickEntry)
                    }
                }
                //make sure the default stick entries are in correct sequence
                stickList.sortWith( { poStickA, poStickB ->
                    val typeAndNumberOrder = Stick.compareTypeAndNumber(
                        poStickA.stick.type, poStickA.stick.number, poStickA.stick.loftAngle,
                        poStickB.stick.type, poStickB.stick.number, poStickB.stick.loftAngle
                    )
                    // Ties on type, number and loft fall back to ascending order.
                    if (typeAndNumberOrder == 0) poStickA.order - poStickB.order else typeAndNumberOrder
                } )
            }
            return stickList
        }

    fun getEntriesWithDefaults(): List<StickEntry> = entriesWithDefaults

    val entryCount: Int
        get() = mySticks.size

    fun getEntries(onlyPutter: Boolean = false): List<StickEntry> {
        // With onlyPutter the result is a filtered copy; otherwise it is the stored list itself.
        return if (onlyPutter) mySticks.filter { it.stick.type == Stick.Type.PUTTER } else mySticks
    }

    fun hasTrueDistance(): Boolean {
        // True when some entry has a positive trueDistance that is not disabled, which is the case
        // in which getRecommendDistance can use it for premium users.
        return mySticks.any { !it.stick.isDisableRecommendByTrueDistance && it.stick.trueDistance > 0 }
    }

    fun getImageId(type: Stick.Type, stickNumber: String): ImageId? {
        // Finds the first entry that matches type and number, whatever its loft; the result is
        // null when none matches or the entry has no model or image.
        return mySticks.find { it.stick.type == type && it.stick.number == stickNumber }?.stickModel?.imageId
    }

    /**
     * Applies the same longest-stick rule as pickStick's fallback, with no distance target:
     * putters never count, and with ignoreDriver the 1 wood is set aside and returned only when
     * nothing else is left.
     */
    fun getLongestStick(isPremium: Boolean, ignoreDriver: Boolean): Stick? {
        var longestStick: Stick? = null
        var maxDistance = 0f
        var driverStick : Stick? = null
        for (stick in sticks) {
            if (ignoreDriver && isDriverStick(stick)){
                driverStick = stick
                continue
            }

            val stickDistance = stick.getRecommendDistance(isPremium)
            if (longestStick == null || maxDistance < stickDistance) {
                if (stick.type == Stick.Type.PUTTER) {
                    continue // skip putt
                }
                longestStick = stick
                maxDistance = stickDistance
            }
        }
        if (ignoreDriver && longestStick == null){
            longestStick = driverStick
        }
        return longestStick
    }

    /**
     * The stick for a target out of every stick's range: the longest one, without the driver
     * away from the tee (farFromTee).
     */
    fun getFallbackStick(isPremium: Boolean, farFromTee: Boolean): Stick? = getLongestStick(isPremium, farFromTee)

    /**
     * The search starts at 500 and uses a strict <, so putters, sticks at 500 or more and later
     * ties are passed over; the result is null for an empty or putter-only bag.
     */
    fun getShortestStick(isPremium: Boolean): Stick? {
        var shortestStick: Stick? = null
        var minDistance = 500f
        for (stick in sticks) {
            val stickDistance = stick.getRecommendDistance(isPremium)
            if (stickDistance < minDistance && stick.type != Stick.Type.PUTTER) {
                minDistance = stickDistance
                shortestStick = stick
            }
        }
        return shortestStick
    }

    fun findEntry(stickId: StickId? = null, stickTypeAndNumber: Stick.StickTypeAndNumber? = null ): StickEntry? {

        // Searches entriesWithDefaults, so a small bag can yield a default entry. The lookup goes
        // by id, then by type, number and loft, and otherwise falls back to the first entry: an
        // unknown id with no type still returns the first stick, and null comes back only for an
        // empty list.
        val list = entriesWithDefaults

        if (list.isEmpty()) {
            return null
        }

        var stickEntry: StickEntry? = null

        if (stickId != null) {
            stickEntry = list.find { it.stick.id == stickId }
        }

        if (stickEntry != null) {
            return stickEntry
        }

        if (stickTypeAndNumber != null) {
            stickEntry = list.find { it.stick.matchesStickTypeAndNumber(stickTypeAndNumber) }
        }

        return stickEntry ?: list.firstOrNull()
    }

    /**
     * The driver is the 1 wood.
     */
    fun isDriverStick(stick: Stick?) : Boolean {
        return stick != null && (stick.type == Stick.Type.WOOD && "1" == stick.number)
    }

    fun recommendStick(distance: Double, isPremium: Boolean, ignoreDriver: Boolean): StickRecommendation?{
        // Putters stay in play here; pickStick replaces a putter picked as closest with the
        // longest stick.
        return pickStick(sticks, distance, isPremium,  false, ignoreDriver)
    }

    fun recommendStickAdvanced( distance: Double, isPremium: Boolean, ignorePutt: Boolean, ignoreDriver: Boolean ): StickRecommendation?{
        return pickStick(sticks, distance, isPremium,  ignorePutt, ignoreDriver)
    }

    val isEmpty: Boolean
        get() = mySticks.isEmpty()

    private fun save() {
        // Every save also marks the home bag initialized; reset clears the flag again afterwards.
        SharedPreferencesManager.instance.put(myStickPref, mySticks)
        SharedPreferencesManager.instance.put(defaultStickPref, defaultSticks)
        SharedPreferencesManager.instance.put(homeBagInitializedPref, true)
    }

    /**
     * Null lists count as empty; both lists are replaced rather than merged, then saved, which
     * also marks the home bag initialized.
     */
    fun setSticks(myStick: List<StickEntry>?, defaultStick: List<Stick>?) {
        mySticks.clear()

        if (myStick != null) {
            mySticks.addAll(myStick)
        }
        defaultSticks.clear()
        if (defaultStick != null) {
            defaultSticks.addAll(defaultStick)
        }

        save()
    }

    fun reset() {
        mySticks.clear()
        defaultSticks.clear()
        // Wipes the whole preference file, then save rewrites it with an empty bag, no defaults
        // and the initialized flag cleared.
        SharedPreferencesManager.instance.clearPreferences(MY_STICK_PREF_NAME)
        save()
        SharedPreferencesManager.instance.put(homeBagInitializedPref, false)
    }

    /**
     * False until the first save, and reset sets it back to false.
     */
    val isHomeBagInitialized: Boolean
        get() = SharedPreferencesManager.instance.getBoolean(homeBagInitializedPref, false)

}
