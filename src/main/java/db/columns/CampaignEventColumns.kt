/*
 * Column names for campaign events: EventColumns' gtime and details plus campaign_id; `columns`
 * lists all four.
 */
package db.columns

internal object CampaignEventColumns {

    const val ID = "_id"

    const val GTIME = "gtime"

    const val DETAILS = "details"

    const val CAMPAIGN_ID = "campaign_id"

    private val COLUMNS = arrayOf(ID, GTIME, DETAILS, CAMPAIGN_ID)

    val columns: Array<String>
        get() = COLUMNS
}
