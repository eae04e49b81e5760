/*
 * Shifts a latitude/longitude pair by an offset built from polynomial and sine series of its
 * distance from latitude 35, longitude 105, but only inside a fixed rectangular box. Points
 * outside the box come back unchanged. offsetLocation and RawLatLng.convert are the entry points:
 * convert checks the box, and calcLatLngOffset turns the two series into degree offsets. The
 * nested value classes carry the coordinates and count two values as equal when they agree to six
 * decimal places.
 */
package app.elevation;

import android.location.Location;

import java.text.DecimalFormat;

public class CoordTransform {
    /**
     * @param lat 原始纬度
     * @param lng 源经度
     * @return offset
     */
    public static double[] calcLatLngOffset(double lat, double lng) {
        // Both series take longitude then latitude, each relative to (105, 35). At lat 35, lng 105
        // they give -100 and 300, because every sine and root term is zero.
        double longitudeOffset = transformLongitude(lng - 105.0, lat - 35.0);
        double latitudeOffset = transformLatitude(lng - 105.0, lat - 35.0);
        // The series values are turned into degrees by dividing by a length per degree that
        // depends on sin(latitude) through ee. The latitude and longitude divisors differ, and the
        // longitude one also shrinks with cos(latitude).
        double radianLatitude = lat / 180.0 * pi;
        double magic = Math.sin(radianLatitude);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        latitudeOffset = (latitudeOffset * 180.0) / (6.335445439889961E06 / (magic * sqrtMagic) * pi);
        longitudeOffset = (longitudeOffset * 180.0) / (6.378137E06 / sqrtMagic * Math.cos(radianLatitude) * pi);
        // The order is latitude offset, then longitude offset; convert relies on this when it adds
        // offset[0] and offset[1].
        return new double[]{latitudeOffset, longitudeOffset};
    }

    /**
     * The bounds are exclusive, so a point exactly on an edge counts as inside. For example, lat
     * 40, lon 116 is inside, while lon 70 is outside.
     */
    public static boolean isOutsideChina(double lat, double lon) {
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    public static double transformLatitude(double x, double y) {
        return -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x)) +
                (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0 +
                (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0 +
                (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
    }

    public static double transformLongitude(double x, double y) {
        return 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x)) +
                (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0 +
                (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0 +
                (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
    }

    private static double pi = 3.141592653589793;
    private static double ee = 0.006693421622965943;

    /**
     * A null location gives null. Otherwise the copy constructor keeps the input's other fields
     * while latitude and longitude are replaced by the shifted pair, and the input object is left
     * as it was.
     */
    public static Location offsetLocation(Location location) {
        if (location == null) {
            return null;
        }
        final RawLatLng rawCoordinate = new RawLatLng(location.getLatitude(), location.getLongitude());
        final ShiftedLatLng shiftedCoordinate = rawCoordinate.convert();
        final Location offsetLocation = new Location(location);
        offsetLocation.setLatitude(shiftedCoordinate.getLatitude());
        offsetLocation.setLongitude(shiftedCoordinate.getLongitude());
        return offsetLocation;
    }

    public static class RawLatLng extends LatLngBase {
        public RawLatLng(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public ShiftedLatLng convert() {
            // Outside the box the coordinates pass through as a ShiftedLatLng with the same
            // values.
            if (isOutsideChina(latitude, longitude)) {
                return new ShiftedLatLng(latitude, longitude);
            }

            double[] offset = calcLatLngOffset(latitude, longitude);
            return new ShiftedLatLng(latitude + offset[0], longitude + offset[1]);
        }
    }

    public static class ShiftedLatLng extends LatLngBase {
        public ShiftedLatLng(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    public static class LatLngBase {
        /**
         * Shared by equals and hashCode. Both format to six decimals, so objects that compare
         * equal also give equal hashes.
         */
        static DecimalFormat coordFormat = new DecimalFormat("0.000000");
        double latitude;
        double longitude;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            boolean result = false;

            // Any LatLngBase subclass qualifies, so a RawLatLng and a ShiftedLatLng holding the
            // same numbers compare equal. Values are compared as rounded strings, so 1.0000001 and
            // 1.0000002 are equal.
            if (obj instanceof LatLngBase) {
                LatLngBase coord = (LatLngBase) obj;
                result = coordFormat.format(latitude).equals(coordFormat.format(coord.latitude))
                        && coordFormat.format(longitude).equals(coordFormat.format(coord.longitude));
            }
            return result;
        }

        @Override
        public int hashCode() {
            return 31 * coordFormat.format(latitude).hashCode() + coordFormat.format(longitude).hashCode();
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("latitude:" + latitude);
            sb.append(" longitude:" + longitude);
            return sb.toString();
        }
    }
}
