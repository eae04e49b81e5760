package com.raldalin.i8birdies.digitalcaddy.gps

import j7.c_2

/**
 * Only confirming runs action; cancelling does nothing.
 */
class ConfirmCallback(private val action: () -> Unit) : c_2.a_2 {

    override fun b() {
        action()
    }

    override fun onCancel() {}
}
