package com.google.firebase.sessions

import F5.e_2
import com.google.firebase.FirebaseApp
import com.google.firebase.sessions.api.a_2
import com.google.firebase.sessions.settings.f_2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Concrete implementation of [y_2]. */
class SessionFirelogPublisherImpl(
  private val firebaseApp: FirebaseApp,
  private val firebaseInstallations: e_2,
  private val sessionSettings: f_2,
  private val eventGDTLogger: g_2,
  private val backgroundDispatcher: CoroutineContext,
) : y_2 {
  /**
   * Log the session unless session collection is disabled in the settings or the session is not
   * sampled.
   */
  override fun logSession(sessionDetails: v_2) {
    // Runs off the caller's thread because the settings check suspends.
    CoroutineScope(backgroundDispatcher).launch {
      if (!shouldLogSession()) {
        return@launch
      }

      // Get session fields
      val installationId = q_2.a(firebaseInstallations)

      val sessionEvent =
        x_2.a(
          firebaseApp,
          sessionDetails,
          sessionSettings,
          a_2.c(),
          installationId.b(),
          installationId.a(),
        )

      logEvent(sessionEvent)
    }
  }

  // Decides whether the current session should be logged.
  private suspend fun shouldLogSession(): Boolean {
    // Settings call is awaited before the checks below.
    sessionSettings.g()

    // Session collection may be disabled in the settings.
    if (!sessionSettings.d()) {
      return false
    }
    // Check if the session is sampled.
    if (!isSampled()) {
      return false
    }

    return true
  }

  private fun isSampled(): Boolean {
    val localSessionSampleRate: Double = sessionSettings.b()
    // The roll is fixed per process, so every session in a process gets the same outcome. For
    // example, a rate of 0.25 logs all of them when the roll is 0.2 and none when it is 0.7. A
    // rate of 1.0 always logs.
    return sessionSamplingRoll <= localSessionSampleRate
  }

  private fun logEvent(sessionEvent: w_2) {
    // Catch errors logging the event so we don't crash the entire app
    try {
      // Only RuntimeException is caught. Other throwables escape the coroutine.
      eventGDTLogger.a(sessionEvent)
      sessionEvent.c().f()
    } catch (e: RuntimeException) {
      // Ignored.
    }
  }

  companion object {
    // Random sample compared against the sampling rate. Drawn once per process, range is [0, 1).
    private val sessionSamplingRoll = Math.random()
  }
}
