/*
 * Keeps the last in-app campaigns shown so they can be dismissed and shown again when the current
 * activity's orientation changes. Popup and self-handled campaigns go into a nudge cache in
 * InAppRepository, keyed by activity class name; any other campaign fills a single general slot.
 * onConfigurationChanged compares the stored activity name and orientation with the current
 * activity, re-renders the cached campaigns, and only then records the new values, because the
 * comparison needs the old ones. A failure while saving or recording clears both caches, and one
 * shared instance comes from getInstance.
 */
package com.moengage.inapp.internal

import android.app.Activity
import com.moengage.core.internal.SdkInstanceHolder
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.utils.runOnMainThread
import com.moengage.inapp.internal.repository.InAppRepository
import configmeta.ConfigChangeMeta
import configmeta.InAppMeta
import configmeta.NudgeInAppMeta
import configmeta.PopupInAppMeta
import configmeta.SelfHandledInAppMeta
import payload.CampaignPayload

/**
 * The private constructor means callers go through getInstance, so the cache handling and
 * configChangeMeta are shared by every caller.
 */
internal class ConfigChangeHandler private constructor() {

    private val tag = "InApp_9.1.0_ConfigurationChangeHandler"

    /**
     * Holds meta about the config change.
     */
    private val configChangeMeta = ConfigChangeMeta()

    /**
     * Saves the shown InApp: popup and self-handled InApps go to the nudge cache, any other
     * becomes the general InApp.
     */
    fun saveLastInAppShownData(campaignPayload: CampaignPayload, sdkInstance: SdkInstance) {
        try {
            sdkInstance.logger.log {
                "$tag saveLastInAppShownData() : Saving last in-app shown data: ${campaignPayload.campaignId}" +
                    " ${campaignPayload.campaignType.name}"
            }
            val inAppConfig = campaignPayload.currentInAppMeta(sdkInstance)
            // Popup and self-handled metas return early, so a campaign never lands in both the
            // nudge cache and the general slot.
            if (inAppConfig is PopupInAppMeta || inAppConfig is SelfHandledInAppMeta) {
                InAppRepository.addNudge(inAppConfig)
                return
            }
            InAppRepository.setGeneralInApp(inAppConfig)
        } catch (t: Throwable) {
            // Clearing both caches on any failure leaves nothing half-saved for a later
            // orientation change to re-render.
            sdkInstance.logger.log(1, t) { "$tag saveLastInAppShownData() : resetting" }
            clearInAppCache()
        }
    }

    /**
     * For each nudge cached under this activity's class name, this resolves its SdkInstance by
     * instanceId, asks that instance's view handler to dismiss it, then posts a re-show.
     */
    private fun dismissAndReRenderNudgeCampaigns(activity: Activity, shouldDismissInApp: Boolean) {
        Logger.print {
            "$tag dismissAndReRenderNudgeCampaignsIfRequired() : Dismissing Nudge InApp campaigns" +
                " & Clearing Cache, shouldDismissInApp: $shouldDismissInApp "
        }
        val activityName = activity.javaClass.name
        // When shouldDismissInApp is false, nudges are neither dismissed nor re-rendered.
        if (!shouldDismissInApp) {
            return
        }
        // The nudge cache is keyed by activity class name, so a missing entry means nothing was
        // shown on this activity.
        val nudgeList = InAppRepository.getNudgesCache()[activityName] ?: return
        nudgeList.forEach {
            // return@forEach only skips a nudge whose instance is gone; the remaining nudges are
            // still handled.
            val sdkInstance = SdkInstanceHolder.getSdkInstance(it.instanceId) ?: return@forEach
            sdkInstance.logger.log { "$tag dismissAndReRenderNudgeCampaignsIfRequired() : Dismissing Nudge:$it" }
            InAppInstanceProvider.getControllerForInstance(sdkInstance).viewHandler.dismissInApp(activity, it)
            // The re-show is posted to the main thread, while the dismissal runs on the caller's
            // thread.
            runOnMainThread {
                showInApp(activity, sdkInstance, it)
            }
        }
    }

