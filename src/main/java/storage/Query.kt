/*
 * Groups the parts of a database query; the where clause may be null and limit defaults to -1.
 */
package storage

internal class Query(
    val projection: Array<String>,
    val whereClause: WhereClause?,
    val groupBy: String? = null,
    val having: String? = null,
    val orderBy: String? = null,
    val limit: Int = -1
)
