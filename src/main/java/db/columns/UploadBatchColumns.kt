/*
 * Column names for upload batch data with a retry count and reason; DATA uses the batch_data name
 * that BidBatchColumns uses too.
 */
package db.columns

internal object UploadBatchColumns {

    const val ID = "_id"

    const val DATA = "batch_data"

    const val RETRY_COUNT = "retry_count"

    const val RETRY_REASON = "retry_reason"

    private val COLUMNS = arrayOf(ID, DATA, RETRY_COUNT, RETRY_REASON)

    val columns: Array<String>
        get() = COLUMNS
}
