/*
 * Column names for trigger campaigns: campaign id, module, trigger path, primary and last primary
 * event, campaign expiry, and time allowed for a secondary event; `columns` lists all eight.
 */
package db.columns

internal object TriggerCampaignColumns {

    const val ID = "_id"

    const val CAMPAIGN_ID = "campaign_id"

    const val MODULE = "module"

    /**
     * The stored column name ends in "_path", which the constant's name leaves out.
     */
    const val TRIGGER_CAMPAIGN = "trigger_campaign_path"

    const val PRIMARY_EVENT_TIME = "primary_event_time"

    const val CAMPAIGN_EXPIRY_TIME = "campaign_expiry_time"

    const val TIME_FOR_SECONDARY_EVENT = "time_for_secondary_event"

    const val LAST_PRIMARY_EVENT = "last_primary_event"

    private val COLUMNS = arrayOf(ID, CAMPAIGN_ID, MODULE, TRIGGER_CAMPAIGN, PRIMARY_EVENT_TIME, CAMPAIGN_EXPIRY_TIME, TIME_FOR_SECONDARY_EVENT, LAST_PRIMARY_EVENT)

    val columns: Array<String>
        get() = COLUMNS
}
