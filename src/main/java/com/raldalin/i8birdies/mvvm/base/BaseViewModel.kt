/*
 * Base view model with a one-shot event stream of T and a lazily built Rx subscription container
 * that is disposed on clearing.
 */
package com.raldalin.i8birdies.mvvm.base

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import livedata.SingleLiveEvent

open class BaseViewModel<T : BaseViewModel.ViewModelState> : ViewModel() {

    val events = SingleLiveEvent<T>()

    // created on first access
    private val disposables = lazy { createCompositeDisposable() }

    protected fun getDisposables(): CompositeDisposable = disposables.value

    override fun onCleared() {
        // The getter forces creation here even when no subscription was ever added.
        getDisposables().dispose()
        super.onCleared()
    }

    abstract class ViewModelState

    companion object {

        private fun createCompositeDisposable() = CompositeDisposable()

    }
}
