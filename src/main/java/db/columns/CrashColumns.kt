/*
 * Column names for stored crash traces with their crash time and id; `columns` lists all four.
 */
package db.columns

internal object CrashColumns {

    /**
     * The const names are resolved before this array is built, so declaring them below it still
     * fills it with their strings.
     */
    private val COLUMNS = arrayOf(ID, TRACE, CRASH_TIME, CRASH_ID)

    const val ID = "_id"
    const val TRACE = "trace"
    const val CRASH_TIME = "crash_time"
    const val CRASH_ID = "crash_id"

    val columns: Array<String>
        get() = COLUMNS

}
