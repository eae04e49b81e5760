package db.columns

/**
 * Column names for stored request payloads with request id and timestamp, kept in a companion
 * object, so they are read as RequestColumns.ID without an instance.
 */
class RequestColumns{

    companion object {

        const val ID = "_id"

        const val TIME_STAMP = "timestamp"

        const val REQUEST_ID = "request_id"

        const val PAYLOAD = "payload"

        private val COLUMNS = arrayOf(ID, TIME_STAMP, REQUEST_ID, PAYLOAD)

        val columns get() = COLUMNS
    }


}
