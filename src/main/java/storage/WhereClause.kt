/*
 * Pairs a selection string with its arguments; either one may be null.
 */
package storage

internal class WhereClause(
    val selection: String?,
    val selectionArgs: Array<String>?
)
