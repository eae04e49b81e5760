package com.raldalin.i8birdies.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.DisposableBag

/**
 * The base view model for all view models
 */
open class BaseViewModel : ViewModel() {
    /**
     * All disposables that need to be disposed when this view model is cleared
     */
    private val disposables = DisposableBag()
    /**
     * A live data object for errors
     */
    val errors = MutableLiveData<Exception>()

    /**
     * Disposal runs through the open clearDisposables, so a subclass override also runs when the
     * view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        clearDisposables()
    }

    /**
     * Clears all disposables
     */
    open fun clearDisposables() {
        disposables.dispose()
    }
}
