/*
 * Column names for event rows with a gtime value and details; `columns` lists all three.
 */
package db.columns

internal object EventColumns {

    const val ID = "_id"

    const val GTIME = "gtime"

    const val DETAILS = "details"

    private val COLUMNS = arrayOf(ID, GTIME, DETAILS)

    val columns: Array<String>
        get() = COLUMNS
}
