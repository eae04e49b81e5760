/*
 * Keeps the user's league state (the last my-leagues response, joined and active-round tournament
 * ids, and the league ids flagged with new announcements) in memory, each mirrored under the
 * "leagueManager" preferences group. The fields are read from preferences once, when the object is
 * first used. updateNewAnnouncement and loadLeagues write the memory field and its preference
 * together. Changes are announced on EventBus2 through postEvent, which files League, LeagueId and
 * payout-method arguments in a Bundle under fixed keys. The getters read only the cached response,
 * so they give empty or null results until loadLeagues has stored one.
 */
package com.raldalin.i8birdies.manager

import android.os.Bundle
import com.google.common.collect.Lists
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.league.League
import com.selvoza.golf.common.bean.domain.league.LeagueId
import com.selvoza.golf.common.bean.domain.league.StandingSetting
import com.selvoza.golf.common.bean.domain.tournament.TournamentId
import com.selvoza.golf.common.bean.request.league.GetMyLeaguesResponseData
import app.event.EventBus2
import java.io.Serializable
import com.raldalin.i8birdies.api.ApiClient
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.request.league.GetMyLeaguesRequestData

object LeagueManager : BaseManager() {

    /**
     * Lets Java callers reach the object as the static field LeagueManager.instance.
     */
    @JvmField
    val instance: LeagueManager = this

    /**
     * Equals the group name of the three keys below, so clearCache wipes all of them at once.
     */
    private val PREFS_NAME = "leagueManager"
    private val myLeaguesPref = SharedPreferencesManager.PrefKey.of(
            "leagueManager",
            "myLeaguesResponse",
            GetMyLeaguesResponseData::class.java
    )
    private val tournamentIdsEntryPref = SharedPreferencesManager.PrefKey.of(
            "leagueManager",
            "tournamentIdsEntry",
            TournamentIdsEntry::class.java)
    private val leagueIdsWithAnnouncementsPref = SharedPreferencesManager.PrefKey.ofArrayList(
            "leagueManager",
            "leagueIdsWithNewAnnouncements",
            LeagueId::class.java
    )

    /**
     * Null when nothing was stored; the methods treat null as no leagues, no tournaments or no
     * announcements.
     */
    private var myLeaguesResponse: GetMyLeaguesResponseData? =
            SharedPreferencesManager.instance[myLeaguesPref]
    private var tournamentIdsEntry: TournamentIdsEntry? =
            SharedPreferencesManager.instance[tournamentIdsEntryPref]
    private var leagueIdsWithNewAnnouncements: MutableList<LeagueId>? =
            SharedPreferencesManager.instance[leagueIdsWithAnnouncementsPref]

    /**
     * postEvent picks the bundle key by the argument's type, not by the event name.
     */
    private val leagueUpdatedEvent = "EVENT_LEAGUE_UPDATED"
    private val leagueBundleKey = "EVENT_BUNDLE_LEAGUE"
    private val standingSortChangedEvent = "EVENT_STANDING_SORT_CHANGED"
    private val standingSortMethodBundleKey = "EVENT_BUNDLE_STANDING_SORT_METHOD"

    private val newAnnouncementsUpdatedEvent = "EVENT_NEW_ANNOUNCEMENTS_UPDATED"
    private val leagueIdBundleKey = "EVENT_BUNDLE_LEAGUE_ID"


    /**
     * The in-memory copies are dropped too, so the getters and updateNewAnnouncement start from
     * nothing instead of stale values.
     */
    fun clearCache() {
        myLeaguesResponse = null
        tournamentIdsEntry = null
        leagueIdsWithNewAnnouncements = null
        SharedPreferencesManager.instance.clearPreferences(PREFS_NAME)
    }

    /**
     * A null list counts as empty, so both checks then return false.
     */
    data class TournamentIdsEntry(var joinedTournamentIds: List<TournamentId>?,
                                  var tournamentIdsWithActiveRound: List<TournamentId>?) : Serializable {

        fun hasActiveRound(id: TournamentId): Boolean {
            return tournamentIdsWithActiveRound?.contains(id) ?: false
        }

        fun isJoined(id: TournamentId): Boolean {
            return joinedTournamentIds?.contains(id) ?: false
        }
    }

