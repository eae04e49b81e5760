/*
 * Base view model for an add-players screen that either searches players by keyword or shows a
 * default list. The search bar listener writes the keyword and screen state into LiveData and then
 * calls searchPlayers. searchPlayers calls loadDefaultPlayers when the keyword is null or empty,
 * and searchByKeyword otherwise. Subclasses implement both loaders and track paging through
 * getPage/setPage.
 */
package com.raldalin.i8birdies.round.addfriends.base

import android.widget.BaseAdapter

import androidx.lifecycle.MutableLiveData

import com.raldalin.i8birdies.mvvm.base.BaseDataFetcherViewModel
import com.raldalin.i8birdies.mvvm.base.BaseViewModel
import com.raldalin.i8birdies.round.addfriends.addfriendscontext.BaseAddPlayersContext
import com.raldalin.i8birdies.view.MyListView
import com.raldalin.i8birdies.view.titlebar.SearchBarView

abstract class BaseAddPlayersSearchViewModel<T : BaseViewModel.ViewModelState, TYPE_PLAYER> : BaseDataFetcherViewModel<T>() {
    /**
     * Page cursor owned by subclasses through getPage/setPage; a new keyword search resets it to 0
     * before fetching.
     */
    private var pageIndex = 0
    val contextLiveData = MutableLiveData<BaseAddPlayersContext>()
    val stateLiveData = MutableLiveData<Int>()
    val playersLiveData = MutableLiveData<List<TYPE_PLAYER>>()
    val flagLiveData = MutableLiveData<Boolean>()
    val keywordLiveData = MutableLiveData<String>()
    val searchBarListener: SearchBarView.OnSearchBarListener = object : SearchBarView.OnSearchBarListener {
        override fun onSearchBarClick() {
            stateLiveData.setValue(getStateDefault())
        }

        // The keyword is stored before searchPlayers runs, because searchPlayers reads it back
        // from keywordLiveData to choose the loader.
        override fun onSearch(keyword: String, resultAdapter: BaseAdapter, resultList: MyListView) {
            keywordLiveData.setValue(keyword)
            setPage(0)
            searchPlayers(false)
        }

        override fun onCancelClick() {
            // Clearing the keyword first makes the searchPlayers(false) below reload the default
            // list instead of repeating the last search.
            keywordLiveData.setValue("")
            stateLiveData.setValue(getStateCancelled())
            searchPlayers(false)
        }
    }

    protected fun getPage() = pageIndex

    protected fun setPage(pageIndex: Int) {
        this.pageIndex = pageIndex
    }

    abstract fun loadDefaultPlayers(loadMore: Boolean)

    fun loadMore() {
        searchPlayers(true)
    }

    fun searchPlayers(loadMore: Boolean) {
        // Null and "" both count as no keyword, so a blank search and a cancel both show the
        // default players.
        if (keywordLiveData.value.isNullOrEmpty()) {
            loadDefaultPlayers(loadMore)
            return
        }
        searchByKeyword(loadMore)
    }

    abstract fun searchByKeyword(loadMore: Boolean)

    companion object {
        // Private, so other code reads this value only through getStateDefault().
        private const val STATE_DEFAULT = 1
        const val STATE_SEARCHING = 2
        const val STATE_CANCELLED = 3
        /** A search request failed or could not be sent. */
        const val STATE_ERROR = 4

        fun getStateDefault() = STATE_DEFAULT

        fun getStateSearching() = STATE_SEARCHING

        fun getStateCancelled() = STATE_CANCELLED

        fun stateError() = STATE_ERROR
    }
}
