/*
 * Coordinates in-app work for one SdkInstance. Public entry points check readiness first, then
 * hand the real evaluation to tasks built by ConfigProvider and submitted on the instance's
 * executor service. Calls that arrive before the in-app meta sync has finished set a pending flag,
 * and for listeners or nudge positions they also park the item in the BaseListAdapter.a cache;
 * onMetaSyncSuccess later replays them and onMetaSyncFailed answers the parked listeners. Delayed
 * campaigns are kept in that cache as ScheduledFuture handles and are cancelled together on
 * backgrounding or logout. Test in-app sessions are persisted, restored by handleTestInAppSession,
 * replaced through a terminate-then-start handshake that onSessionTerminated completes, and
 * flushed every 20 seconds by a private scheduled executor.
 */
package com.moengage.inapp.internal

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import campaign.CampaignPayload
import com.moengage.core.internal.CoreHelper
import com.moengage.core.internal.SdkInstanceHolder
import com.moengage.core.internal.executor.ExecutorServiceType
import com.moengage.core.internal.executor.ExecutorUtils
import com.moengage.core.internal.global.GlobalTaskExecutor
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.model.ApiClientHolderData
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.CoreNotifier
import com.moengage.core.internal.notifier.state.UserStateData
import com.moengage.core.internal.utils.CoreUtils
import com.moengage.core.internal.utils.TimeUtils
import com.moengage.inapp.InAppManager
import com.moengage.inapp.internal.engine.DistanceInfo
import com.moengage.inapp.internal.model.SyncType
import com.moengage.inapp.internal.model.enums.EvaluationStatusCode
import com.moengage.inapp.internal.model.enums.LifecycleType
import com.moengage.inapp.internal.model.enums.SessionTerminationType
import com.moengage.inapp.internal.model.enums.StateUpdateType
import com.moengage.inapp.internal.model.testinapp.TestInAppCampaignData
import com.moengage.inapp.internal.model.testinapp.TestInAppEvent
import com.moengage.inapp.internal.model.testinapp.TestInAppMeta
import com.moengage.inapp.internal.observers.InAppUserStateObserver
import com.moengage.inapp.internal.repository.InAppRepositoryProvider
import com.moengage.inapp.internal.testinapp.TestInAppManager
import com.moengage.inapp.model.enums.InAppPosition
import configmeta.InAppConfigMeta
import entity.CampaignEntity
import kotlinx.serialization.json.w_2
import lifecycle.InAppBaseData
import lifecycle.InAppData
import lifecycle.LastShownData
import callbacks.AppDataListener
import callbacks.CampaignsListener
import org.json.JSONException
import sessionmeta.SessionTerminationMeta
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit

/**
 * Handles showing in-apps, in-app meta sync, scheduled campaigns and test in-app sessions
 * for an SDK instance.
 */
