package com.raldalin.i8birdies.scoring.strokegained

class DismissCallback(private val callback: () -> Unit) :
    j7.c_2.a_2 {
    /**
     * Both b and cancellation invoke the same callback.
     */
    override fun b() {
        callback()
    }

    override fun onCancel() {
        callback()
    }
}
