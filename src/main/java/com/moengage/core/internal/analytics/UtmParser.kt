/*
 * Builds a TrafficSource from an opened activity's URI query parameters or, failing that, its
 * intent extras. Each standard field takes the value of the first key from its UtmKeys list that
 * is present, while campaign attributes gather every name listed in the remote analytics config's
 * utmParameters. fromActivityMeta tries the URI first and returns that result if non-empty, then
 * the extras, and otherwise an empty source.
 */
package com.moengage.core.internal.analytics

import android.net.Uri
import android.os.Bundle
import app.analytics.TrafficSource
import app.analytics.isEmpty
import com.moengage.core.internal.ApiCallback
import com.moengage.core.internal.model.ActivityMeta
import com.moengage.core.internal.model.SdkInstance

class UtmParser(private val sdkInstance: SdkInstance) {
    fun fromActivityMeta(activityMeta: ActivityMeta): TrafficSource {
        ApiCallback()

        var trafficSource: TrafficSource

        val uri = activityMeta.uri
        if (uri != null) {
            trafficSource = fromUri(uri)
            // A URI result that isEmpty reports as empty falls through to the extras; extras are
            // never merged into a non-empty URI result.
            if (!trafficSource.isEmpty()) return trafficSource
        }

        val extras = activityMeta.extras
        if (extras != null) {
            trafficSource = fromExtras(extras)
            if (!trafficSource.isEmpty()) return trafficSource
        }

        return TrafficSource.empty()
    }

    fun fromExtras(extras: Bundle): TrafficSource {
        // Without a key set no lookup can run, so an empty source is returned.
        val extraKeySet = extras.keySet() ?: return TrafficSource.empty()
        val source = findExtra(extras, extraKeySet, getSourceKeys())
        val medium = findExtra(extras, extraKeySet, getMediumKeys())
        val campaign = findExtra(extras, extraKeySet, getCampaignKeys())
        val id = findExtra(extras, extraKeySet, getIdKeys())
        val content = findExtra(extras, extraKeySet, getContentKeys())
        val term = findExtra(extras, extraKeySet, getTermKeys())
        val campaignAttributes = extractExtras(extras)

        // Extras carry no campaign URL, so that slot is null, unlike fromUri, which stores the
        // full URI string.
        return TrafficSource(source, medium, campaign, id, null, content, term, campaignAttributes)
    }

    fun fromUri(uri: Uri): TrafficSource {
        val queryParamKeys = uri.queryParameterNames ?: return TrafficSource.empty()
        return TrafficSource(
            source = findQueryParam(uri, getSourceKeys(), queryParamKeys),
            medium = findQueryParam(uri, getMediumKeys(), queryParamKeys),
            campaign = findQueryParam(uri, getCampaignKeys(), queryParamKeys),
            id = findQueryParam(uri, getIdKeys(), queryParamKeys),
            campaignUrl = uri.toString(),
            content = findQueryParam(uri, getContentKeys(), queryParamKeys),
            term = findQueryParam(uri, getTermKeys(), queryParamKeys),
            campaignAttributes = extractQueryParams(uri)
        )
    }

    private fun findQueryParam(uri: Uri, keys: List<String>, queryParamKeys: Set<String>): String? {
        for (key in keys) {
            // For "?source=ads&utm_source=mail" this returns "mail", because "utm_source" is
            // checked first regardless of query order.
            if (queryParamKeys.contains(key)) return uri.getQueryParameter(key)
        }

        return null
    }

    private fun extractQueryParams(uri: Uri): HashMap<String, String> {
        val map = hashMapOf<String, String>()
        // Only names configured remotely are captured, and parameters absent from the URI are
        // skipped rather than stored.
        for (utm in sdkInstance.remoteConfig.analyticsConfig.utmParameters) {
            uri.getQueryParameter(utm)?.let {
                map[utm] = it
            }
        }

        return map
    }

    private fun findExtra(extras: Bundle, extraKeySet: Set<String>, keys: List<String>): String? {
        for (key in keys) {
            // The first matching key returns at once, so a value that isn't a String yields null
            // here without trying the fallback key.
            if (extraKeySet.contains(key)) return extras.getString(key)
        }

        return null
    }

    private fun extractExtras(extras: Bundle): HashMap<String, String> {
        val map = hashMapOf<String, String>()
        for (utm in sdkInstance.remoteConfig.analyticsConfig.utmParameters) {
            extras.getString(utm)?.let {
                map[utm] = it
            }
        }

        return map
    }
}
