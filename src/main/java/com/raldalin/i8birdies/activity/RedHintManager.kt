/*
 * Tracks which push message types should show a red hint and when each type was last read, and
 * saves both lists in shared preferences. Showing a hint stores the type and posts its mapped
 * AppEvent. markRead stamps the current API time and clears the hint. On login success, every hint
 * is cleared and every type is marked read.
 */
package com.raldalin.i8birdies.activity

import android.os.Bundle
import com.google.common.collect.Lists
import com.google.common.collect.Maps
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.push.PushMessage
import com.selvoza.golf.common.bean.request.push.GetPushMessagesRequestData
import com.raldalin.i8birdies.AppEvent
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.sendEvent
import app.event.EventBus2

object RedHintManager : EventBus2.EventListener {

    /** This manager, as Java callers name it. */
    @JvmField
    val instance: RedHintManager = this

    private val lastReadPrefsKey = SharedPreferencesManager.PrefKey.listOf("userManager.user", "lastReadTimestampEntries",
        GetPushMessagesRequestData.LastReadTimestampEntry::class.java
    )
    private val redHintPrefsKey = SharedPreferencesManager.PrefKey.listOf("userManager.user", "showRedHintTypes", PushMessage.Type::class.java)

    // value: AppEvent
    private val typeToEvent = Maps.newHashMap<PushMessage.Type, AppEvent>().apply {
        // These keys also decide which types markRead and setRedHint accept and which types get
        // last-read entries.
        this[PushMessage.Type.NEW_FEED] = AppEvent.FEED_HAS_NEW_FEED
        this[PushMessage.Type.EXPLORE_UPDATED] = AppEvent.EXPLORE_HAS_NEW_EXPLORE
        this[PushMessage.Type.EXPLORE_MARKETPLACE_UPDATED] = AppEvent.EXPLORE_HAS_NEW_MARKETPLACE
    }

    // storage for "last read timestamp" for each type
    val lastReadEntries by lazy { loadLastReadEntries() }

    /**
     * The property's getter already compiles to getLastReadEntries(), so this function takes
     * another JVM name to avoid a clash.
     */
    @JvmName("lastReadEntriesOf")
    fun getLastReadEntries(): List<GetPushMessagesRequestData.LastReadTimestampEntry> = lastReadEntries
    private val redHintTypes by lazy { loadRedHintTypes() }

    init {
        EventBus2.INSTANCE.register("EVENT_LOGIN_SUCCESS", this)
    }

    /**
     * Entries added for missing types get the current API time but are saved only when markRead
     * writes the list. Example: if only NEW_FEED is stored, the two explore types are appended
     * with the same timestamp.
     */
    private fun loadLastReadEntries(): ArrayList<GetPushMessagesRequestData.LastReadTimestampEntry> {
        var entries = SharedPreferencesManager.get(lastReadPrefsKey) as ArrayList<GetPushMessagesRequestData.LastReadTimestampEntry>?
        if (entries == null) {
            entries = Lists.newArrayList()
        }
        val present = entries.map { it.type }
        val timestamp = CommonApiRequestUtil.getApiTime()
        // append an entry for every known type that has none yet
        typeToEvent.keys.filterNot { present.contains(it) }.forEach { entries.add(GetPushMessagesRequestData.LastReadTimestampEntry(it, timestamp)) }
        return entries
    }

    private fun loadRedHintTypes(): ArrayList<PushMessage.Type> {
        var redHintTypes = SharedPreferencesManager.get(redHintPrefsKey) as ArrayList<PushMessage.Type>?
        if (redHintTypes == null) {
            redHintTypes = Lists.newArrayList()
        }
        return redHintTypes
    }

    fun showAllRedHints() {
        // Iterates a copy because setRedHint edits redHintTypes; each stored type posts its event
        // again.
        Lists.newArrayList(redHintTypes).forEach { type ->
            setRedHint(type, true)
        }
    }

    @Synchronized
    fun markRead(type: PushMessage.Type) {
        if (!typeToEvent.keys.contains(type)) {
            return
        }
        // An entry always exists here, because loading adds any missing mapped type, so first does
        // not throw.
        lastReadEntries.first { it.type == type }.let {
            it.timestamp = CommonApiRequestUtil.getApiTime()
        }
        // Saving the whole list also saves the entries filled in on load.
        SharedPreferencesManager.put(lastReadPrefsKey, lastReadEntries)
        setRedHint(type, false)
    }

    @Synchronized
    fun setRedHint(type: PushMessage.Type, showRedHint: Boolean) {
        if (!typeToEvent.keys.contains(type)) {
            return
        }
        if (showRedHint && !redHintTypes.contains(type)) {
            redHintTypes.add(type)
        }
        if (!showRedHint) {
            redHintTypes.remove(type)
        }
        SharedPreferencesManager.put(redHintPrefsKey, redHintTypes)
        // Only showing a hint posts an event, with no extras; clearing posts nothing.
        if (showRedHint) {
            EventBus2.INSTANCE.sendEvent(typeToEvent[type]!!)
        }
    }

    override fun onEvent(event: String, extra: Bundle?) {
        when (event) {
            "EVENT_LOGIN_SUCCESS" -> {
                // Hints are dropped first; then markRead stamps each entry with the login time and
                // saves both lists.
                redHintTypes.clear()
                lastReadEntries.forEach { markRead(it.type) }
            }
        }
    }
}
