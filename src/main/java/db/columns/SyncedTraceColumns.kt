/*
 * Column names for traces stored with the time they were synced; `columns` lists all three.
 */
package db.columns

internal object SyncedTraceColumns {

    const val ID = "_id"

    const val TRACE = "trace"

    const val SYNCED_TIME = "synced_time"

    private val COLUMNS = arrayOf(ID, TRACE, SYNCED_TIME)

    val columns: Array<String>
        get() = COLUMNS
}
