/*
 * Keeps locally stored practices and their extras in two in-memory maps keyed by LocalPractice2Id.
 * The maps are loaded from the "Practice" preference group when the object initializes and written
 * back as whole lists after each removal. Removals come from a local delete or a server add
 * response; each drops the id from both maps, persists them and posts list events on EventBus2. It
 * also caches the share-to-feed flag, which is read lazily with a default of true, and stores
 * quota counts. clearCache wipes the preference group and all in-memory state.
 */
package com.raldalin.i8birdies.manager

import android.os.Bundle
import com.google.common.collect.Lists
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.framework.util.SharedPreferencesManager.PrefKey
import com.selvoza.golf.common.bean.domain.misc.Quota
import com.selvoza.golf.common.bean.domain.practice2.LocalPractice2Id
import com.selvoza.golf.common.bean.domain.practice2.Practice2
import com.selvoza.golf.common.bean.domain.practice2.Practice2Id
import com.selvoza.golf.common.bean.domain.practice2.Practice2Type
import com.selvoza.golf.common.bean.request.practice2.AddPractice2ResponseData
import app.event.EventBus2
import java.io.Serializable

object PracticeManager {

    @JvmField
    val instance: PracticeManager = this
    /**
     * Serializable state for one practice being created; its shareToFeed starts from the stored
     * flag and writes back through setShareToFeed2 only when the value actually changes.
     */
    class Practice2Context(val localPractice2Id: LocalPractice2Id): Serializable {
        var type: Practice2Type = Practice2Type.UNKNOWN
        /**
         * The initializer reads shareToFeed2, so building a context loads the stored flag into the
         * manager's cache if it is not loaded yet.
         */
        var shareToFeed: Boolean = PracticeManager.shareToFeed2 // This field has a backup in preference
            set(value) {
                // Compares with this context's own field, which starts at the stored preference
                // value; setShareToFeed2 then skips the write if its cache
                // already matches.
                if (field != value) {
                    setShareToFeed2(value)
                    field = value
                }
            }
        var isSloMotionVideo: Boolean = false
        var note: String = ""

        companion object {
            private val serialVersionUID: Long = 1
        }
    }

    /**
     * Stored next to the practices under the same local id, holding the share-to-feed choice made
     * for that practice.
     */
    class Practice2Extra(val localPractice2Id: LocalPractice2Id, val shareToFeed: Boolean): Serializable {
        companion object {
            private val serialVersionUID: Long = 1
        }
    }

    private val prefsGroup: String = "Practice"
    
    private val enteredCreatePractice = PrefKey.ofBollean(prefsGroup, "entered_create_practice")
    private val enteredSaveMode: PrefKey = PrefKey.ofBollean(prefsGroup, "entered_save_mode")
    private val totalSaveCount: PrefKey = PrefKey.ofLong(prefsGroup, "totalSaveToPracticeCount")
    private val remainingSaveCount: PrefKey = PrefKey.ofLong(prefsGroup, "remaingSaveToPracticeCount")
    private val shareToFeedPref: PrefKey = PrefKey.ofBollean(prefsGroup, "shareToFeed")

    /**
     * Each list is stored whole under one key; the maps below are rebuilt from these lists at init
     * and are what the lookups read.
     */
    private val localPractice2Pref: PrefKey = PrefKey.listOf(prefsGroup, "localPractice2", Practice2::class.java)
    private val localPractice2ExtraPref: PrefKey = PrefKey.listOf(prefsGroup, "localPractice2Extra", Practice2Extra::class.java)

    /**
     * A duplicate id in the stored list keeps the later entry, since each one overwrites the map
     * slot.
     */
    private val practicesById: HashMap<LocalPractice2Id, Practice2> = HashMap<LocalPractice2Id, Practice2>()
    private val practiceExtrasById: HashMap<LocalPractice2Id, Practice2Extra> = HashMap<LocalPractice2Id, Practice2Extra>()
    private var practiceList: ArrayList<Practice2> = ArrayList<Practice2>()
    
    private var cachedShareToFeed: Boolean? = null
    private var cachedFlagOne: Boolean? = null
    private var cachedFlagTwo: Boolean? = null
    
    private fun cachePractices() {
        // A missing stored list is treated as empty, so the map simply stays empty.
        for (practice in SharedPreferencesManager.instance.get(localPractice2Pref) as List<Practice2>? ?: ArrayList<Practice2>()) {
            practicesById[practice.localPractice2Id] = practice
        }
    }
    
    private fun cachePracticeExtras() {
        for (extra in SharedPreferencesManager.instance.get(localPractice2ExtraPref) as List<Practice2Extra>? ?: ArrayList<Practice2Extra>()) {
            practiceExtrasById[extra.localPractice2Id] = extra
        }
    }
    
    /**
     * Runs on first access to the object, so the maps are filled before any find call can run.
     */
    init {
        cachePractices()
        cachePracticeExtras()
    }

    @JvmStatic
    fun clearCache() {
        // Removes every key in the "Practice" group, including the save counts and the share flag,
        // not only the two lists.
        SharedPreferencesManager.instance.clearPreferences(prefsGroup)
        
        practicesById.clear()
        practiceExtrasById.clear()
        practiceList.clear()

        // With the cache set to null, the next shareToFeed2 read goes back to preferences; after
        // the clear that read yields the default true.
        cachedFlagOne = null
        cachedFlagTwo = null
        cachedShareToFeed = null
    }