    /**
     * This is called from [onConfigurationChanged].
     * On an orientation change it dismisses and re-renders the InApps if required.
     * @param currentActivity Current visible activity.
     * @param shouldDismissInApp InApp should be dismissed or not.
     */
    private fun handleOrientationChange(currentActivity: Activity, shouldDismissInApp: Boolean) {
        Logger.print { "$tag handleInAppsOnOrientationChange() : Dismiss & Re-render InApp if required" }
        // This returns early when the activity differs from the recorded one, including the first
        // call after resetConfigChangeMeta, when the recorded name is null.
        if (!isOrientationChanged(currentActivity)) {
            return
        }
        Logger.print { "$tag handleInAppsOnOrientationChange() : Orientation of Activity is changed" }
        dismissAndReRenderNudgeCampaigns(currentActivity, shouldDismissInApp)
        val inAppIdentifier = InAppRepository.getGeneralInApp() ?: return
        val instance = SdkInstanceHolder.getSdkInstance(inAppIdentifier.instanceId) ?: return
        // Unlike nudges, the general in-app is shown again even when shouldDismissInApp is false;
        // only the dismissal is skipped.
        if (shouldDismissInApp) {
            InAppInstanceProvider.getControllerForInstance(instance).viewHandler
                .dismissInApp(currentActivity, inAppIdentifier)
        }
        showInApp(currentActivity, instance, inAppIdentifier)
    }

    /**
     * Convenience method to determine whether the orientation is changed or not.
     */
    private fun isOrientationChanged(activity: Activity): Boolean {
        // Example: with the recorded name "A" and orientation 1, activity "A" now at orientation 2
        // gives true, while activity "B" gives false whatever its orientation.
        return (activity.javaClass.name == configChangeMeta.activityName &&
            configChangeMeta.orientation != activity.resources.configuration.orientation)
    }

    /**
     * Updates the activity orientation data in meta.
     * @param activity The current activity on top (resumed).
     */
    private fun updateActivityData(activity: Activity) {
        try {
            val activityName = activity.javaClass.name
            if (activityName != configChangeMeta.activityName) {
                configChangeMeta.activityName = activityName
            }
            // The orientation is written on every call, so the next comparison is made against
            // this call's value.
            configChangeMeta.orientation = activity.resources.configuration.orientation
            Logger.print {
                "$tag updateActivityData() : configChangeMeta: configChangeMeta:" +
                    "[${configChangeMeta.activityName}, ${configChangeMeta.orientation}]"
            }
        } catch (t: Throwable) {
            Logger.print(1, t) { "$tag updateActivityData() : exception encountered, resetting data" }
            // Only the caches are cleared here; configChangeMeta keeps whatever it held before the
            // failure.
            clearInAppCache()
        }
    }

    /**
     * The null name stops isOrientationChanged from matching any activity until updateActivityData
     * records one.
     */
    internal fun resetConfigChangeMeta() {
        configChangeMeta.apply {
            activityName = null
            orientation = -1
        }
    }

    internal fun clearGeneralInAppFromConfigCache() {
        Logger.print { "$tag clearGeneralInAppFromConfigCache(): Removing General InApp From Config Cache" }
        InAppRepository.setGeneralInApp(null)
    }

    fun onConfigurationChanged(shouldDismissInApp: Boolean) {
        Logger.print { "$tag onConfigurationChanged() : $shouldDismissInApp " }
        val currentActivity = InAppModuleManager.getCurrentActivity() ?: return
        handleOrientationChange(currentActivity, shouldDismissInApp)
        updateActivityData(currentActivity)
    }

