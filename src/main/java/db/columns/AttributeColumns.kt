/*
 * Column names for a table of named attribute values; `columns` lists id, name and value in that
 * order.
 */
package db.columns

internal object AttributeColumns {

    const val ID = "_id"

    const val ATTRIBUTE_NAME = "attribute_name"

    const val ATTRIBUTE_VALUE = "attribute_value"

    private val COLUMNS =  arrayOf(ID, ATTRIBUTE_NAME, ATTRIBUTE_VALUE)

    val columns: Array<String>
        get() = COLUMNS
}
