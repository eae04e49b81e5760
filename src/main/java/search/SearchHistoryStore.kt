/*
 * Reads, writes and removes one SearchHistoryData record under a single key of the
 * SearchHistoryStore preference group; each call goes straight to SharedPreferencesManager, and no
 * record is cached here.
 */
package search

import com.raldalin.i8birdies.teetime.manager.SearchHistoryData
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.framework.util.SharedPreferencesManager.PrefKey

/**
 * The club search history, kept in the preferences; cleared with the rest of the user's data.
 */
object SearchHistoryStore {

    private const val GROUP = "SearchHistoryStore"

    private val clubSearchHistoryPref = PrefKey.of(GROUP, "club_search_history", SearchHistoryData::class.java)

    /**
     * The cast allows null, which callers get whenever the store yields no record for the key.
     */
    fun getClubSearchHistory(): SearchHistoryData? = SharedPreferencesManager.get(clubSearchHistoryPref) as SearchHistoryData?

    fun saveClubSearchHistory(history: SearchHistoryData) = SharedPreferencesManager.put(clubSearchHistoryPref, history)

    fun clearClubSearchHistory() = SharedPreferencesManager.remove(clubSearchHistoryPref)

    /**
     * Unlike clearClubSearchHistory, which drops one key, this clears the whole group by name, so
     * every entry under GROUP goes.
     */
    fun clear() = SharedPreferencesManager.clearPreferences(GROUP)
}
