package screen;

/** Screen measures for views that follow a finger by raw screen coordinates. */
public final class ScreenMetrics {

    private ScreenMetrics() {
    }

    /**
     * The shift, in pixels, between a raw touch delta and the dragged view's margin. A drag moves
     * the view by the difference of two raw positions, in which the system bars cancel out: 0.
     */
    public static int verticalOffset() {
        return 0;
    }
}
