/*
 * Keeps an in-memory list of round recaps that is loaded from shared preferences on first use, and
 * writes the whole list back after each change. Lookups by recap id or round id return the first
 * match or null. Adding puts a recap at the front, queues its upload and posts a list-updated
 * event. Replacing changes or removes an existing entry and posts the event after a delay.
 */
package com.raldalin.i8birdies.round.summary

import android.os.Bundle
import app.util.ThreadUtils
import com.google.common.collect.Lists
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.play.LocalRoundRecapId
import com.selvoza.golf.common.bean.domain.play.RoundRecap
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.raldalin.i8birdies.manager.upload.AddRoundRecapUploadTask
import com.raldalin.i8birdies.manager.upload.UploadManager
import com.selvoza.framework.event.EventBus

object RoundRecapStore {
    private val recapPrefKey = SharedPreferencesManager.PrefKey.listOf(
        "userManager.user", "round.recap", RoundRecap::class.java
    )

    /**
     * Loaded lazily on first access; when nothing is stored, it starts as an empty list.
     */
    private val recaps: ArrayList<RoundRecap> by lazy { loadRecaps() }

    private fun loadRecaps(): ArrayList<RoundRecap> =
        SharedPreferencesManager.instance.read(recapPrefKey) ?: Lists.newArrayList()

    fun LocalRoundRecapId.findByRecapId() =
        recaps.find { this == it.localRoundRecapId }

    fun LocalRoundId.findByRoundId() =
        recaps.find { it.localRoundId == this }

    /**
     * The explicit JVM names keep these from clashing with the extension functions, which compile
     * to the same signatures.
     */
    @JvmName("findRecapById")
    fun findByRecapId(localRoundRecapId: LocalRoundRecapId) = localRoundRecapId.findByRecapId()

    @JvmName("findRecapByRoundId")
    fun findByRoundId(localRoundId: LocalRoundId) = localRoundId.findByRoundId()

    /**
     * The stored recap is replaced by newRoundRecap, or removed when that is null, and the list
     * rewritten, only if one with this id exists. The update event is posted either way, 500 ms
     * later, carrying newRoundRecap, which may be null.
     */
    fun replaceRecap(localRoundRecapId: LocalRoundRecapId, newRoundRecap: RoundRecap?) {
        localRoundRecapId.findByRecapId()?.let {
            if (newRoundRecap == null) recaps.remove(it) else recaps[recaps.indexOf(it)] = newRoundRecap
            SharedPreferencesManager.instance.write(recapPrefKey, recaps)
        }

        val bundle = Bundle().apply {
            putSerializable("ROUND_RECAP", newRoundRecap)
        }
        ThreadUtils.postDelayed({
            EventBus.instance.postWithBundle("EVENT_ROUND_RECAP_LIST_UPDATED", bundle)
        }, 500L)
    }

    fun addRecap(roundRecap: RoundRecap) {
        // Newest first. There is no duplicate check, so adding the same recap twice stores two
        // entries.
        recaps.add(0, roundRecap)
        SharedPreferencesManager.instance.write(recapPrefKey, recaps)

        UploadManager.instance.addTask(AddRoundRecapUploadTask(roundRecap.localRoundRecapId))
        EventBus.instance.post("EVENT_ROUND_RECAP_LIST_UPDATED")
    }

}
