/*
 * Column names for named tracked values with a datatype; TRACK_TIME maps to the column
 * last_tracked_time.
 */
package db.columns

internal object TrackedValueColumns {

    const val ID = "_id"

    const val NAME = "name"

    const val VALUE = "value"

    const val TRACK_TIME = "last_tracked_time"

    const val DATATYPE="datatype"

    private val COLUMNS = arrayOf(ID, NAME, VALUE, TRACK_TIME, DATATYPE)

    val columns: Array<String>
        get() = COLUMNS
}
