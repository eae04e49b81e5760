package com.raldalin.i8birdies.roundtracking

import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.manager.UserManager
import java.net.URLEncoder
import kotlinx.coroutines.delay

/**
 * Adds the token and an encrypted key as query parameters. Returns the bare URL when there is no
 * data package or token, or when building the query fails.
 */
private fun withAuthParams(path: String): String {
    val baseUrl = CommonApiRequestUtil.getApiBaseUrl() + path
    val userManager = UserManager
    val security = userManager.dataPackage ?: return baseUrl
    val token = userManager.token ?: return baseUrl

    val key = security.encryptString(CommonApiRequestUtil.formatErrorImageId().toString())
    return kotlin.runCatching {
        String.format("%s?token=%s&key=%s", baseUrl, URLEncoder.encode(token, "UTF-8"),
                URLEncoder.encode(key, "UTF-8"))
    }.getOrNull() ?: baseUrl
}
fun LocalRoundId.roundTrackingUrl(): String {
    return withAuthParams("/media/roundTracking/$id")
}

suspend fun replaySpaceTimes(spaceTimes: List<SpaceTime>, getPlaybackSpeedMultiplier: () -> Float,
    shouldStop: () -> Boolean, onForward: suspend (SpaceTime) -> Unit) {
    if (spaceTimes.isEmpty()) return

    var lastTimestamp = spaceTimes.first().timestamp
    spaceTimes.forEach {
        // Checked before the wait, so a stop requested during a delay still forwards that point.
        if (shouldStop()) return
        val delayTime = it.timestamp - lastTimestamp
        val multiplier = getPlaybackSpeedMultiplier()
        // Equal or backward timestamps, or a multiplier of zero or less, skip the wait and forward
        // at once.
        if (delayTime > 0 && multiplier > 0) {
            // Example: a gap of 2000 between timestamps at multiplier 2.0 waits 1000 ms.
            val dilatedDelayTime = (delayTime / multiplier).toLong()
            delay(dilatedDelayTime)
        }

        onForward(it)
        lastTimestamp = it.timestamp
    }
}
