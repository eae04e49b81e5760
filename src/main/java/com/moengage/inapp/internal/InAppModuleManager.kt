/*
 * Tracks the foreground activity and which in-app messages are on screen, for the in-app module
 * across the whole process. The lifecycle hooks onActivityCreated, onResume, registerActivity,
 * unRegisterActivity and onActivityDestroyed keep a weak reference to the current activity and
 * clear per-activity caches keyed by activity class name. Nudge positions pass through two maps
 * per activity. addProcessingNudgePosition marks a position as being prepared, and
 * addInAppToViewHierarchy moves it to the visible set once its view is attached; that set caps
 * nudges at three per activity. Non-nudge in-apps are tracked by the single isInAppVisible flag,
 * and setupOnAppForeground registers this object once as a listener with ActivityLayoutBinding.
 */
package com.moengage.inapp.internal

import payload.CampaignPayload
import payload.IntrusivePayload
import payload.NonIntrusivePayload
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.moengage.core.internal.SdkInstanceHolder
import com.moengage.core.internal.lifecycle.ActivityLayoutBinding
import com.moengage.core.internal.logger.Logger2
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.engine.DistanceInfo
import com.moengage.inapp.internal.exceptions.ActivityInstanceNotFoundException
import com.moengage.inapp.internal.repository.InAppGlobalCache
import com.moengage.inapp.internal.testinapp.ApiCall
import com.moengage.inapp.model.enums.InAppPosition
import context.ContextCallback
import java.util.Collections
import java.lang.ref.WeakReference

internal object InAppModuleManager : ContextCallback {

    private const val TAG = "InApp_9.1.0_InAppModuleManager"

    /**
     * Only ever set to true, by setupOnAppForeground once the listener is registered; nothing here
     * resets it.
     */
    private var isSetupDone: Boolean = false

    /**
     * Held weakly so this singleton does not keep a finished activity reachable; null before any
     * registration or after unRegisterActivity clears it.
     */
    private var activityReference: WeakReference<Activity>? = null

    private val visibilityLock = Any()
    private val viewHierarchyLock = Any()
    private val showStateLock = Any()

    /**
     * Written only under visibilityLock through updateInAppVisibility, but read without taking the
     * lock.
     */
    var isInAppVisible: Boolean = false
        private set

    /**
     * Maps an activity class name to the nudge positions being prepared. Entries leave when
     * updateVisibleNudgePosition promotes them, through removeProcessingNudgePosition, or when
     * clearNudgesCache drops the whole activity.
     */
    private val processingNudges: MutableMap<String, MutableSet<InAppPosition>> =
        Collections.synchronizedMap(HashMap<String, MutableSet<InAppPosition>>())
    /**
     * Maps an activity class name to the positions whose nudge view is attached; the size of each
     * set drives isVisibleNudgeLimitReached.
     */
    private val visibleNudges: MutableMap<String, MutableSet<InAppPosition>> =
        Collections.synchronizedMap(HashMap<String, MutableSet<InAppPosition>>())

    private val activityNames = HashSet<String>()
    val positionLock = Any()

    /**
     * Null when no activity is registered or when the referenced activity has been garbage
     * collected.
     */
    val currentActivity: Activity?
        get() = activityReference?.get()

