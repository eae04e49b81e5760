/*
 * Treats a missing source, or one whose fields are all null or empty, as empty; sourceUrl is not
 * checked.
 */
package app.analytics

fun TrafficSource?.isEmpty(): Boolean {
    this ?: return true

    return source.isNullOrEmpty() &&
            medium.isNullOrEmpty() &&
            campaignName.isNullOrEmpty() &&
            campaignId.isNullOrEmpty() &&
            content.isNullOrEmpty() &&
            term.isNullOrEmpty() &&
            extras.isEmpty()
}