@SuppressWarnings("FileLineCount")
internal class InAppController(
    private val sdkInstance: SdkInstance
) {

    private val TAG = "InApp_9.1.0_InAppController"

    /**
     * Created once by initialise and registered with CoreNotifier; a non-null value is what stops
     * initialise from registering a second observer.
     */
    private var lifecycleObserver: InAppUserStateObserver? = null

    /**
     * Exposed through getInAppValidator and used by removeContextBasedInAppsTask, where its p()
     * result decides whether an auto-dismiss is tracked.
     */
    private val inAppValidator = SessionManager(sdkInstance)

    /**
     * Drives the meta sync: h() backs isInAppSyncAvailable, g() and f() gate the self-handled
     * requests, k() is called on logout and before the sync that a new test session starts, and
     * m() starts a sync with this class's success and failure callbacks.
     */
    private val metaSyncController = AppSettingsKt(sdkInstance)

    /**
     * Its a() is called with the instance at the end of every successful meta sync.
     */
    private val eventHandler = SdkInstanceObservable()

    /**
     * Supplied from outside through setSyncExecutor; this class only shuts it down in
     * onAppBackground, and does nothing when it is null.
     */
    private var syncExecutor: ScheduledExecutorService? = null

    /**
     * Set when showNudgeIfPossible runs before sync has finished; onMetaSyncSuccess clears it and
     * replays one queued nudge position.
     */
    private var pendingNudgeCall = false

    /**
     * Set when showInAppIfPossible finds sync pending. onMetaSyncSuccess clears it and replays the
     * call through InAppManager, while onMetaSyncFailed leaves it set, so the call waits for a
     * later successful sync.
     */
    private var pendingShowInApp = false

    /**
     * Marks one single self-handled request that is waiting for sync; the listener itself is
     * parked in the cache through F(). A successful sync replays the request, and a failed one
     * answers it with nulls.
     */
    private var pendingSelfHandledInApp = false

    /**
     * Same role as the flag above for the multi-campaign request; the listener is parked through
     * E() and a failed sync answers it with an empty list.
     */
    private var pendingSelfHandledInApps = false

    /**
     * Set by showSessionTriggeredInAppIfPossible when sync is pending; only a successful sync
     * replays it.
     */
    private var pendingSessionTriggeredInApps = false

    /**
     * Becomes true only after handleTestInAppSession restores a live session, so a missing or
     * expired stored session is checked again on the next call.
     */
    private var testSessionInitialised: Boolean = false

    /**
     * used to cancel all the active delayed/scheduled campaigns.
     */
    private val scheduledCampaignLock = Any()

    /**
     * Read once per onAppBackground, which skips the e(...).k(...) call when the flag is true and
     * then resets it to false.
     */
    private var sessionChanged = false

    /**
     * Only stored and exposed here through updateSessionTerminationInProgressState and
     * isSessionTerminationInProgress; handleTestSessionExpired is the one place in this class that
     * sets it to true.
     */
    private var sessionTerminationInProgress = false

    /**
     * Holds the session that terminateAndStartNewSessionIfRequired wants to start once the
     * existing one has ended; onSessionTerminated consumes it, and startNewSession clears it only
     * after success.
     */
    private var pendingSessionMeta: TestInAppMeta? = null

    /**
     * Created lazily as a single-thread scheduler for the test-session flush. It is recreated when
     * null or already shut down, and stopped with shutdownNow by shutDownPeriodicFlush.
     */
    private var periodicFlushExecutor: ScheduledExecutorService? = null

    /**
     * Serialises handleTestInAppSession so that two callers cannot both restore the stored session
     * and schedule a flush.
     */
    private val testSessionLock = Any()

    /*
    *****************************************************************************************
    *
    *                              1. Show InApp
    *
    *****************************************************************************************
    */
    /**
     * For showing [InApp] campaign
     */
    fun showInAppIfPossible(context: Context) {
        // The checks run in a fixed order: instance readiness, current activity, orientation,
        // visible in-app, module state Z(), then sync. The ConfigProvider.z task is submitted only
        // when all of them pass, and any throwable is logged and swallowed.
        try {
            val appContext = CoreUtils.r(context)
            sdkInstance.logger.d { "$TAG showInAppIfPossible() : " }
            if (!CoreHelper.f(sdkInstance).a()) {
                sdkInstance.logger.d(3) {
                    "$TAG showInAppIfPossible() : Sdk Instance is not initialised. Cannot process showInApp()."
                }

                // The same method is handed to executorService.a as a deferred retry, so when that
                // retry runs the whole chain of checks starts over.
                sdkInstance.executorService.a {
                    showInAppIfPossibleDeferred(appContext)
                }
                return
            }
            // Despite its name, screenName holds the current activity. Without one nothing can be
            // shown, and no retry or pending flag is set.
            val screenName = InAppModuleManager.getCurrentActivity()
                ?: kotlin.run {
                    sdkInstance.logger.d(1) {
                        "$TAG showInAppIfPossible() : Cannot show in-app, activity is null"
                    }
                    return
                }

            // l() from the cache is compared with the current i() and the activity's f().
            // According to its log, a mismatch drops the call without queuing it, so the caller
            // has to make it again later.
            val orientationHelper = DeviceConstantsProvider(sdkInstance)

            // check if device orientation is the same.
            if (!orientationHelper.d(
                    BaseListAdapter.a(sdkInstance).l(),
                    InAppModuleManager.i(),
                    ShotMarkerRenderer.f(screenName)
                )
            ) {
                sdkInstance.logger.d {
                    "$TAG showInAppIfPossible() :  showInApp() cannot processed, will be " +
                            "processed only when the current orientation is same as the " +
                            "orientation when the in-app show method was called for the " +
                            "first time on the current screen."
                }
                return
            }
            // Runs after the orientation check but before the visible-in-app check, so
            // TestInAppManager.j runs for every call that reaches this point, including calls
            // rejected further down.
            TestInAppManager.j(sdkInstance)
            /* Accumulate the screen information */
            BaseListAdapter.a(sdkInstance).I(
                DetectedShotBuilder(
                    InAppModuleManager.i(),
                    ShotMarkerRenderer.f(screenName)
                )
            )

            // The screen data is recorded before this check, so it is kept even when another
            // in-app blocks the show.
            if (InAppModuleManager.m()) {
                sdkInstance.logger.d { "$TAG showInAppIfPossible() : Another in-app visible, cannot show campaign" }
                return
            }

            // When Z() is false the call is dropped silently, with no pending flag.
            if (!BaseListAdapter.g(appContext, sdkInstance)
                    .Z()
            ) {
                return
            }

            // Of all the rejections in this method, only the sync check queues the call for
            // replay.
            if (!metaSyncController.h()) {
                sdkInstance.logger.d { "$TAG showInAppIfPossible() : InApp sync pending." }
                pendingShowInApp = true
                return
            }

            // All evaluation and display happen in the submitted ConfigProvider.z task, away from
            // the calling thread.
            sdkInstance.executorService.b(ConfigProvider.z(appContext, sdkInstance))
        } catch (e: Throwable) {
            sdkInstance.logger.d(1, e) { "$TAG showInAppIfPossible() : " }
        }
    }

    @SuppressWarnings("LongMethod", "ComplexMethod", "NestedBlockDepth", "ReturnCount")
    fun showNudgeIfPossible(context: Context, position: InAppPosition) {
        // Unlike showInAppIfPossible, there is no activity, orientation or visible-in-app check
        // here, and TestInAppManager.k receives the position before the module check.
        try {
            sdkInstance.logger.d { "$TAG showNudgeIfPossible() : Position: $position" }
            val appContext = context.applicationContext

            if (!CoreHelper.f(sdkInstance).a()) {
                sdkInstance.logger.d(3) {
                    "$TAG showNudgeIfPossible() : Sdk Instance is not initialised. Cannot process showNudge()."
                }
                // The deferred retry re-enters the public method with the same position, so every
                // check runs again.
                sdkInstance.executorService.a {
                    showNudgeIfPossibleDeferred(appContext, position)
                }
                return
            }
            TestInAppManager.k(sdkInstance, position)

            if (!BaseListAdapter.g(appContext, sdkInstance)
                    .Z()
            ) {
                return
            }

            // Each pending nudge passes its position to the cache's d(). onMetaSyncSuccess then
            // replays only the first queued position through processPendingNudgeCalls, and that
            // replay can queue again if sync is still pending.
            if (!metaSyncController.h()) {
                sdkInstance.logger.d {
                    "$TAG showNudgeIfPossible() : InApp sync pending. Queueing the call, will " +
                            "be processed after sync is successful."
                }
                pendingNudgeCall = true
                BaseListAdapter.a(sdkInstance).d(position)
                return
            }

            sdkInstance.logger.d {
                "$TAG showNudgeIfPossible() : will schedule a show nudge request."
            }
            // The requested position travels into the ConfigProvider.D task, which does the actual
            // nudge evaluation.
            sdkInstance.executorService.b(
                ConfigProvider.D(
                        appContext,
                        sdkInstance,
                        position
                    )
            )
        } catch (e: Throwable) {
            sdkInstance.logger.d(1, e) { "$TAG showNudgeIfPossible() : " }
        }
    }

    fun showSessionTriggeredInAppIfPossible(context: Context) {
        // Uses the same sync check as showInAppIfPossible, because isInAppSyncAvailable returns
        // metaSyncController.h(), but it needs no activity or orientation.
        try {
            val appContext = CoreUtils.r(context)
            sdkInstance.logger.d { "$TAG showSessionTriggeredInAppIfPossible() : " }
            if (!CoreHelper.f(sdkInstance).a()) {
                sdkInstance.logger.d(3) {
                    "$TAG showSessionTriggeredInAppIfPossible() : Sdk Instance is not " +
                            "initialised. Cannot process showInApp()."
                }
                sdkInstance.executorService.a {
                    showSessionTriggeredInAppDeferred(appContext)
                }
                return
            }

            if (!isInAppSyncAvailable()) {
                sdkInstance.logger.d {
                    "$TAG showSessionTriggeredInAppIfPossible() : InApp sync pending."
                }
                pendingSessionTriggeredInApps = true
                return
            }
            sdkInstance.executorService.b(ConfigProvider.B(appContext, sdkInstance))
        } catch (e: Throwable) {
            sdkInstance.logger.d(1, e) { "$TAG showSessionTriggeredInAppIfPossible() : " }
        }
    }

    fun showTriggerInAppIfPossible(
        context: Context,
        eligibleTriggeredCampaigns: Map<CampaignEntity, ApiClientHolderData>
    ) {
        // There is no readiness, module or sync check here; the map of eligible campaigns goes
        // straight to the ConfigProvider.H task.
        try {
            sdkInstance.logger.d {
                "$TAG showTriggerInAppIfPossible() : $eligibleTriggeredCampaigns"
            }
            val appContext = CoreUtils.r(context)
            sdkInstance.executorService.b(
                ConfigProvider.H(
                    appContext, sdkInstance, eligibleTriggeredCampaigns
                )
            )
        } catch (e: Throwable) {
            sdkInstance.logger.d(1, e) { "$TAG showTriggerInAppIfPossible() : " }
        }
    }

    /**
     * Shows an InApp created from the payload of a push notification.
     *
     * @param context: [Context] of Application
     * @param pushPayload: [Bundle] Final Payload received in push notification
     */
    fun showInAppFromPush(context: Context, pushPayload: Bundle) {
        // The work is delegated to a fresh FeedItemData built for this instance, and any throwable
        // is logged and swallowed.
        try {
            sdkInstance.logger.d { "$TAG showInAppFromPush() : " }
            FeedItemData(sdkInstance)
                .f(context, pushPayload)
        } catch (e: Throwable) {
            sdkInstance.logger.d(1, e) { "$TAG showInAppFromPush() : " }
        }
    }

    /*
    *****************************************************************************************
    *
    *                       2. InApp Sync
    *
    *****************************************************************************************
    */
    fun onMetaSyncSuccess(context: Context) {
        // Each pending flag is cleared before its call is replayed, so a replayed call that meets
        // a still-pending sync can set the flag again instead of losing the request. The shared
        // post-sync steps at the end run whether or not anything was pending.
        sdkInstance.logger.d { "$TAG onMetaSyncSuccess() : " }
        if (pendingShowInApp) {
            sdkInstance.logger.d(3) {
                "$TAG onMetaSyncSuccess() : Processing pending showInApp()"
            }
            pendingShowInApp = false
            // Replays through InAppManager.a().f with the instance's c().a() value instead of
            // calling showInAppIfPossible directly.
            InAppManager.a()
                .f(context, sdkInstance.c().a())
        }

        if (pendingSelfHandledInApp) {
            sdkInstance.logger.d(3) {
                "$TAG onMetaSyncSuccess() : Processing pending getSelfHandledInApp()"
            }
            pendingSelfHandledInApp = false
            // If the stored reference yields no listener, for example because it was collected,
            // nothing is replayed and the reference is not cleared.
            val listener = BaseListAdapter.a(sdkInstance).q().get()
            listener?.run {
                // The replay goes through all of getSelfHandledInApp's checks, and the stored
                // reference is cleared only after that call returns.
                getSelfHandledInApp(context, this)
                BaseListAdapter.a(sdkInstance).q().clear()
            }
        }

        if (pendingSelfHandledInApps) {
            sdkInstance.logger.d(3) {
                "$TAG onMetaSyncSuccess() : Processing pending getSelfHandledInApp()"
            }
            pendingSelfHandledInApps = false
            val listener = BaseListAdapter.a(sdkInstance).p().get()
            listener?.run {
                getSelfHandledInApps(context, this)
                BaseListAdapter.a(sdkInstance).p().clear()
            }
        }

        // Only one queued nudge position is processed per successful sync; any others stay in the
        // cache.
        if (pendingNudgeCall) {
            pendingNudgeCall = false
            processPendingNudgeCalls(context)
        }
        if (pendingSessionTriggeredInApps) {
            sdkInstance.logger.d(3) {
                "$TAG onMetaSyncSuccess() : Processing pending session triggered inapps"
            }
            pendingSessionTriggeredInApps = false
            showSessionTriggeredInAppIfPossible(context)
        }
        eventHandler.a(sdkInstance)
        BaseListAdapter.f(sdkInstance).c()
        BaseListAdapter.i(context, sdkInstance).m()
        // CoreHelper.D(context) is the last step on both the success path and the failure path.
        CoreHelper.D(context)
    }

    /**
     * Only the parked self-handled listeners are answered here, with null data or an empty list,
     * so they are not left waiting. The pending showInApp, nudge and session-triggered flags stay
     * set until a later successful sync.
     */
    private fun onMetaSyncFailed(context: Context) {
        if (pendingSelfHandledInApp) {
            sdkInstance.logger.d {
                "$TAG onMetaSyncFailed() : Processing pending getSelfHandledInApp() call"
            }
            pendingSelfHandledInApp = false
            val listener = BaseListAdapter.a(sdkInstance).q().get()
            listener?.run {
                ShotMarkerRenderer.deliverAppData(sdkInstance, null, null, this)
                BaseListAdapter.a(sdkInstance).q().clear()
            }
        }
        if (pendingSelfHandledInApps) {
            sdkInstance.logger.d {
                "$TAG onMetaSyncFailed() : Processing pending getSelfHandledInApps() call"
            }
            pendingSelfHandledInApps = false
            val listener = BaseListAdapter.a(sdkInstance).p().get()
            listener?.run {
                ShotMarkerRenderer.deliverCampaigns(sdkInstance, emptyList(), null, this)
                BaseListAdapter.a(sdkInstance).p().clear()
            }
        }
        CoreHelper.D(context)
    }

    fun hasSessionChanged(): Boolean {
        return sessionChanged
    }

    fun setSessionChanged(sessionChanged: Boolean) {
        this.sessionChanged = sessionChanged
    }

    /*
    *****************************************************************************************
    *
    *                            3. Campaign Lifecycle - Dismissed, Clicked etc.
    *
    *****************************************************************************************
    */
    /**
     * Cancels the scheduled campaigns, resets the cached state and, if the instance is still
     * initialised, submits the background sync tasks.
     *
     * @param context: Application context
     */
    fun onAppBackground(context: Context) {
        // The local teardown (scheduled campaigns, the cache's D(false) and f(), the sync executor
        // and DistanceInfo.B) runs even when the instance is no longer held. Only the two sync
        // tasks depend on SdkInstanceHolder still finding the instance.
        try {
            sdkInstance.logger.d { "$TAG onAppBackground() : " }

            // Cancel all scheduled campaign tasks (if not started)
            cancelScheduledCampaigns()
            BaseListAdapter.a(sdkInstance).run {
                D(false)
                f()
            }

            // shutdown() lets tasks already submitted finish but refuses new ones, so a
            // replacement must be set through setSyncExecutor before the executor can be used
            // again.
            syncExecutor?.shutdown()
            DistanceInfo.B(context, sdkInstance)

            if (SdkInstanceHolder.g(sdkInstance.c().a()) == null) {
                sdkInstance.logger.d {
                    "$TAG onAppBackground() : Instance no longer initialised, will not sync data."
                }
                return
            }

            sdkInstance.logger.d { "$TAG onAppBackground() : hasSessionChanged: ${hasSessionChanged()}" }
            // The e(...).k(...) call with the cache's v() is skipped when a session change was
            // flagged. The flag is reset either way, so one flag covers exactly one background
            // transition.
            if (!sessionChanged) {
                BaseListAdapter.e(sdkInstance)
                    .k(
                        BaseListAdapter.a(sdkInstance).v()
                    )
            }
            sessionChanged = false
            // ConfigProvider.J is the same task that the test-session periodic flush submits every
            // 20 seconds.
            sdkInstance.executorService.b(
                    ConfigProvider.J(
                        context,
                        sdkInstance
                    )
                )
            sdkInstance.executorService.b(
                    ConfigProvider.R(
                        context,
                        sdkInstance
                    )
                )
        } catch (e: Throwable) {
            sdkInstance.logger.d(1, e) { "$TAG onAppClose() : " }
        }
    }

    /**
     * Submits the app open task.
     *
     * @param context: Application Context
     */
    fun onAppOpen(context: Context) {
        sdkInstance.logger.d { "$TAG onAppOpen() : " }
        // App open only submits the ConfigProvider.p task; unlike the show methods, it runs no
        // readiness or sync check here.
        sdkInstance.executorService.b(
                ConfigProvider.p(context, sdkInstance)
            )
    }

    /*
    *****************************************************************************************
    *
    *                          4. Terminate SDK Instance, reset if required
    *
    *****************************************************************************************
    */
    @SuppressWarnings("LongMethod")
    @Throws(
        JSONException::class
    )
    /**
     * Resets the sync controller, then cancels delayed campaigns and stops the periodic flush
     * before the e, g and i helpers act on the context, so their futures and the flush are stopped
     * first. A JSONException is declared rather than caught.
     */
    fun onLogout(context: Context) {
        sdkInstance.logger.d { "$TAG onLogout() : " }
        metaSyncController.k()
        cancelScheduledCampaigns()
        shutDownPeriodicFlush()
        BaseListAdapter.e(sdkInstance)
            .r(
                context
            )
        BaseListAdapter.g(context, sdkInstance)
            .b0(context)
        BaseListAdapter.i(context, sdkInstance)
            .f()
    }

    @SuppressWarnings("LongMethod")
    fun clearData(
        context: Context,
        sdkInstance: SdkInstance
    ) {
        // Works on the sdkInstance parameter, which shadows the field, so the g and i helpers and
        // the logging use whichever instance the caller passes.
        try {
            sdkInstance.logger.d { "$TAG clearData() : " }
            BaseListAdapter.g(context, sdkInstance)
                .R()
            BaseListAdapter.i(context, sdkInstance)
                .f()
        } catch (e: Throwable) {
            sdkInstance.logger.d { "$TAG clearData() : " }
        }
    }

    fun onLogoutComplete(context: Context, userStateData: UserStateData) {
        sdkInstance.logger.d { "$TAG onLogoutComplete() : $userStateData" }
        // isForced is read with a default of false, so a missing key counts as a normal logout and
        // triggers an immediate sync.
        val isForced = userStateData.a().a("isForced", false)
        if (isForced) {
            sdkInstance.logger.d {
                "$TAG onLogoutComplete() : Force Logout, will not sync meta"
            }
            return
        }
        syncInAppMeta(context, SyncType.IMMEDIATE)
    }

    @SuppressWarnings("LongMethod")
    fun startTestInAppSession(
        context: Context,
        testInAppCampaignData: TestInAppCampaignData,
        campaignAttributes: w_2
    ) {
        // The start time is stamped here and stamped again by startNewSession when the session
        // actually starts.
        val newSessionMeta = TestInAppMeta(
            sessionId = testInAppCampaignData.a(),
            campaignAttributes = campaignAttributes,
            sessionStartedTime = TimeUtils.b(),
            accountMeta = testInAppCampaignData.b()
        )
        terminateAndStartNewSessionIfRequired(context, newSessionMeta)
    }

    fun initialise(context: Context) {
        // Locked on this so that concurrent calls cannot both see a null observer; later calls
        // keep the observer built with the first context.
        synchronized(this) {
            sdkInstance.logger.d {
                "$TAG initialise() : Initialising Controller for instance"
            }

            // register the observer with the core notifier only once
            if (lifecycleObserver == null) {
                lifecycleObserver = InAppUserStateObserver(context, sdkInstance)
                CoreNotifier.addObserver(sdkInstance, lifecycleObserver as InAppUserStateObserver)
            }
        }
    }

    /*
    *****************************************************************************************
    *
    *                                         9. Utils
    *
    *****************************************************************************************
    */
    fun getInAppValidator(): SessionManager {
        return inAppValidator
    }

    fun isInAppSyncAvailable(): Boolean {
        return metaSyncController.h()
    }

    fun setSyncExecutor(syncExecutor: ScheduledExecutorService?) {
        this.syncExecutor = syncExecutor
    }

    fun getSyncExecutor(): ScheduledExecutorService? {
        return syncExecutor
    }

    private fun showInAppIfPossibleDeferred(context: Context) {
        // These private wrappers are what the deferred lambdas call; each one re-enters its public
        // method and runs all of its checks again.
        showInAppIfPossible(context)
    }

    private fun showNudgeIfPossibleDeferred(context: Context, position: InAppPosition) {
        showNudgeIfPossible(context, position)
    }

    private fun showSessionTriggeredInAppDeferred(context: Context) {
        showSessionTriggeredInAppIfPossible(context)
    }

    /*
    *****************************************************************************************
    *
    *                           9. Public SDK Methods
    *
    *****************************************************************************************
    */
    /**
     * Tracks the shown in-app, updates its state and notifies the lifecycle listeners.
     *
     * @param activity: Activity on which the in-app is shown
     * @param payload: Payload of the shown campaign
     * @param inAppView: View of the shown in-app
     */
    fun onInAppShown(
        activity: Activity,
        payload: CampaignPayload,
        inAppView: View
    ) {
        // Order: ConfigChangeHandler.m, the last-shown record built from payload b(), c() and a(),
        // the test in-app notice, the SHOWN state update task (submitted with executorService.c
        // rather than b), and finally the lifecycle listeners.
        sdkInstance.logger.d { "$TAG onInAppShown() : ${payload.b()}" }
        val appContext = activity.applicationContext
        ConfigChangeHandler.a().m(payload, sdkInstance)
        InAppEvents.d(
                appContext,
                sdkInstance,
                LastShownData(payload.b(), payload.c(), payload.a())
            )
        TestInAppManager.g(sdkInstance, payload.b())
        sdkInstance.executorService.c(
                ConfigProvider.P(
                    appContext,
                    sdkInstance,
                    StateUpdateType.SHOWN,
                    payload.b()
                )
            )
        // Listeners receive the config meta that InAppConfigMetaMapper derives from the payload,
        // not the payload itself.
        val configMeta = InAppConfigMetaMapper.d(payload, sdkInstance)
        notifyLifecycleChange(configMeta, LifecycleType.SHOWN)
    }

    /**
     * Runs on the caller's thread. Each early exit answers the listener with nulls, except the
     * sync-pending branch, which parks the listener; otherwise the ConfigProvider.v task delivers
     * the result.
     */
    fun getSelfHandledInApp(context: Context, listener: AppDataListener) {
        sdkInstance.logger.d { "$TAG getSelfHandledInApp() : " }
        if (!BaseListAdapter.g(context, sdkInstance)
                .Z()
        ) {
            ShotMarkerRenderer.deliverAppData(sdkInstance, null, null, listener)
            return
        }

        // A failed sync, g(), answers the listener at once, while an unfinished one, !f(), parks
        // it for replay.
        if (metaSyncController.g()) {
            sdkInstance.logger.d { "$TAG getSelfHandledInApp() : Meta sync has failed" }
            ShotMarkerRenderer.deliverAppData(sdkInstance, null, null, listener)
            return
        }

        if (!metaSyncController.f()) {
            sdkInstance.logger.d { "$TAG getSelfHandledInApp() : InApp sync pending." }
            // A listener that is already parked gets a null delivery before the new listener is
            // handed to F(). For example, two calls during one sync answer the first with nulls
            // and leave the second waiting.
            BaseListAdapter.a(sdkInstance).q().get()?.run {
                ShotMarkerRenderer.deliverAppData(sdkInstance, null, null, this)
            }
            pendingSelfHandledInApp = true
            BaseListAdapter.a(sdkInstance).F(
                WeakReference(listener)
            )
            sdkInstance.logger.d {
                "$TAG getSelfHandledInApp() : Added pendingSelfHandledListener"
            }
            return
        }

        sdkInstance.executorService.b(
                ConfigProvider.v(
                    CoreUtils.r(context),
                    sdkInstance,
                    listener
                )
            )
    }

    @SuppressWarnings("TooGenericExceptionCaught")
    fun getSelfHandledInApps(context: Context, listener: CampaignsListener) {
        sdkInstance.logger.d { "$TAG getSelfHandledInApps() : Fetching Multiple Self Handled InApps" }

        // Unlike the single variant, the checks run as a task on GlobalTaskExecutor, with this
        // controller passed in explicitly.
        GlobalTaskExecutor.a()
            .execute { fetchSelfHandledInAppsTask(context, this, listener) }
    }

    fun removeContextBasedInAppsIfRequired() {
        // The context check is not done inline; it runs as a task on the instance's executor.
        sdkInstance.executorService.a {
            removeContextBasedInAppsTask()
        }
    }

    @SuppressWarnings("LongMethod", "RedundantSuppression")
    private fun removeContextBasedInAppsTask() {
        // Any failure in this task is logged and swallowed, so visible in-apps simply stay on
        // screen.
        try {
            sdkInstance.logger.d { "$TAG removeContextBasedInAppsIfRequired() : " }

            val activity = InAppModuleManager.getCurrentActivity()
            val appContext = activity?.applicationContext ?: kotlin.run {
                sdkInstance.logger.d { "$TAG removeContextBasedInAppsIfRequired() : activity instance can't be null " }
                return
            }

            val visibleInApp = InAppRepositoryProvider.c(sdkInstance)
            val inAppList = BaseListAdapter.g(appContext, sdkInstance)

            // Keeps only visible in-apps that X() can resolve to a campaign and whose campaign
            // carries a non-empty set at a().e().b().a(); a null set counts as empty. Example:
            // visible ids A and B, where A's set is empty, leave only B's campaign to validate.
            val visibleInAppCampaignList = visibleInApp.entries
                .mapNotNull { (inAppId, _) ->
                    inAppList.X(inAppId)
                }.filter { campaign ->
                    !(campaign.a().e().b().a() ?: emptySet()).isNullOrEmpty()
                }

            for (campaign in visibleInAppCampaignList) {
                sdkInstance.logger.d { "$TAG removeContextBasedInAppsIfRequired() : will validate context for  ${campaign.a().b()}" }
                // The cache's k() is fetched inside the loop, so each campaign is checked against
                // the value read at that moment.
                val appContexts = BaseListAdapter.a(sdkInstance)
                    .k()
                if (!ShotMarkerRenderer.t(
                        sdkInstance,
                        appContexts,
                        campaign.a().e().b().a()
                    )
                ) {
                    val inAppData = visibleInApp[campaign.a().b()]
                    inAppData?.run {
                        sdkInstance.logger.d { "$TAG removeContextBasedInAppsIfRequired() : removing ${this.b()}" }
                        // The auto-dismiss with reason context_change is tracked only when
                        // inAppValidator.p returns true for the visible in-app's data.
                        if (inAppValidator.p(
                                appContext,
                                this
                            )
                        ) {
                            InAppEvents.trackAutoDismiss(
                                appContext,
                                sdkInstance,
                                this,
                                "context_change"
                            )
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            sdkInstance.logger.d(1, e) { "$TAG removeContextBasedInAppsIfRequired() : " }
        }
    }

    /*
    *****************************************************************************************
    *
    *                                      Private SDK Methods
    *
    *****************************************************************************************
    */
    /**
     * Restores a stored test InApp session into the cache, terminating it if it has expired.
     *
     * @param context The application context
     *
     * */
    @SuppressWarnings("LongMethod")
    fun handleTestInAppSession(context: Context) {
        // Only one thread at a time can restore the session. The flag check makes a successful
        // restore happen once, while failed or empty attempts can be repeated.
        synchronized(testSessionLock) {
            if (testSessionInitialised) {
                sdkInstance.logger.d {
                    "$TAG handleTestInAppSession() : Test InApp Session Initialization already processed"
                }
                return
            }

            sdkInstance.logger.d { "$TAG handleTestInAppSession() : Check test InApp session if exists" }

            val testSessionMeta = BaseListAdapter.g(context, sdkInstance)
                .Y()

            if (testSessionMeta == null) {
                sdkInstance.logger.d { "$TAG handleTestInAppSession() : Test InApp session not available, returning" }
                return
            }

            // Terminate and return if Session Expired
            if (isTestSessionExpired(testSessionMeta)) {
                sdkInstance.logger.d { "$TAG handleTestInAppSession(): Test InApp Session Expired, terminating the session" }
                // An expired session goes to the termination task, and testSessionInitialised
                // stays false.
                handleTestSessionExpired(context)
                return
            }

            // Restoring puts the stored meta into the cache through K() and starts the periodic
            // flush before the flag is set.
            BaseListAdapter.a(sdkInstance).K(testSessionMeta)
            schedulePeriodicFlushIfRequired(context)
            testSessionInitialised = true
            sdkInstance.logger.d { "$TAG handleTestInAppSession() : Test InApp session Updated to Cache" }
        }
    }

    /**
     * Evaluates if the current Test Session is Expired or not
     * */
    fun isTestSessionExpired(testInAppMeta: TestInAppMeta?): Boolean {
        // A null meta is never treated as expired.
        testInAppMeta ?: return false
        // The comparison is strictly greater-than. Example: e() = 1,000,000 and TimeUtils.b() =
        // 4,600,001 give 3,600,001, which is expired; exactly 3,600,000 is not expired.
        val timeDifference = TimeUtils.b() - testInAppMeta.e()
        // session expires after one hour
        return timeDifference > 3600000L
    }

    /**
     * Fetches the Self Handled InApps for a given [SdkInstance] and returns the Callback to a given [CampaignsListener]
     * */
    @SuppressWarnings("LongMethod")
    private fun fetchSelfHandledInAppsTask(
        context: Context,
        inAppController: InAppController,
        listener: CampaignsListener
    ) {
        // Mirrors getSelfHandledInApp but answers with empty lists. The catch also delivers an
        // empty list, so the listener is answered even when a step throws.
        try {
            if (!BaseListAdapter.g(context, sdkInstance)
                    .Z()
            ) {
                sdkInstance.logger.d { "$TAG getSelfHandledInApps() : InApp Module not enabled" }
                ShotMarkerRenderer.deliverCampaigns(sdkInstance, emptyList(), null, listener)
                return
            }

            if (inAppController.metaSyncController.g()) {
                sdkInstance.logger.d { "$TAG getSelfHandledInApps() : Meta sync has failed" }
                ShotMarkerRenderer.deliverCampaigns(sdkInstance, emptyList(), null, listener)
                return
            }

            if (!inAppController.metaSyncController.f()) {

                sdkInstance.logger.d { "$TAG getSelfHandledInApps() : InApp sync pending." }
                // Despite its name, this is the listener that was already parked; it gets an empty
                // list before the new listener is stored through E().
                val listenerWeakReference = BaseListAdapter.a(inAppController.sdkInstance).p().get()
                listenerWeakReference?.run {
                    ShotMarkerRenderer.deliverCampaigns(sdkInstance, emptyList(), null, this)
                }
                inAppController.pendingSelfHandledInApps = true
                BaseListAdapter.a(inAppController.sdkInstance).E(WeakReference(listener))
                sdkInstance.logger.d { "$TAG getSelfHandledInApps() : Added pendingSelfHandledListener" }
                return
            }
            val appContext = CoreUtils.r(context)
            // Reads the instance through the passed controller, which is this same object when
            // called from getSelfHandledInApps.
            inAppController.sdkInstance.executorService.b(
                ConfigProvider.x(
                    appContext,
                    inAppController.sdkInstance,
                    listener
                )
            )
        } catch (e: Throwable) {
            sdkInstance.logger.d { "$TAG getSelfHandledInApps(): Error Occurred" }
            ShotMarkerRenderer.deliverCampaigns(sdkInstance, emptyList(), null, listener)
        }
    }

    /**
     * Schedules the in-app to be shown after the campaign's delay and saves the created
     * [ScheduledFuture] handle to cancel it if required
     *
     * @param context The application context
     * @param campaignEntity Campaign entity class holding the campaign meta
     * @param payload [CampaignPayload] of the campaign
     * @param appDataListener [AppDataListener] used to deliver the self-handled campaign
     * */
    fun scheduleInApp(
        context: Context,
        campaignEntity: CampaignEntity,
        payload: CampaignPayload,
        appDataListener: AppDataListener?
    ) {
        // Any failure while scheduling is logged, and the campaign is then neither scheduled nor
        // cached.
        try {
            sdkInstance.logger.d {
                "$TAG scheduleInApp(): Try to schedule an in-app campaign for campaignId: ${payload.b()} " +
                        "after delay: ${campaignEntity.a().e().a()}"
            }
            // The delay comes from campaignEntity.a().e().a(). When the future fires it only
            // submits the ConfigProvider.r task, so display still runs on the instance executor.
            val scheduledFuture: ScheduledFuture<*> = DelayedInAppScheduler.a(
                campaignEntity.a().e().a()
            ) {
                showScheduledInApp(
                    context,
                    campaignEntity,
                    payload,
                    appDataListener
                )
            }

            // Save the DelayedCampaignData for further use.
            sdkInstance.logger.d {
                "$TAG scheduleInApp(): Add campaignId: ${payload.b()} to scheduled in-app cache"
            }
            // Stored under payload.b(). A later schedule with the same key replaces this entry,
            // and cancelScheduledCampaigns can only reach futures that are still in this map.
            BaseListAdapter.a(sdkInstance).s()[payload.b()] =
                DelayedInAppData(payload, scheduledFuture)
        } catch (e: Throwable) {
            sdkInstance.logger.d(1, e) {
                "$TAG scheduleInApp(): Unable to schedule an in-app campaign for campaignId: ${payload.b()}"
            }
        }
    }

    /**
     * Shows an In-App Request from a campaign after a passed delay.
     * Will be executed by a [ScheduledFuture] handle after a given delay
     *
     * @param context The application context
     * @param campaignEntity Campaign entity class holding the campaign meta
     * @param payload [CampaignPayload] of the campaign
     * @param appDataListener [AppDataListener] used to deliver the self-handled campaign
     * */
    private fun showScheduledInApp(
        context: Context,
        campaignEntity: CampaignEntity,
        payload: CampaignPayload,
        appDataListener: AppDataListener?
    ) {
        // Runs on the scheduler's thread but does no evaluation itself; it only submits the task
        // that shows or delivers the campaign.
        sdkInstance.executorService.b(
            ConfigProvider.r(
                context,
                sdkInstance,
                campaignEntity,
                payload,
                appDataListener
            )
        )
    }

    /**
     * triggers meta request for syncing in-app data.
     *
     * @param context:  Application Context
     * @param userStateData: User triggered action meta
     */
    fun syncInAppMeta(
        context: Context,
        syncType: SyncType,
        userStateData: UserStateData? = null
    ) {
        sdkInstance.logger.d { "$TAG syncInAppMeta() : User State Data: $userStateData" }
        // Passes onMetaSyncSuccess and onMetaSyncFailed as references; metaSyncController.m
        // decides which of them runs, and both receive the context.
        metaSyncController.m(
            context = context,
            syncType = syncType,
            userStateData = userStateData,
            onSuccess = ::onMetaSyncSuccess,
            onFailure = ::onMetaSyncFailed
        )
    }

    @SuppressWarnings("TooGenericExceptionCaught")
    private fun cancelScheduledCampaigns() {
        // Held under scheduledCampaignLock so that callers such as onAppBackground and onLogout do
        // not interleave. The finally clears the map even if a cancel throws, so no handled future
        // stays cached.
        synchronized(scheduledCampaignLock) {
            try {
                sdkInstance.logger.d {
                    "$TAG cancelScheduledCampaigns(): will try to cancel the scheduled in-app campaigns"
                }
                // cancelScheduledCampaign only reads the map; the entries are removed all at once
                // in the finally.
                BaseListAdapter.a(sdkInstance).s().entries.forEach {
                    cancelScheduledCampaign(it.key)
                }
            } catch (e: Throwable) {
                sdkInstance.logger.d(1, e) {
                    "$TAG cancelScheduledCampaigns():"
                }
            } finally {
                BaseListAdapter.a(sdkInstance).s().clear()
            }
        }
    }

    /**
     * used to cancel the delayed/scheduled campaign.
     *
     * @param campaignId: campaignId whose task is to be cancelled
     */
    @SuppressWarnings("TooGenericExceptionCaught")
    private fun cancelScheduledCampaign(campaignId: String) {
        try {
            val delayedCampaign = BaseListAdapter.a(sdkInstance).s()[campaignId]
            if (delayedCampaign != null) {
                sdkInstance.logger.d {
                    "$TAG cancelScheduledCampaign(): Will try to cancel delayed in-app task for campaignId: ${delayedCampaign.a().b()}"
                }
                // cancel(true) may interrupt a task that is already running. isCancelled is true
                // only if the future had not completed, so CANCELLED_BEFORE_DELAY is recorded just
                // for campaigns stopped before they fired.
                delayedCampaign.b().cancel(true)
                if (delayedCampaign.b().isCancelled) {
                    BaseListAdapter.e(sdkInstance)
                        .h(
                            delayedCampaign.a(),
                            EvaluationStatusCode.CANCELLED_BEFORE_DELAY
                        )
                    sdkInstance.logger.d {
                        "$TAG cancelScheduledCampaign(): Successfully cancelled delayed in-app task for campaignId: ${delayedCampaign.a().b()}"
                    }
                }
            }
        } catch (e: Throwable) {
            sdkInstance.logger.d(1, e) {
                "$TAG cancelScheduledCampaign(): "
            }
        }
    }

    /**
     * Starts the pending test in-app session, if any, after the previous session was terminated.
     *
     * @param context: Application context
     */
    fun onSessionTerminated(
        context: Context,
        sessionTerminationMeta: SessionTerminationMeta
    ) {
        sdkInstance.logger.d {
            "$TAG onSessionTerminated(): TestInAppSession terminated: $sessionTerminationMeta"
        }
        // With no pending meta nothing starts, so a termination caused by expiry simply ends the
        // session.
        pendingSessionMeta?.run {
            startNewSession(context, this)
        }
    }

    /**
     * Syncs the InApp meta immediately for the changed user state.
     *
     * @param userStateData: Actions which the user has performed
     * @param context: Application Context
     */
    fun onUserStateChange(context: Context, userStateData: UserStateData) {
        sdkInstance.logger.d { "$TAG onUserStateChange() : User State Changed" }
        // Every user state change forces an immediate sync and passes the change along to the sync
        // controller.
        syncInAppMeta(context, SyncType.IMMEDIATE, userStateData)
    }

    fun notifyLifecycleChange(configMeta: InAppConfigMeta, lifecycleType: LifecycleType) {
        // Builds one shared InAppData from the config meta plus CoreUtils.b, and passes it to
        // every registered lifecycle listener.
        sdkInstance.logger.d {
            "$TAG notifyLifecycleChange() : Will try to notify listeners, campaignId: ${configMeta.b()}, lifecycle event: $lifecycleType"
        }

        // Without a current activity no listener is notified, and nothing is retried later.
        val activity = InAppModuleManager.getCurrentActivity() ?: kotlin.run {
            sdkInstance.logger.d(1) {
                "$TAG notifyLifecycleChange() : Cannot notify listeners, activity instance is null"
            }
            return
        }

        val shownInAppData = InAppData(
            activity,
            InAppBaseData(
                LastShownData(configMeta.b(), configMeta.c(), configMeta.a()),
                CoreUtils.b(sdkInstance)
            )
        )

        sdkInstance.logger.d { "$TAG notifyLifecycleChange() : Notifying Listener with data: $shownInAppData" }

        // Each listener call is wrapped in CoreUtils.o0. Only SHOWN and DISMISS map to a callback;
        // other lifecycle types are ignored.
        for (listenerInstance in BaseListAdapter.a(sdkInstance).m()) {
            CoreUtils.o0 {
                when (lifecycleType) {
                    LifecycleType.SHOWN -> {
                        listenerInstance.onInAppDataLoaded(shownInAppData)
                    }

                    LifecycleType.DISMISS -> {
                        listenerInstance.onInAppDataUpdated(shownInAppData)
                    }

                    else -> {}
                }
            }
        }
    }

    private fun startNewSession(context: Context, sessionMeta: TestInAppMeta) {
        try {
            sdkInstance.logger.d { "$TAG startNewSession(): Starting New TestInApp Session $sessionMeta" }

            // copy keeps the session id, attributes and account meta but stamps a new start time,
            // so expiry is measured from the moment this session really starts.
            val newSessionMeta = sessionMeta.copy(
                sessionStartedTime = TimeUtils.b()
            )

            // Save the new Session Meta to storage
            BaseListAdapter.g(context, sdkInstance)
                .O(TestInAppMetaMapper.f(newSessionMeta).toString())

            // Update Session to in-memory
            BaseListAdapter.a(sdkInstance).K(newSessionMeta)

            // The two events are sent in this order, and each one carries the value that
            // ShotMarkerRenderer.g returns at that moment.
            TestInAppManager.l(
                sdkInstance,
                TestInAppEvent("TEST_INAPP_SESSION_STARTED", currentState = ShotMarkerRenderer.g(sdkInstance))
            )

            TestInAppManager.l(
                sdkInstance,
                TestInAppEvent("TEST_INAPP_NOTIFICATION_CLICKED", currentState = ShotMarkerRenderer.g(sdkInstance))
            )

            schedulePeriodicFlushIfRequired(context)

            // Run an immediate Meta Sync for the new session
            metaSyncController.k()
            metaSyncController.m(
                context,
                SyncType.IMMEDIATE,
                null,
                ::onMetaSyncSuccess,
                ::onMetaSyncFailed
            )

            BaseListAdapter.f(sdkInstance).c()

            // Cleared only after every earlier step has succeeded. If one throws, the pending meta
            // stays set and a later onSessionTerminated tries it again.
            pendingSessionMeta = null

            sdkInstance.logger.d { "$TAG startNewSession() : Test InApp Session Started for : ${newSessionMeta.d()}" }
        } catch (e: Throwable) {
            sdkInstance.logger.d(1, e) { "startNewSession() : " }
        }
    }

    private fun schedulePeriodicFlushIfRequired(context: Context) {
        try {
            sdkInstance.logger.d { "$TAG schedulePeriodicFlushIfRequired() : " }
            val syncRunnable = Runnable { runPeriodicSync(context) }
            val syncTimeInSeconds: Long = 20L
            Logger.e { "$TAG schedulePeriodicFlushIfRequired() : Scheduling sync, time: $syncTimeInSeconds" }
            val currentExecutor = periodicFlushExecutor
            if (currentExecutor == null || currentExecutor.isShutdown) {
                // type is fixed to SCHEDULED_POOL, so the when always builds a one-thread
                // scheduled pool, and the cast below holds.
                val type = ExecutorServiceType.SCHEDULED_POOL
                val factory: ThreadFactory = ExecutorUtils.c("InApp-Test-Event-Sync", sdkInstance)
                val service: ExecutorService = when (type) {
                    ExecutorServiceType.UNRESTRICTED_POOL_SIZE -> Executors.newCachedThreadPool(factory)
                    ExecutorServiceType.RESTRICTED_POOL_SIZE -> Executors.newFixedThreadPool(1, factory)
                    ExecutorServiceType.SCHEDULED_POOL -> Executors.newScheduledThreadPool(1, factory)
                }
                periodicFlushExecutor = service as ScheduledExecutorService
            }
            // With a fixed delay, the first run comes 20 s after scheduling and each later run 20
            // s after the previous one ends. Example: a run that starts at 20 s and takes 1 s puts
            // the next start at 41 s. Each call adds its own repeating task.
            periodicFlushExecutor?.scheduleWithFixedDelay(
                syncRunnable,
                syncTimeInSeconds,
                syncTimeInSeconds,
                TimeUnit.SECONDS
            )
        } catch (ex: Throwable) {
            Logger.e(1, ex) { "$TAG schedulePeriodicFlushIfRequired() : " }
        }
    }

    private fun runPeriodicSync(context: Context) {
        // The catch matters: with scheduleWithFixedDelay, one run that throws cancels all later
        // runs.
        try {
            Logger.e { "$TAG schedulePeriodicFlushIfRequired() : Will sync data." }
            runPeriodicSyncTask(context)
        } catch (e: Throwable) {
            Logger.e(1, e) { "$TAG schedulePeriodicFlushIfRequired() : " }
        }
    }

    private fun runPeriodicSyncTask(context: Context) {
        sdkInstance.executorService.b(
            ConfigProvider.J(context, sdkInstance)
        )
    }

    fun clearTestInAppSession(context: Context) {
        sdkInstance.logger.d { "$TAG clearTestInAppSession() : Clearing TestInApp Session Data" }
        // Clears both cached test-session values and then the stored copy, so
        // handleTestInAppSession finds no session to restore.
        BaseListAdapter.a(sdkInstance).K(null)
        BaseListAdapter.a(sdkInstance).G(null)

        BaseListAdapter.g(context, sdkInstance).E()
        sdkInstance.logger.d { "$TAG clearTestInAppSession() : Test InApp Session cleared" }
    }

    /**
     * terminates the current test session and starts a new session
     *
     * @param context: Application context
     */
    private fun terminateAndStartNewSessionIfRequired(context: Context, newSessionMeta: TestInAppMeta) {
        // With no stored session the new one starts at once. Otherwise it starts only after the
        // termination task reports back through onSessionTerminated.
        sdkInstance.logger.d { "$TAG terminateAndStartNewSessionIfRequired(): Terminating Existing Session and Starting New TestInApp Session : $newSessionMeta" }
        val existingSessionMeta = BaseListAdapter.g(context, sdkInstance)
            .Y()

        if (existingSessionMeta == null) {
            sdkInstance.logger.d { "$TAG terminateAndStartNewSessionIfRequired() : No Session Exists" }
            startNewSession(context, newSessionMeta)
            return
        }

        // The new meta is parked before the termination task is submitted, so onSessionTerminated
        // can find it when termination completes.
        pendingSessionMeta = newSessionMeta
        sdkInstance.logger.d { "$TAG terminateAndStartNewSessionIfRequired() : Terminating Existing Session and Starting new session" }
        sdkInstance.executorService.b(
            ConfigProvider.N(
                context,
                sdkInstance,
                SessionTerminationMeta(
                    SessionTerminationType.NEW_SESSION_STARTED,
                    existingSessionMeta
                )
            )
        )
    }

    fun processPendingNudgeCalls(context: Context) {
        try {
            sdkInstance.logger.d(3) { "$TAG processPendingNudgeCalls() : " }
            val cache = BaseListAdapter.a(sdkInstance)
            // An empty queue is a no-op, which happens when pending nudge calls were already
            // drained.
            if (cache.o().isEmpty()) {
                return
            }

            // Takes the head of the queue. Example: with [TOP, BOTTOM] queued, TOP is removed and
            // shown, and BOTTOM stays queued for the next call.
            val position = cache.o()[0]
            cache.o().remove(position)
            sdkInstance.logger.d(3) {
                "$TAG processPendingNudgeCalls() :  will process for position: $position"
            }
            showNudgeIfPossible(context, position)
        } catch (e: Throwable) {
            sdkInstance.logger.d(1, e) { "$TAG processPendingNudgeCalls() : " }
        }
    }

    /**
     * Shuts down the scheduler of the periodic test in-app event sync.
     */
    fun shutDownPeriodicFlush() {
        sdkInstance.logger.d { "$TAG shutDownPeriodicFlush() : " }
        // A null executor gives null rather than false, so nothing runs. shutdownNow also
        // interrupts a flush that is already running.
        if (periodicFlushExecutor?.isShutdown == false) {
            sdkInstance.logger.d { "$TAG shutDownPeriodicFlush() : Shutting down scheduler." }
            periodicFlushExecutor?.shutdownNow()
        }
    }

    fun updateSessionTerminationInProgressState(inProgress: Boolean) {
        sdkInstance.logger.d { "$TAG updateSessionTerminationInProgressState(): $inProgress" }
        sessionTerminationInProgress = inProgress
    }

    fun isSessionTerminationInProgress(): Boolean {
        return sessionTerminationInProgress
    }

    private fun handleTestSessionExpired(context: Context) {
        sdkInstance.logger.d { "$TAG onSessionExpired(): Test InApp Session Expired, terminating the session" }
        // The in-progress flag is set before the stored meta is read, and the SESSION_TIMEOUT
        // termination task is submitted without touching pendingSessionMeta.
        updateSessionTerminationInProgressState(true)
        val existingTestSessionMeta = BaseListAdapter.g(context, sdkInstance)
            .Y() ?: return

        sdkInstance.logger.d { "$TAG onSessionExpired() : Terminating Test InApp Session " }

        sdkInstance.executorService.b(
            ConfigProvider.N(
                context,
                sdkInstance,
                SessionTerminationMeta(
                    SessionTerminationType.SESSION_TIMEOUT,
                    existingTestSessionMeta
                )
            )
        )

        sdkInstance.logger.d { "$TAG onSessionExpired() : Test InApp Session Termination Task Executed " }
    }
}
