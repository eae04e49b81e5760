/*
 * Wraps a no-argument callback so it can be posted; invoking runs it.
 */
package com.raldalin.i8birdies.course2

/**
 * Runs the granted callback.
 */
internal class GrantedCallbackThunk(private val grantedCallback: () -> Unit) : () -> Unit {
  override fun invoke() {
    grantedCallback()
  }
}
