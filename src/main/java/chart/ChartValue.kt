package chart

/**
 * A chart value that carries data of the app's own beside its number, e.g. the round a column
 * stands for.
 */
interface ChartValue {
    fun getPayload(): Any?

    /** The payload's extra data, for a label renderer. */
    fun getExtraData(): Any? = getPayload()
}
