/*
 * Column names for a key/value table that also stores a timestamp per row; `columns` lists all
 * four.
 */
package db.columns

internal object KeyValueColumns {

    const val ID = "_id"

    const val KEY = "key"

    const val VALUE = "value"

    const val TIME_STAMP = "timestamp"

    private val COLUMNS = arrayOf(ID, KEY, VALUE, TIME_STAMP)

    val columns: Array<String>
        get() = COLUMNS
}
