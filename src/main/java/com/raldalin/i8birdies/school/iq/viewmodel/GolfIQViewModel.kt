/*
 * Holds the state of the golf IQ home screen as LiveData: quiz, score, knowledge videos and
 * practice drills. loadHome fills all of these and stores the paging cursors, and loadDrills and
 * loadKnowledgeVideos then go on from those cursors or reset them. Refresh results replace the
 * main lists, while other results go to separate filtered lists. hasNextPages records, for each
 * key, whether another page exists.
 */
package com.raldalin.i8birdies.school.iq.viewmodel

import androidx.lifecycle.MutableLiveData
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfKnowledgeCategory
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfKnowledgeVideo
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfQuiz
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.PracticeDrillEntry
import com.selvoza.golf.common.bean.request.golfschool.golfiq.GetGolfIqHomePageRequestData
import com.selvoza.golf.common.bean.request.golfschool.golfiq.GetGolfIqHomePageResponseData
import com.selvoza.golf.common.bean.request.golfschool.golfiq.GetGolfKnowledgeVideosRequestData
import com.selvoza.golf.common.bean.request.golfschool.golfiq.GetGolfKnowledgeVideosResponseData
import com.selvoza.golf.common.bean.request.golfschool.golfiq.GetPracticeDrillEntriesRequestData
import com.selvoza.golf.common.bean.request.golfschool.golfiq.GetPracticeDrillEntriesResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.base.BaseViewModel
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import drills.isMatching

class GolfIQViewModel : BaseViewModel() {

    val loaded = MutableLiveData<Boolean>()
    val quiz = MutableLiveData<GolfQuiz>()
    val golfIq = MutableLiveData<Int>()
    // Key 0: knowledge videos, key 1: drill entries
    val hasNextPages = MutableLiveData<MutableMap<Int, Boolean>>()

    /**
     * Main drill list, set by the home page and by refresh loads; filteredDrillEntries takes
     * non-refresh results and becomes null when such a load fails.
     */
    val drillEntries = MutableLiveData<List<PracticeDrillEntry>>()
    val filteredDrillEntries = MutableLiveData<List<PracticeDrillEntry>>()

    val knowledgeVideos = MutableLiveData<List<GolfKnowledgeVideo>>()
    val filteredKnowledgeVideos = MutableLiveData<List<GolfKnowledgeVideo>>()

    /**
     * Paging cursors sent with the next request; null asks for the first page.
     */
    private var drillNextPage: String? = null
    private var knowledgeNextPage: String? = null

    fun loadHome(loadingHint: ProgressIndicator? = null) {
        GetGolfIqHomePageRequestData().sendApiRequestData<GetGolfIqHomePageResponseData>(
            loadingHint,
            responseSuccess = this::onHomeLoaded,
            responseError = this::onHomeError
        )
    }

    /**
     * False when no drill list has loaded yet.
     */
    fun hasMatchingDrill(): Boolean {
        return drillEntries.value?.any { it.isMatching() } == true
    }

    /**
     * A refresh clears the cursor first, so the request starts over; otherwise it continues from
     * the cursor left by the last successful load.
     */
    fun loadDrills(
        filterType: GetPracticeDrillEntriesRequestData.FilterType?, isRefresh: Boolean,
        loadingHint: ProgressIndicator? = null
    ) {
        if (isRefresh) drillNextPage = null
        GetPracticeDrillEntriesRequestData(drillNextPage, filterType).sendApiRequestData<GetPracticeDrillEntriesResponseData>(
            loadingHint,
            responseSuccess = { response -> onDrillsLoaded(isRefresh, response) },
            responseError = { error -> onDrillError(isRefresh, error) }
        )
    }

    fun loadKnowledgeVideos(
        category: GolfKnowledgeCategory?, isRefresh: Boolean,
        loadingHint: ProgressIndicator? = null
    ) {
        if (isRefresh) knowledgeNextPage = null
        GetGolfKnowledgeVideosRequestData(knowledgeNextPage, category).sendApiRequestData<GetGolfKnowledgeVideosResponseData>(
            loadingHint,
            responseSuccess = { response -> onVideosLoaded(isRefresh, response) },
            responseError = { error -> onVideosError(isRefresh, error) }
        )
    }

    private fun onHomeLoaded(response: GetGolfIqHomePageResponseData) {
        drillNextPage = response.nextPageForDrill
        knowledgeNextPage = response.nextPageForKnowledge

        quiz.setValue(response.quiz)
        golfIq.setValue(response.golfIq)
        knowledgeVideos.setValue(response.knowledgeVideos)
        drillEntries.setValue(response.drillEntries)

        // The existing map is changed in place and then set again so observers are notified; on
        // the first load a new map with both keys is created.
        hasNextPages.setValue(hasNextPages.value?.apply {
            this[0] = !response.nextPageForKnowledge.isNullOrEmpty()
            this[1] = !response.nextPageForDrill.isNullOrEmpty()
        } ?: mutableMapOf(
            0 to !response.nextPageForKnowledge.isNullOrEmpty(),
            1 to !response.nextPageForDrill.isNullOrEmpty()
        ))
        // loaded is set last, so its observers see every other field already updated.
        loaded.setValue(true)
    }

    private fun onHomeError(ex: Exception) {
        errors.setValue(ex)
    }

    /**
     * Stores the new cursor and updates only key 1; a null or empty cursor marks that no further
     * page exists.
     */
    private fun onDrillsLoaded(isRefresh: Boolean, response: GetPracticeDrillEntriesResponseData) {
        drillNextPage = response.nextPage
        hasNextPages.setValue(hasNextPages.value?.apply {
            this[1] = !response.nextPage.isNullOrEmpty()
        } ?: mutableMapOf(1 to !response.nextPage.isNullOrEmpty()))

        if (isRefresh) drillEntries.setValue(response.entries)
        else filteredDrillEntries.setValue(response.entries)
    }

    /**
     * A failed refresh leaves the lists as they were, though the cursor was already cleared; a
     * failed non-refresh load clears the filtered list.
     */
    private fun onDrillError(isRefresh: Boolean, ex: Exception) {
        if (!isRefresh) filteredDrillEntries.setValue(null)
    }

    /**
     * Same flow as onDrillsLoaded for videos, updating key 0 in hasNextPages.
     */
    private fun onVideosLoaded(
        isRefresh: Boolean,
        response: GetGolfKnowledgeVideosResponseData
    ) {
        knowledgeNextPage = response.nextPage
        hasNextPages.setValue(hasNextPages.value?.apply {
            this[0] = !response.nextPage.isNullOrEmpty()
        } ?: mutableMapOf(0 to !response.nextPage.isNullOrEmpty()))

        if (isRefresh) knowledgeVideos.setValue(response.golfKnowledgeVideos)
        else filteredKnowledgeVideos.setValue(response.golfKnowledgeVideos)
    }

    private fun onVideosError(isRefresh: Boolean, ex: Exception) {
        if (!isRefresh) filteredKnowledgeVideos.setValue(null)
    }

}
