/*
 * Column names for stored campaign payloads with their expiry time; `columns` returns the same
 * array instance on every call.
 */
package db.columns

internal object CampaignColumns {

    const val ID = "_id"

    const val CAMPAIGN_ID = "campaign_id"

    const val CAMPAIGN_PAYLOAD = "campaign_payload"

    const val EXPIRY_TIME="expiry_time"

    private val COLUMNS = arrayOf(ID, CAMPAIGN_ID, CAMPAIGN_PAYLOAD,EXPIRY_TIME)

    val columns: Array<String>
        get() = COLUMNS
}
