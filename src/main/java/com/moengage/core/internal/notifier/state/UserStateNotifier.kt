/*
 * Converts user lifecycle events (logout, session change, identity and unique-id updates) into
 * UserStateData and delivers it to each observer registered through addObserver. Every event
 * method logs, builds a DataMap from its arguments under fixed keys, and funnels into
 * notifyObservers. notifyObservers walks the synchronized set under its lock and logs observer
 * failures instead of propagating them. Observers receive events in the order the methods are
 * called, and are visited in registration order.
 */
package com.moengage.core.internal.notifier.state

import app.analytics.UserSession
import com.moengage.core.internal.analytics.AnalyticsParser
import com.moengage.core.internal.model.SdkInstance
import datamap.buildDataMap
import java.util.Collections
import java.util.LinkedHashSet

/**
 * Component to communicate and maintain logged-in user states.
 */
internal class UserStateNotifier(private val sdkInstance: SdkInstance) {

    private val tag: String = "Core_StateNotifier"

    private val observers: MutableSet<UserStateObserver> =
        Collections.synchronizedSet(LinkedHashSet<UserStateObserver>())

    /**
     * Adds a new observer to the [UserStateNotifier].
     */
    internal fun addObserver(observer: UserStateObserver) {
        try {
            // Adding an observer that is already in the set leaves the set unchanged, so that
            // observer is still notified only once per event.
            observers.add(observer)
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "$tag addObserver() : " }
        }
    }

    /**
     * Notify the [UserStateObservers] when logout starts.
     */
    internal fun onLogoutStarted(isForcedLogout: Boolean) {
        sdkInstance.logger.log { "$tag onLogoutStarted() : " }
        val data = buildDataMap {
            put("isForced", isForcedLogout)
        }
        // This is the only event here raised with shouldHandleAsync false; every other state,
        // including LOGOUT_COMPLETED, passes true.
        notifyObservers(
            UserStateData(
                state = UserState.LOGOUT_STARTED,
                shouldHandleAsync = false,
                data = data
            )
        )
    }

    /**
     * Notify the [UserStateObservers] when logout is completed.
     */
    internal fun onLogoutCompleted(isForcedLogout: Boolean) {
        sdkInstance.logger.log { "$tag onLogoutCompleted() : " }
        val data = buildDataMap {
            put("isForced", isForcedLogout)
        }
        notifyObservers(
            UserStateData(
                state = UserState.LOGOUT_COMPLETED,
                shouldHandleAsync = true,
                data = data
            )
        )
    }

    /**
     * Notifies the [UserStateObservers] when a new session is started.
     */
    internal fun onSessionChanged(session: UserSession) {
        sdkInstance.logger.log {
            "$tag onSessionChanged() : session - " +
                "$session"
        }

        val data = buildDataMap {
            put("sessionId", session.sessionId)
            put("startTime", session.startTime)
            // The source key is omitted when the traffic source converts to null, so observers
            // must treat source as optional while sessionId and startTime are always present.
            val source = AnalyticsParser.trafficSourceToJson(session.source)
            if (source != null) {
                put("source", source)
            }
        }

        notifyObservers(
            UserStateData(
                state = UserState.SESSION_CHANGED,
                data = data,
                shouldHandleAsync = true
            )
        )
    }

    internal fun onUserIdentitySet(identities: Map<String, String>) {
        sdkInstance.logger.log { "$tag onUserIdentitySet() : $identities" }
        val dataMap = buildDataMap {
            put("identities", identities)
        }
        notifyObservers(
            UserStateData(
                state = UserState.USER_IDENTITY_SET,
                data = dataMap,
                shouldHandleAsync = true
            )
        )
    }

    internal fun onUserIdentityUpdated(
        identity: Map<String, String>,
        previousIdentity: Map<String, String>
    ) {

        sdkInstance.logger.log {
            "$tag onUserIdentityUpdated() : current: $identity, previous:$previousIdentity"
        }

        // Both maps are sent together so an observer can compare old and new values; for example,
        // previousIdentities {email: a} with identities {email: b}.
        val dataMap = buildDataMap {
            put("identities", identity)
            put("previousIdentities", previousIdentity)
        }
        notifyObservers(
            UserStateData(
                state = UserState.USER_IDENTITY_UPDATED,
                data = dataMap,
                shouldHandleAsync = true
            )
        )
    }

    internal fun onUserUniqueIdSet(uniqueId: String) {
        sdkInstance.logger.log { "$tag onUserUniqueIdSet() : $uniqueId" }
        val dataMap = buildDataMap {
            put("uid", uniqueId)
        }
        notifyObservers(
            UserStateData(
                state = UserState.USER_UNIQUE_ID_SET,
                data = dataMap,
                shouldHandleAsync = true
            )
        )
    }

    private fun notifyObservers(data: UserStateData) {
        sdkInstance.logger.log { "$tag notifyObservers() : Notifying observers - $data" }
        try {
            // The synchronizedSet wrapper does not lock iteration, so this explicit lock stops
            // addObserver from changing the set mid-walk. Observers run while the lock is held, so
            // a slow observer delays registration on other threads.
            synchronized(observers) {
                observers.forEach { observer ->
                    try {
                        // The catch is per observer and also covers the JSONException the
                        // interface declares, so one failing observer does not block the rest.
                        observer.onUserStateChanged(data)
                    } catch (e: Throwable) {
                        sdkInstance.logger.log(1, e) { "$tag () : " }
                    }
                }
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "$tag notifyObservers() : " }
        }
    }
}