    fun clearNudgeInAppConfigCache(inAppConfigMeta: InAppMeta) {
        try {
            Logger.print { "$tag clearNudgeInAppConfigCache(): Removing InApp, ${inAppConfigMeta.campaignId}" }
            // The lookup uses the currently visible activity's name, not an activity stored with
            // the meta, and removes the first cached nudge whose campaignId matches.
            val nudgeList =
                InAppRepository.getNudgesCache()[InAppModuleManager.getCurrentActivityName()] ?: return
            nudgeList.find { it.campaignId == inAppConfigMeta.campaignId }?.let {
                InAppRepository.removeNudge(it)
            }
        } catch (t: Throwable) {
            Logger.print(1, t) { "$tag clearNudgeInAppConfigCache():" }
        }
    }

    /**
     * Shows the InApp on config change.
     * @param activity Activity to show the InApp on.
     * @param sdkInstance Instance the InApp belongs to.
     * @param inAppMeta Meta of the InApp to be shown.
     */
    fun showInAppOnConfigurationChange(activity: Activity, sdkInstance: SdkInstance, inAppMeta: InAppMeta) {
        val logger = sdkInstance.logger
        logger.log {
            "$tag showInAppOnConfigurationChange() : Will try to show in-app," +
                " ${InAppRepository.getGeneralInApp()}"
        }
        try {
            // The last-shown record is updated before the orientation check, so it changes even
            // when the campaign is then dropped.
            InAppInstanceProvider.getControllerForInstance(sdkInstance).viewHandler.updateLastShown(
                activity.javaClass.name,
                inAppMeta.campaignId
            )
            // The check reads the orientation stored in configChangeMeta rather than the
            // activity's live configuration.
            if (!isOrientationSupported(configChangeMeta.orientation, inAppMeta.supportedOrientations)) {
                logger.log {
                    "$tag showInAppOnConfigurationChange() : ${inAppMeta.campaignId} is not" +
                        " supported in current orientation."
                }
                // An unsupported popup or self-handled campaign loses only its nudge entry; any
                // other type marks in-app visibility false and empties the general slot.
                if (inAppMeta is SelfHandledInAppMeta || inAppMeta is PopupInAppMeta) {
                    clearNudgeInAppConfigCache(inAppMeta)
                } else {
                    InAppModuleManager.updateInAppVisibility(false)
                    clearGeneralInAppFromConfigCache()
                }
                return
            }
            // Only NudgeInAppMeta gets a view rebuilt; any other meta ends after the last-shown
            // update and orientation check.
            when (inAppMeta) {
                is NudgeInAppMeta -> {
                    val nudgeDef = InAppInstanceProvider.getControllerForInstance(sdkInstance).viewHandler.getNudgeView(
                        inAppMeta.viewCallback,
                        activity.applicationContext.deviceType()
                    )
                    // The cached entry is dropped when no view could be built or the user has
                    // moved to another activity since the call was made.
                    if (nudgeDef == null || activity.javaClass.name != InAppModuleManager.getCurrentActivityName()) {
                        if (inAppMeta is SelfHandledInAppMeta) {
                            clearNudgeInAppConfigCache(inAppMeta)
                        } else {
                            InAppModuleManager.updateInAppVisibility(false)
                            clearGeneralInAppFromConfigCache()
                        }
                    } else {
                        InAppInstanceProvider.getControllerForInstance(sdkInstance).viewHandler.showNudgeView(
                            activity,
                            nudgeDef,
                            inAppMeta.viewCallback,
                            true
                        )
                    }
                }
                else -> {
                }
            }
        } catch (t: Throwable) {
            logger.log(1, t) { "$tag showInAppOnConfigurationChange() : " }
        }
    }

    /**
     * This empties the nudge lists of every activity, not just the current one.
     */
    private fun clearInAppCache() {
        InAppRepository.apply {
            setGeneralInApp(null)
            getNudgesCache().clear()
        }
    }

    companion object {
        private var instance: ConfigChangeHandler? = null

        /**
         * The first check avoids taking the lock once the instance exists, and the second check
         * inside the lock keeps racing callers from creating two instances.
         */
        fun getInstance(): ConfigChangeHandler {
            return instance ?: synchronized(ConfigChangeHandler::class.java) {
                return instance ?: ConfigChangeHandler().also {
                    instance = it
                }
            }
        }
    }
}
