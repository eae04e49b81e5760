/*
 * Static conversions between metric and imperial distance units and between Celsius and
 * Fahrenheit, each a single factor or linear formula.
 */
package app.elevation;

public class UnitConverter {
    public static double milesToKilometers(double miles) {
        // Divides by the same 0.62137 that kilometersToMiles multiplies by, so the two are
        // inverses apart from floating-point rounding.
        return miles / 0.62137;
    }

    public static double kilometersToMiles(double kilometers) {
        return kilometers * 0.62137;
    }

    public static double metersToFeet(double meters) {
        return meters * 3.28084;
    }

    public static double feetToMeters(double feet) {
        return feet * 0.3048;
    }

    public static double yardsToFeet(double yards) {
        // Goes through meters. 0.9144 × 3.28084 is about 3.0000001, so 1 yard gives just over 3
        // feet.
        return yards * 0.9144 * 3.28084;
    }

    public static double yardsToMeters(double yards) {
        return yards * 0.9144;
    }

    public static double metersToYards(double meters) {
        // 1.09361 approximates 1/0.9144, so a round trip through yardsToMeters comes back close
        // to, but not exactly, the start value.
        return meters * 1.09361;
    }

    public static double celsiusToFahrenheit(double celsius) {
        // 100 gives 212 and -40 maps to itself, the inverse of fahrenheitToCelsius.
        return celsius * 9.0 / 5 + 32;
    }

    public static double fahrenheitToCelsius(double fahrenheit) {
        return (fahrenheit - 32) * 5 / 9;
    }
}
