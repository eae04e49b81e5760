package callbacks;

/** A container that lays its content out again when a child's size changed (e.g. rows were added). */
public interface RelayoutCallback {

    void relayout();
}