    /**
     * Adds the in-app view to root and records it as a visible nudge position or as general in-app
     * visibility. Returns true on success and false if any step throws, including an unsupported
     * nudge payload type.
     */
    fun addInAppToViewHierarchy(
        root: FrameLayout,
        view: View,
        payload: CampaignPayload,
        sdkInstance: SdkInstance,
        activityName: String,
    ): Boolean {
        // Only one caller at a time runs this attach-then-record sequence.
        synchronized(viewHierarchyLock) {
            return try {
                Logger2.print { "$TAG addInAppToViewHierarchy(): showing campaign ${payload.getCampaignId()} " }

                DistanceInfo.handleFocusedChild(sdkInstance, root.focusedChild)
                root.addView(view)

                // Nudges are tracked by position per activity, other in-apps by the visibility flag
                if (isNudgeCampaign(payload)) {
                    val inAppPosition = when (payload) {
                        is IntrusivePayload -> {
                            payload.getPosition()
                        }

                        is NonIntrusivePayload -> {
                            payload.getInAppPosition()
                        }

                        else -> {
                            throw IllegalArgumentException("Invalid payload type for Non-Intrusive InApp")
                        }
                    }

                    // Moves the position from processing to visible under the passed activity
                    // name. The tracker call below uses the current activity's name instead, and
                    // getCurrentActivityNameOrThrow throws IllegalStateException when no activity
                    // is held, which the catch turns into a false return.
                    updateVisibleNudgePosition(inAppPosition, activityName)

                    BaseListAdapter.getDisplayTracker(sdkInstance)
                        .addShownNudge(payload.getCampaignId(), getCurrentActivityNameOrThrow())
                } else {
                    updateInAppVisibility(true)
                }

                true
            } catch (throwable: Throwable) {
                Logger2.print(1) { "$TAG addInAppToViewHierarchy(): " }
                false
            }
        }
    }

    /**
     * Invoked through the ContextCallback interface. It resets the config-change handler, then the
     * show state of every cache, then calls onAppBackground2 on each controller with the given
     * context.
     */
    override fun attach(context: Context) {
        Logger2.print { "$TAG onAppBackground() : " }

        ConfigChangeHandler.getInstance().reset()

        resetShowInAppShowState()

        for (controller in BaseListAdapter.getControllers().values) {
            controller.onAppBackground2(context)
        }
    }

    /**
     * Creates the set on first use for an activity; adding a position that is already present
     * changes nothing because the value is a set.
     */
    fun addProcessingNudgePosition(position: InAppPosition, activityName: String) {
        Logger2.print { "$TAG addProcessingNudgePosition(): position: $position activity: $activityName" }

        if (processingNudges.containsKey(activityName)) {
            processingNudges[activityName]?.add(position)
        } else {
            processingNudges[activityName] = mutableSetOf(position)
        }
    }

    /**
     * Returns the weakly held activity, or throws ActivityInstanceNotFoundException when none is
     * registered or it was collected.
     */
    @Throws(ActivityNotFoundException::class, ActivityInstanceNotFoundException::class)
    fun getActivityOrThrow(): Activity {
        val activityInstance = currentActivity
        if (activityInstance != null) {
            return activityInstance
        }
        throw ActivityInstanceNotFoundException("Current Activity is Null")
    }

    /**
     * Uses the fully qualified class name, so every instance of one activity class shares the same
     * key in the nudge maps and caches.
     */
    fun getCurrentActivityName(): String? {
        val activityName = currentActivity?.javaClass?.name ?: return null
        Logger2.print { "$TAG getCurrentActivityName() : Activity Name: $activityName" }
        return activityName
    }

    @Throws(IllegalStateException::class)
    fun getCurrentActivityNameOrThrow(): String =
        getCurrentActivityName() ?: throw IllegalStateException("Current activity name is null")

    /**
     * True once three or more distinct positions are visible for the activity. For example, with
     * three positions recorded, size 3 >= 3 blocks further nudges. An activity with no entry
     * returns false.
     */
    fun isVisibleNudgeLimitReached(currentActivityName: String): Boolean {
        val visibleNudgePositions = visibleNudges[currentActivityName] ?: return false

        Logger2.print { "$TAG isNudgePositionProcessing(): visible nudges: ${visibleNudgePositions.size}" }

        return visibleNudgePositions.size >= 3
    }

