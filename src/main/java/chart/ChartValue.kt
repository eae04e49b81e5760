package chart

/**
 * A chart value that carries data of the app's own beside its number, e.g. the round a column
 * stands for.
 */
interface ChartValue {
    val payload: Any?

    /** The payload's extra data, for a label renderer. */
    fun getExtraData(): Any? = payload
}
