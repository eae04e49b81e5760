package com.raldalin.i8birdies.mvvm.base

import androidx.lifecycle.MutableLiveData

/**
 * A live data that its view model sets and screens observe; every set value is delivered to the
 * active observers, even when it equals the previous one.
 */
class ObservableLiveData<T> : MutableLiveData<T>()
