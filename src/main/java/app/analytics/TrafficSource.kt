/*
 * Holds the attribution fields of a visit for kotlinx.serialization, under a fixed serial name,
 * with snake_case keys for the campaign and URL fields and every field optional.
 */
package app.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.internal.model.analytics.TrafficSource")
class TrafficSource(
    val source: String? = null,
    val medium: String? = null,
    @SerialName("campaign_name")
    val campaignName: String? = null,
    @SerialName("campaign_id")
    val campaignId: String? = null,
    @SerialName("source_url")
    private val sourceUrl: String? = null,
    val content: String? = null,
    val term: String? = null,
    val extras: Map<String, String> = emptyMap()
) {
    companion object {
        /**
         * Every field takes its default, so all strings are null and extras is an empty map.
         */
        fun createEmpty() = TrafficSource()
    }

    /**
     * Value equality over every field except sourceUrl, so sources differing only in that URL
     * count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TrafficSource

        if (source != other.source) return false
        if (medium != other.medium) return false
        if (campaignName != other.campaignName) return false
        if (content != other.content) return false
        if (term != other.term) return false
        if (campaignId != other.campaignId) return false
        if (extras != other.extras) return false

        return true
    }

    override fun hashCode(): Int {
        // A constant hash stays consistent with equals for any pair of instances.
        return 0
    }

    override fun toString(): String {
        return "TrafficSource(campaignId=$campaignId, source=$source, medium=$medium, campaignName=$campaignName, sourceUrl=$sourceUrl, content=$content, term=$term, extras=$extras)"
    }
}
