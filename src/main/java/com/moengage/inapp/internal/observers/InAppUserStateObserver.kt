/*
 * Reacts to user state notifications by sending each state to a repository call or to
 * session-change handling. Logout start, logout completion and three identity states go straight
 * to the repository, and any other state is ignored. On a session change, CoreConfig.isEnabled()
 * picks one of two paths. One flags the cache for sync and queues in-app and stats sync tasks. The
 * other marks the app opened, syncs config and shows the session in-app inline.
 */
package com.moengage.inapp.internal.observers

import android.content.Context
import com.moengage.core.CoreConfig
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.state.UserState
import com.moengage.core.internal.notifier.state.UserStateData
import com.moengage.core.internal.notifier.state.UserStateObserver
import com.moengage.inapp.internal.BaseListAdapter
import com.moengage.inapp.internal.ConfigProvider
import com.moengage.inapp.internal.testinapp.ApiCall

internal class InAppUserStateObserver(
    private val context: Context,
    private val sdkInstance: SdkInstance,
) : UserStateObserver {

    /**
     * Prefixes every log line written by this observer.
     */
    private val tag = "InApp_9.1.0_InAppUserStateObserver"
    override fun onUserStateChanged(data: UserStateData) {
        sdkInstance.logger.log {
            "$tag onStateChange(): data: $data"
        }
        when (data.state) {
            UserState.SESSION_CHANGED -> showInAppOnSessionChange(context, data)
            UserState.LOGOUT_STARTED -> BaseListAdapter.getRepository(sdkInstance).onLogoutStarted(context)
            UserState.LOGOUT_COMPLETED -> BaseListAdapter.getRepository(sdkInstance).onLogoutCompleted(context, data)
            // These three identity states share one handler.
            UserState.USER_UNIQUE_ID_SET, UserState.USER_IDENTITY_UPDATED, UserState.USER_IDENTITY_SET -> BaseListAdapter.getRepository(
                sdkInstance
            ).onUserChanged(context, data)
            else -> return
        }
    }

    /**
     * Shows the InApp campaign based on the user state data if required
     *
     * @param context Context
     * @param data UserStateData
     */
    private fun showInAppOnSessionChange(context: Context, data: UserStateData) {
        try {

            sdkInstance.logger.log { "$tag showInAppOnSessionChangeIfRequired(): data: $data" }
            sdkInstance.logger.log {
                "$tag showInAppOnSessionChangeIfRequired(): data: ${
                    BaseListAdapter.getRepository(sdkInstance).getSyncData()
                }"
            }

            // Sets the sync-required flag before either sync task is queued, so the flag is
            // already in place when the tasks are handed to the task manager.
            if (CoreConfig.isEnabled()) {
                BaseListAdapter.getCache(sdkInstance).setSyncRequired(
                    BaseListAdapter.getDefaults(sdkInstance).getSync()
                )
                sdkInstance.taskManager.submit(
                    ConfigProvider.syncInApps(
                        context, sdkInstance
                    )
                )
                sdkInstance.taskManager.submit(
                    ConfigProvider.syncStats(
                        context, sdkInstance
                    )
                )
            } else {
                // Runs on the calling thread in this order: app-opened flag, config sync, then the
                // session in-app display.
                BaseListAdapter.getRepository(sdkInstance).setAppOpened(true)
                ApiCall.syncConfig(sdkInstance)
                BaseListAdapter.getRepository(sdkInstance).showInAppOnSession(context)
            }
        } catch (e: Throwable) {
            // Catching Throwable keeps any failure in session handling from reaching the notifier;
            // it is only logged at level 1.
            sdkInstance.logger.log(1, e) { "$tag showInAppOnSessionChangeIfRequired(): " }
        }
    }

}
