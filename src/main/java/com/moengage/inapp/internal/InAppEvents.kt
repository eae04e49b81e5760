/*
 * Builds campaign properties for in-app lifecycle events and sends each event through Analytics,
 * tagged with the instance id of the given SdkInstance. Each function starts from a fresh
 * MoEProperties holding the campaign id, name and type, adds attributes specific to its event,
 * then tracks a fixed event name. Shown and auto-dismiss events are marked non-interactive; click
 * and dismiss events are not, and only those two can carry a widget id.
 */
package com.moengage.inapp.internal

import android.content.Context
import com.moengage.core.MoEProperties
import com.moengage.core.analytics.Analytics
import com.moengage.core.internal.model.SdkInstance
import inappmeta.InAppConfigMeta
import inappmodel.InAppPayload

internal fun trackAutoDismiss(
    context: Context,
    sdkInstance: SdkInstance,
    inAppConfigMeta: InAppConfigMeta,
    dismissReason: String
) {
    // Campaign fields come from the config meta instead of a payload, and dismissReason is stored
    // under the "source" attribute.
    val inAppProperties = MoEProperties().apply {
        addCampaignAttributes(
            campaignId = inAppConfigMeta.campaignId,
            campaignName = inAppConfigMeta.campaignName,
            campaignType = inAppConfigMeta.campaignType
        )
        addAttribute("source", dismissReason)
        markNonInteractive()
    }
    Analytics.trackEvent(
        context,
        "MOE_IN_APP_AUTO_DISMISS",
        inAppProperties,
        sdkInstance.instanceMeta.instanceId
    )
}

internal fun trackClick(
    context: Context,
    sdkInstance: SdkInstance,
    data: InAppPayload,
    widgetId: Any?
) {
    val moeProperties = MoEProperties().apply {
        addCampaignAttributes(data.campaignId, data.campaignName, data.campaignType)
        // Only a positive Int or a non-blank String is recorded: a widgetId of 0, -3, "", "  ",
        // null or a Long such as 5L leaves widget_id out.
        if ((widgetId is Int && widgetId > 0) || (widgetId is String && widgetId.isNotBlank())) {
            addAttribute("widget_id", widgetId)
        }
    }
    Analytics.trackEvent(
        context,
        "MOE_IN_APP_CLICKED",
        moeProperties,
        sdkInstance.instanceMeta.instanceId
    )
}

internal fun trackDismiss(
    context: Context,
    sdkInstance: SdkInstance,
    data: InAppPayload,
    widgetId: Any?
) {
    val moeProperties = MoEProperties().apply {
        addCampaignAttributes(data.campaignId, data.campaignName, data.campaignType)
        // Uses the same widget filter as clicks, so an id of 0 or a blank string leaves widget_id
        // out.
        if ((widgetId is Int && widgetId > 0) || (widgetId is String && widgetId.isNotBlank())) {
            addAttribute("widget_id", widgetId)
        }
    }
    Analytics.trackEvent(
        context,
        "MOE_IN_APP_DISMISSED",
        moeProperties,
        sdkInstance.instanceMeta.instanceId
    )
}

internal fun trackShown(context: Context, sdkInstance: SdkInstance, data: InAppPayload) {
    val properties = MoEProperties().apply {
        addCampaignAttributes(data.campaignId, data.campaignName, data.campaignType)
        markNonInteractive()
    }
    Analytics.trackEvent(
        context,
        "MOE_IN_APP_SHOWN",
        properties,
        sdkInstance.instanceMeta.instanceId
    )
}
