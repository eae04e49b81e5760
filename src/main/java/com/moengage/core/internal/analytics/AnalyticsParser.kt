package com.moengage.core.internal.analytics

import app.analytics.TrafficSource
import app.analytics.UserSession
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.utils.JsonObjectBuilder
import com.moengage.core.internal.utils.isNullOrEmpty
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.json.JSONArray
import org.json.JSONObject

// Reads the traffic source from the first entry of the session's source array, if present.
private fun getSourceFromSession(sessionJson: JSONObject): TrafficSource? {
    return if (sessionJson.has("source_array")) {
        // An empty source_array makes getJSONObject(0) throw; the caller catches it and the whole
        // session becomes null. Only the first entry is ever read.
        trafficSourceFromJson(sessionJson.getJSONArray("source_array").getJSONObject(0))
    } else {
        null
    }
}

/**
 * Converts the [sourceJson] to [TrafficSource]. Returns null in case of parsing error.
 */
internal fun trafficSourceFromJson(sourceJson: JSONObject): TrafficSource? {
    try {
        return Json.decodeFromString<TrafficSource>(sourceJson.toString())
    } catch (e: Throwable) {
        Logger.print(1, e) { "Core_AnalyticsParser fromJson() : " }
        return null
    }
}

/**
 * Converts the [source] to JsonObject. Returns null in case of parsing error or if [source] is null.
 */
internal fun trafficSourceToJson(source: TrafficSource?): JSONObject? {
    if (source == null) {
        return null
    }
    try {
        val json = Json { encodeDefaults = false }
        return JSONObject(json.encodeToString(source))
    } catch (e: Throwable) {
        Logger.print(1, e) { "Core_AnalyticsParser trafficSourceToJson() : " }
        return null
    }
}

/**
 * Converts an instance of [UserSession] to JSONObject.
 */
internal fun userSessionToJson(session: UserSession): JSONObject? {
    return try {
        val userSessionBuilder = JsonObjectBuilder()
        userSessionBuilder.putString("session_id", session.sessionId)
            .putString("start_time", session.startTime)
            .putLong("last_interaction_time", session.lastInteractionTime)
        val trafficSourceArray = JSONArray()
        val trafficSourceJson = trafficSourceToJson(session.source)
        // A null or empty source is left out, so the array holds at most one entry.
        if (!trafficSourceJson.isNullOrEmpty()) {
            trafficSourceArray.put(trafficSourceJson)
        }
        // The key is written only when the array has an entry. An empty array would make the
        // reader throw at index 0, while a missing key reads back as a null source.
        if (trafficSourceArray.length() > 0) {
            userSessionBuilder.putArray("source_array", trafficSourceArray)
        }
        userSessionBuilder.build()
    } catch (e: Throwable) {
        Logger.print(1, e) { "Core_AnalyticsParser userSessionToJson() : " }
        null
    }
}

/**
 * Converts a non-empty string to [UserSession]. Returns null in case of exception or invalid data.
 */
internal fun userSessionFromJsonString(jsonString: String?): UserSession? {
    // Null or blank input returns null without logging.
    if (jsonString.isNullOrBlank()) {
        return null
    }
    try {
        val sessionJson = JSONObject(jsonString)
        // A missing key or a non-numeric last_interaction_time throws here and ends in the null
        // return below.
        val sessionId = sessionJson.getString("session_id")
        val sessionStartTime = sessionJson.getString("start_time")
        val sessionSource = getSourceFromSession(sessionJson)
        val lastInteractionTime =
            sessionJson.getLong("last_interaction_time")

        return UserSession(
            sessionId = sessionId,
            startTime = sessionStartTime,
            source = sessionSource,
            lastInteractionTime = lastInteractionTime
        )
    } catch (e: Throwable) {
        Logger.print(1, e) { "Core_AnalyticsParser userSessionFromJsonString() : " }
    }

    return null
}
