package chart;

/**
 * A chart value that carries data of the app's own beside its number, e.g. the round a column
 * stands for.
 */
public interface ChartValue {
    Object getPayload();

    /** The payload's extra data, for a label renderer. */
    default Object getExtraData() {
        return getPayload();
    }
}
