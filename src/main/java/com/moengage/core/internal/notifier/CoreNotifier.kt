/*
 * Routes core SDK callbacks to per-instance notifiers, keyed by the SDK instance's instance id.
 * Event and user-attribute tracking go to an ActionNotifier. Logout, session, identity and
 * unique-id changes go to a UserStateNotifier. Foreground and background go to an
 * AppStateNotifier. Each notifier is created lazily on first use for an id and then reused, so
 * every call for one instance reaches the same notifier and the observers added to it.
 */
package com.moengage.core.internal.notifier

import com.moengage.core.internal.model.Event
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.UserAttribute
import com.moengage.core.internal.notifier.action.ActionNotifier
import com.moengage.core.internal.notifier.appstate.AppStateNotifier
import com.moengage.core.internal.notifier.state.UserStateNotifier
import com.moengage.core.internal.notifier.state.UserStateObserver
import app.analytics.UserSession

object CoreNotifier {

    /**
     * One notifier per instance id; nothing in this object removes entries, so a notifier stays
     * cached once created.
     */
    private val actionNotifiers = mutableMapOf<String, ActionNotifier>()

    private val stateNotifiers = mutableMapOf<String, UserStateNotifier>()

    private val appStateNotifiers = mutableMapOf<String, AppStateNotifier>()

    private fun getActionNotifier(sdkInstance: SdkInstance): ActionNotifier {
        // Reads without the lock first, and on a miss re-checks inside it so racing threads share
        // one notifier, e.g. both threads miss, the first creates and stores it, and the second
        // finds it on the re-check.
        return actionNotifiers[sdkInstance.instanceMeta.instanceId] ?: synchronized(actionNotifiers) {
            actionNotifiers[sdkInstance.instanceMeta.instanceId] ?: ActionNotifier(sdkInstance).also {
                actionNotifiers[sdkInstance.instanceMeta.instanceId] = it
            }
        }
    }

    /**
     * Same unlocked lookup followed by a locked re-check as getActionNotifier, applied to the
     * state notifier map.
     */
    private fun getStateNotifier(sdkInstance: SdkInstance): UserStateNotifier {
        return stateNotifiers[sdkInstance.instanceMeta.instanceId] ?: synchronized(stateNotifiers) {
            stateNotifiers[sdkInstance.instanceMeta.instanceId] ?: UserStateNotifier(sdkInstance)
                .also { stateNotifiers[sdkInstance.instanceMeta.instanceId] = it }
        }
    }

    /**
     * Creates the state notifier if it is absent, so later state callbacks for the same instance
     * id go to the notifier this observer was added to.
     */
    fun addObserver(sdkInstance: SdkInstance, observer: UserStateObserver) {
        getStateNotifier(sdkInstance).addObserver(observer)
    }

    /**
     * Public, unlike the other two getters, so callers can reach the app-state notifier directly
     * as well as through onAppBackground and onAppForeground.
     */
    fun getAppStateNotifier(sdkInstance: SdkInstance): AppStateNotifier {
        return appStateNotifiers[sdkInstance.instanceMeta.instanceId] ?: synchronized(appStateNotifiers) {
            appStateNotifiers[sdkInstance.instanceMeta.instanceId] ?: AppStateNotifier(sdkInstance).also {
                appStateNotifiers[sdkInstance.instanceMeta.instanceId] = it
            }
        }
    }

    fun onAppBackground(sdkInstance: SdkInstance) {
        getAppStateNotifier(sdkInstance).onAppBackground()
    }

    fun onAppForeground(sdkInstance: SdkInstance) {
        getAppStateNotifier(sdkInstance).onAppForeground()
    }

    fun onEventTracked(sdkInstance: SdkInstance, event: Event) {
        sdkInstance.logger.print { "Core_Notifier onEventTracked() : Even: $event" }
        getActionNotifier(sdkInstance).onEventTracked(event)
    }

    fun onLogoutCompleted(sdkInstance: SdkInstance, isForcedLogout: Boolean) {
        sdkInstance.logger.print { "Core_Notifier onLogoutCompleted() : " }
        // isForcedLogout is passed through unchanged, both here and in onLogoutStarted.
        getStateNotifier(sdkInstance).onLogoutCompleted(isForcedLogout)
    }

    fun onLogoutStarted(sdkInstance: SdkInstance, isForcedLogout: Boolean) {
        sdkInstance.logger.print { "Core_Notifier onLogoutStarted() : " }
        getStateNotifier(sdkInstance).onLogoutStarted(isForcedLogout)
    }

    fun onSessionChanged(sdkInstance: SdkInstance, session: UserSession) {
        sdkInstance.logger.print { "Core_Notifier onSessionChanged() : Session: $session" }
        getStateNotifier(sdkInstance).onSessionChanged(session)
    }

    fun onUserAttributeTracked(sdkInstance: SdkInstance, attribute: UserAttribute) {
        sdkInstance.logger.print { "Core_Notifier onUserAttributeTracked() : $attribute" }
        getActionNotifier(sdkInstance).onUserAttributeTracked(attribute)
    }

    fun onUserIdentitySet(sdkInstance: SdkInstance, identities: Map<String, String>) {
        sdkInstance.logger.print { "Core_Notifier onUserIdentitySet() : Identifiers: $identities" }
        getStateNotifier(sdkInstance).onUserIdentitySet(identities)
    }

    fun onUserIdentityChanged(sdkInstance: SdkInstance, identity: Map<String, String>, previousIdentity: Map<String, String>) {
        // Unlike most callbacks here, this one and onUniqueIdSet log nothing; both identity maps
        // are forwarded as given to onUserIdentityUpdated.
        getStateNotifier(sdkInstance).onUserIdentityUpdated(identity, previousIdentity)
    }

    fun onUniqueIdSet(sdkInstance: SdkInstance, uniqueId: String) {
        getStateNotifier(sdkInstance).onUserUniqueIdSet(uniqueId)
    }

}