    /**
     * Each argument goes under the key for its type. A second argument of the same type overwrites
     * the first, and other types are skipped. With no arguments the event still posts, with an
     * empty Bundle.
     */
    fun postEvent(event: String, vararg obj: Any) {
        val bundle = Bundle()

        for (o in obj) {
            if (o is League) {
                bundle.putSerializable(
                        leagueBundleKey,
                        o
                )
            }
            if (o is LeagueId) {
                bundle.putSerializable(
                        leagueIdBundleKey,
                        o
                )
            }
            if (o is StandingSetting.PayoutMethod) {
                bundle.putSerializable(
                        standingSortMethodBundleKey,
                        o
                )
            }
        }

        EventBus2.instance.post(event, bundle)
    }

    fun getLeagueUpdatedEvent(): String {
        return leagueUpdatedEvent
    }

    /**
     * Only a real change stores the list and posts newAnnouncementsUpdatedEvent with the id. For
     * example, show = true for an id already present leaves updated false, so nothing is written
     * or posted. The contains checks keep each id in the list at most once.
     */
    fun updateNewAnnouncement(leagueId: LeagueId, show: Boolean) {
        if (leagueIdsWithNewAnnouncements == null) {
            leagueIdsWithNewAnnouncements = Lists.newArrayList()
        }

        var updated = false
        if (show) {
            if (!leagueIdsWithNewAnnouncements!!.contains(leagueId)) {
                updated = leagueIdsWithNewAnnouncements!!.add(leagueId)
            }
        } else {
            if (leagueIdsWithNewAnnouncements!!.contains(leagueId)) {
                updated = leagueIdsWithNewAnnouncements!!.remove(leagueId)
            }
        }
        if (updated) {
            SharedPreferencesManager.instance.put(leagueIdsWithAnnouncementsPref, leagueIdsWithNewAnnouncements)
            postEvent(newAnnouncementsUpdatedEvent, leagueId)
        }
    }

    /** The leagues I joined or am invited to, as the last my-leagues response holds them. */
    fun getLeagueIds(): List<LeagueId> {
        // Joined ids come before invited ones, and a null list counts as empty. For example, 2
        // joined and 1 invited give 3 ids.
        val response = myLeaguesResponse ?: return emptyList()
        return ((response.leaguesJoined ?: emptyList()) + (response.leaguesInvited ?: emptyList())).map { it.id }
    }

    /**
     * Reloads my leagues from the server (after an invitation came in); the request carries no
     * ids, the response brings every league of mine, and a failure keeps the stored ones.
     */
    fun loadLeagues(leagueIds: List<LeagueId>?) {
        ApiClient.send(GetMyLeaguesRequestData(), object : ApiRequestListener {
            override fun onStart(request: ApiRequest?) {}

            override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                if (response.getException() != null) return
                val data = response.apiResponseData as GetMyLeaguesResponseData? ?: return
                // Cache and preference are replaced together. Then leagueUpdatedEvent posts with
                // an empty Bundle, so listeners read the new leagues through the getters.
                myLeaguesResponse = data
                SharedPreferencesManager.instance.put(myLeaguesPref, data)
                postEvent(leagueUpdatedEvent)
            }
        })
    }

    /**
     * Same as updateNewAnnouncement under another name.
     */
    fun setHasNewAnnouncement(leagueId: LeagueId, show: Boolean) = updateNewAnnouncement(leagueId, show)

    /** The league the user is on now: the first joined league of the last my-leagues response. */
    fun getCurrent(): LeagueId? = myLeaguesResponse?.leaguesJoined?.firstOrNull()?.id

    /** Reloads the league (with the rest of my leagues, see loadLeagues). */
    fun refresh(leagueId: LeagueId?) = loadLeagues(listOfNotNull(leagueId))

}
