/*
 * Column names for rows of batch data stored with a bid; `columns` lists all three.
 */
package db.columns

internal object BidBatchColumns {

    const val ID = "_id"

    const val DATA = "batch_data"

    const val BID = "bid"

    private val COLUMNS = arrayOf(ID, DATA, BID)

    val columns: Array<String>
        get() = COLUMNS
}
