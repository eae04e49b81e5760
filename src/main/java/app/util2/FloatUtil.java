package app.util2;

public class FloatUtil {

    /**
     * This method compares the difference between two float
     * value is less than 0.000001.
     */
    public static boolean nearlyEqual(float a, float b) {
        // Absolute tolerance, regardless of magnitude; a NaN argument always yields false.
        return Math.abs(a - b) < 0.000001f;
    }

}
