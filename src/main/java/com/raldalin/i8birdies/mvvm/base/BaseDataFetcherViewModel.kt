/*
 * Turns the data layer's loading and network callbacks into observable fields on a view model.
 * loadingHandler writes loadingState from show and dismiss, and networkListener writes
 * networkLoading from retry, success and failure and forwards the retry handler, so a screen
 * observes these fields instead of the callbacks.
 */
package com.raldalin.i8birdies.mvvm.base

import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiRetryListener
import livedata.DistinctLiveData

open class BaseDataFetcherViewModel<T : BaseViewModel.ViewModelState> : BaseViewModel<T>() {

    val loadingState = DistinctLiveData<Boolean>()

    //true for failure, false for success
    val networkLoading = DistinctLiveData<Boolean>()

    var retryHandler = DistinctLiveData<ApiRetryListener.RetryHandler>()
        private set

    val loadingHandler = object: ProgressIndicator {
        // Reports false while no value has been posted yet.
        override fun isShowing(): Boolean = loadingState.value ?: false

        override fun dismiss() {
            loadingState.postValue(false)
        }

        override fun show() {
            loadingState.postValue(true)
        }
    }

    val networkListener = object : ApiRetryListener {
        // A retry clears the failure flag just as success does.
        override fun onRetry() {
            networkLoading.postValue(false)
        }

        override fun onSuccess() {
            networkLoading.postValue(false)
        }

        override fun onFailure() {
            networkLoading.postValue(true)
        }

        override fun setRetryHandler(retryHandler: ApiRetryListener.RetryHandler) {
            this@BaseDataFetcherViewModel.retryHandler.postValue(retryHandler)
        }

    }

}