    /**
     * Returns false when the activity has no entry, as well as when the position is absent.
     */
    fun isNudgePositionProcessing(position: InAppPosition, activityName: String): Boolean {
        val isNudgeProcessing =
            processingNudges[activityName]?.contains(position) ?: false
        Logger2.print { "$TAG isNudgePositionProcessing(): position: $position: isNudgeProcessing: $isNudgeProcessing" }
        return isNudgeProcessing
    }

    fun isNudgePositionVisible(position: InAppPosition, activityName: String): Boolean {
        val isNudgeVisible = visibleNudges[activityName]?.contains(position) ?: false
        Logger2.print { "$TAG isNudgePositionVisible(): $position : $isNudgeVisible : $activityName}" }
        return isNudgeVisible
    }

    /**
     * A newly created activity starts with no processing or visible nudges, even if an earlier
     * instance of the same class left entries behind.
     */
    fun onActivityCreated(activity: Activity) {
        Logger2.print { "$TAG onCreateActivity(): ${activity.javaClass.name}" }
        val activityName = activity.javaClass.name
        clearNudgesCache(activityName)
    }

    /**
     * Besides the nudge caches, each controller's validator drops the state it holds for this
     * activity instance.
     */
    fun onActivityDestroyed(activity: Activity) {
        Logger2.print { "$TAG onDestroyActivity(): ${activity.javaClass.name}" }
        val activityName = activity.javaClass.name
        clearNudgesCache(activityName)

        for (controller in BaseListAdapter.getControllers().values) {
            controller.inAppValidator.clearActivityState(activity)
        }
    }

    /**
     * Passing fromOnResume makes registerActivity skip the ApiCall notification, which is sent
     * only for direct registrations.
     */
    fun onResume(currentActivity: Activity) {
        Logger2.print { "$TAG onResume() : ${currentActivity.javaClass.name}" }
        registerActivity(currentActivity, fromOnResume = true)
    }

    fun registerActivity(activity: Activity, fromOnResume: Boolean = false) {
        Logger2.print { "$TAG registerActivity() : ${activity.javaClass.name}, fromOnResume: $fromOnResume" }

        // Must run before setCurrentActivity, because it compares the previously held activity's
        // name with the new one. For example, if MainActivity is held and DetailActivity arrives,
        // the names differ and show state resets; resuming MainActivity keeps it.
        clearIsShowInAppCalledForInstanceCache(activity)

        setCurrentActivity(activity)
        if (fromOnResume.not()) {
            ApiCall.onActivityRegistered(activity)
        }

        // Every SDK instance drops its context-based in-apps whenever any activity registers,
        // including on each resume.
        for ((_, value) in SdkInstanceHolder.getAllInstances()) {
            BaseListAdapter.getInAppHandler(value).removeContextBasedInApps()
        }
    }

    /**
     * Does nothing when the activity has no entry or the position is not in its set.
     */
    fun removeProcessingNudgePosition(position: InAppPosition, currentActivityName: String) {
        Logger2.print { "$TAG removeProcessingNudgePosition() : Removing from position: $position" }
        processingNudges[currentActivityName]?.remove(position)
    }

    /**
     * Does nothing when the activity has no entry or the position is not in its set.
     */
    fun removeVisibleNudgePosition(position: InAppPosition, currentActivityName: String) {
        Logger2.print { "$TAG removeVisibleNudgePosition() : Removing from position: $position" }
        visibleNudges[currentActivityName]?.remove(position)
    }

    fun updateInAppVisibility(isVisible: Boolean) {
        Logger2.print { "$TAG updateInAppVisibility(): Visibility State: $isVisible" }

        synchronized(visibilityLock) {
            isInAppVisible = isVisible
        }
    }