    @JvmStatic
    fun findPractice(id: LocalPractice2Id?): Practice2? {
        // A null id returns null without touching the map.
        if (id == null) {
            return null
        }
        return practicesById[id]
    }
    
    @JvmStatic
    fun findPracticeExtra(id: LocalPractice2Id?): Practice2Extra? {
        if (id == null) {
            return null
        }
        return practiceExtrasById[id]
    }
    
    @JvmStatic
    private fun removeFromCache(practice: Practice2) {
        // Only the practice map is touched here; the extra for the same id is removed separately
        // by removeFromCacheById.
        practicesById.remove(practice.localPractice2Id) // Removing from in-memory cache directly
        savePractices()
    }
    
    @JvmStatic
    fun removeFromCacheById(localPractice2Id: LocalPractice2Id) {
        practiceExtrasById.remove(localPractice2Id)
        savePracticeExtras()
    }
    
    private fun savePractices() {
        // Copies the map values into a new list, so the stored order follows HashMap iteration and
        // not insertion order.
        SharedPreferencesManager.instance.put(localPractice2Pref, Lists.newArrayList(practicesById.values))
    }

    private fun savePracticeExtras() {
        SharedPreferencesManager.instance.put(localPractice2ExtraPref, Lists.newArrayList(practiceExtrasById.values))
    }

    fun deleteLocalPractice(localPractice2: Practice2) {
        // Both maps drop the id and are persisted before the event is posted, so listeners that
        // rebuild the list no longer see it.
        removeFromCache(localPractice2)
        removeFromCacheById(localPractice2.localPractice2Id)
        EventBus2.instance.post("EVENT_PRACTICE2_LIST_UPDATED")
    }

    fun handleAddPractice2Response(data: AddPractice2ResponseData) {
        // remaining count is updated
        updateQuota(data.quota)
        removeFromCache(data.practice2)
        removeFromCacheById(data.practice2.localPractice2Id)
        EventBus2.instance.post("EVENT_PRACTICE2_LIST_UPDATED")
        EventBus2.instance.post("EVENT_PRACTICE2_CREATED")
    }

    /**
     * Loaded once on first read with a default of true when the key is absent; later reads return
     * the cached value until clearCache resets it.
     */
    val shareToFeed2: Boolean
        get() {
            if (cachedShareToFeed == null) {
                cachedShareToFeed = SharedPreferencesManager.instance.getBooleanWithDefault(shareToFeedPref, true)
            }
            return cachedShareToFeed!!
        }

    // A practice is promoted when it is the latest one and its promotion hasn't been ignored
    fun isPromotionPractice(localPractice2Id: LocalPractice2Id): Boolean {
        val latestPractice2Id: String? = UserManager.instance.getUserData(
            "latestPractice2Id"
        )
        val lastIgnoredPromotionId: String? = UserManager.instance.getUserData(
            "lastIgnoredPromotionPractice2Id"
        )
        // Compares the local id's string with stored user data; e.g. with latest "a" and ignored
        // "b", id "a" is promoted, and after ignorePromotion on "a" both match, so it is not.
        return localPractice2Id.id == latestPractice2Id && localPractice2Id.id != lastIgnoredPromotionId
    }

    /**
     * Synchronized on the object; it stops at the first practice with a matching server id, and it
     * posts both events even when nothing was removed.
     */
    @Synchronized
    fun deletePractice2(practice2Id: Practice2Id) {
        val iterator = practiceList.iterator()
        while (iterator.hasNext()) {
            val practice: Practice2 = iterator.next()
            if (practice.id == practice2Id) {
                iterator.remove()
                break
            }
        }
        EventBus2.instance.post("EVENT_PRACTICE2_LIST_UPDATED")
        val bundle = Bundle()
        bundle.putSerializable("EVENT_DATA_KEY_PRACTICE2_ITEM_ID", practice2Id)
        EventBus2.instance.postWithBundle("EVENT_PRACTICE2_DELETE", bundle)
    }

    fun ignorePromotion(practice2: Practice2) {
        // Recording this id makes isPromotionPractice return false for it from now on; the event
        // bundle carries the server id.
        UserManager.instance.setUserData(
            "lastIgnoredPromotionPractice2Id",
            practice2.localPractice2Id.id
        )
        val bundle = Bundle()
        bundle.putSerializable("EVENT_DATA_KEY_PRACTICE2_ITEM_ID", practice2.id)
        EventBus2.instance.postWithBundle("EVENT_PRACTICE2_LIST_UPDATED", bundle)
    }

    fun setRemainingSaveCount(remainingCount: Int) {
        SharedPreferencesManager.instance.put(remainingSaveCount, remainingCount.toLong())
    }

    fun setShareToFeed2(shareToFeed: Boolean) {
        // A null cache counts as different, so the first call always writes the preference.
        if (cachedShareToFeed != shareToFeed) {
            cachedShareToFeed = shareToFeed
            SharedPreferencesManager.instance.put(shareToFeedPref, shareToFeed)
        }
    }

    fun setTotalSaveCount(totalCount: Int) {
        SharedPreferencesManager.instance.put(totalSaveCount, totalCount.toLong())
    }

    fun updateQuota(quota: Quota) {
        setTotalSaveCount(quota.total)
        // Remaining is total minus used; e.g. total 10 and used 3 store 10 and 7, both widened to
        // Long.
        setRemainingSaveCount(quota.total - quota.used)
    }
}
