package com.raldalin.i8birdies.mvvm.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** Observes a live data for as long as its lifecycle owner is active. */
object LiveDataObserver {

    fun <T> observe(owner: LifecycleOwner, liveData: LiveData<T>, onChanged: (T) -> Unit) {
        liveData.observe(owner) { value -> onChanged(value) }
    }
}