    /**
     * Registers the InApp module as a listener for app lifecycle changes unless setup is
     * already marked as done.
     */
    fun setupOnAppForeground() {
        // The first check avoids taking the lock once setup has completed.
        Logger2.print { "$TAG setupOnAppForeground() : Will setup module if needed." }
        if (isSetupDone) {
            return
        }

        synchronized(visibilityLock) {
            // Checked again inside the lock, so a caller that waited behind another caller's setup
            // returns without adding the listener a second time.
            if (isSetupDone) {
                return
            }

            Logger2.print { "$TAG setupOnAppForeground() : Starting setup for InApp module" }
            ActivityLayoutBinding.addListener(this)
            isSetupDone = true
        }
    }

    /**
     * Clears the current activity reference if it points to the given activity.
     *
     * @param activity Activity to be removed
     */
    fun unRegisterActivity(activity: Activity) {
        // Clears the reference only when it still points to this exact activity, so a late
        // unregister of an older activity leaves a newer registration in place. Any exception is
        // logged and swallowed.
        try {
            Logger2.print { "$TAG unRegisterActivity() : ${activity.javaClass.name}" }
            if (activityReference?.get() == activity) {
                Logger2.print { "$TAG unRegisterActivity() : setting null" }
                setCurrentActivity(null)
            }
        } catch (throwable: Throwable) {
            Logger2.print(1, throwable) { "$TAG unRegisterActivity() : " }
        }
    }

    /**
     * Resets show state only when the class name of the incoming activity differs from the one
     * still held; a null held name also counts as different.
     */
    private fun clearIsShowInAppCalledForInstanceCache(currentActivity: Activity) {
        Logger2.print { "$TAG clearIsShowInAppCalledForInstanceCache() : " }
        val currentActivityCachedName = getCurrentActivityName()
        if (currentActivityCachedName != currentActivity.javaClass.name) {
            Logger2.print { "$TAG clearIsShowInAppCalledForInstanceCache() : clearing.. $activityNames" }
            resetShowInAppShowState()
        }
    }

    /**
     * Drops the activity's entries from both nudge maps, from every cache's activity cache and
     * from the global activity data. The containsKey checks only skip removals of absent keys.
     */
    private fun clearNudgesCache(activityName: String) {
        Logger2.print { "$TAG clearNudgesCache() : Activity name: $activityName" }

        if (processingNudges.containsKey(activityName)) {
            processingNudges.remove(activityName)
        }

        if (visibleNudges.containsKey(activityName)) {
            visibleNudges.remove(activityName)
        }

        for ((_, value) in BaseListAdapter.getCaches()) {
            value.getActivityCache().remove(activityName)
        }
        InAppGlobalCache.getActivityData().remove(activityName)
    }

    /**
     * Every cache gets the same ScreenInfo with a null name and -1, so no cache carries the
     * previous screen's state forward; failures are logged and not rethrown.
     */
    private fun resetShowInAppShowState() {
        try {
            synchronized(showStateLock) {
                Logger2.print { "$TAG resetShowInAppShowState() : Resetting show state." }

                for (cache in BaseListAdapter.getCaches().values) {
                    cache.setScreenInfo(ScreenInfo(null, -1))
                }
            }
        } catch (throwable: Throwable) {
            Logger2.print(1, throwable) { "$TAG resetShowInAppShowState(): " }
        }
    }

    /**
     * A null argument clears the reference outright rather than wrapping null.
     */
    private fun setCurrentActivity(activity: Activity?) {
        activityReference = if (activity == null) {
            null
        } else {
            WeakReference(activity)
        }
    }

    /**
     * The position leaves the processing set first and then joins the visible set, which is
     * created on first use. A position that was never marked as processing is still added as
     * visible.
     */
    private fun updateVisibleNudgePosition(position: InAppPosition, currentActivityName: String) {
        Logger2.print { "$TAG updateVisibleNudgePosition(): position: $position activity: $currentActivityName" }
        processingNudges[currentActivityName]?.remove(position)

        if (visibleNudges.containsKey(currentActivityName)) {
            visibleNudges[currentActivityName]?.add(position)
        } else {
            visibleNudges[currentActivityName] =
                mutableSetOf(position)
        }
    }
}
