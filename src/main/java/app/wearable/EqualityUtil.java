/*
 * Null-tolerant equality: identical or both-null arguments are equal; otherwise a.equals(b)
 * decides.
 */
package app.wearable;

public final class EqualityUtil {

    public static boolean areEqual(Object a, Object b) {
        if (a == b) {
            return true;
        }
        return a != null && a.equals(b);
    }
}
