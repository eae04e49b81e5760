/*
 * Column names for notification records linking a campaign id and notification id with a ttl and
 * sent time; `columns` lists all five.
 */
package db.columns

internal object NotificationColumns {

    const val ID = "_id"

    const val CAMPAIGN_ID = "campaign_id"

    const val TTL = "ttl"

    const val NOTIFICATION_ID = "notification_id"

    const val SENT_TIME = "sent_time"

    private val COLUMNS = arrayOf(ID, CAMPAIGN_ID, TTL, NOTIFICATION_ID, SENT_TIME)

    val columns: Array<String>
        get() = COLUMNS
}
