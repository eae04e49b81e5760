/*
 * Holds one crash record: numeric id, trace text, time value and string crash id.
 */
package crash

data class CrashData(
    val id: Int,
    val trace: String,
    val time: Long,
    val crashId: String
)
