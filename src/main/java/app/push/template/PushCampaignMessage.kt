/*
 * Holds one push campaign message: its ids, expiry and raw payload string.
 */
package app.push.template

class PushCampaignMessage(
    val id: Long,
    val campaignId: String,
    val expiry: Long,
    val payload: String
)
