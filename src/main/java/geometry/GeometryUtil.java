package geometry;

/** Plane geometry on screen points. */
public final class GeometryUtil {

    private GeometryUtil() {
    }

    /** The length of the segment from (x1, y1) to (x2, y2). */
    public static float length(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /** The distance between the points (x1, y1) and (x2, y2). */
    public static float distance(float x1, float y1, float x2, float y2) {
        return length(x1, y1, x2, y2);
    }
}
