/*
 * Holds the ordered key lists used to look up each traffic-source field, with the utm_-prefixed
 * name first and the bare name as fallback; each getter returns the same shared list every call.
 */
package com.moengage.core.internal.analytics

/**
 * Order matters because callers take the first key present, so "utm_source" wins over "source"
 * when both appear.
 */
private val sourceKeys = listOf("utm_source", "source")
private val campaignKeys = listOf("utm_campaign", "campaign")
private val mediumKeys = listOf("utm_medium", "medium")
private val idKeys = listOf("utm_id", "id")
private val contentKeys = listOf("utm_content", "content")
private val termKeys = listOf("utm_term", "term")

internal fun getIdKeys(): List<String> {
    return idKeys
}

internal fun getSourceKeys(): List<String> {
    return sourceKeys
}

internal fun getMediumKeys(): List<String> {
    return mediumKeys
}

internal fun getCampaignKeys(): List<String> {
    return campaignKeys
}

internal fun getTermKeys(): List<String> {
    return termKeys
}

internal fun getContentKeys(): List<String> {
    return contentKeys
}
