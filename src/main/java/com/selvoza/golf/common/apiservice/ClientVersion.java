/*
 * Enumerates known client versions, each holding a dotted version string and an ApiLevel constant,
 * and converts version strings to and from integer version codes. Constants declared with
 * arguments store them directly, while constants without arguments derive the string from their
 * own name through parseVersion and get NEWBORN. Parsing accepts two or three dot-separated parts
 * of one or two digits each, after removing one fixed suffix, and encodes them as major * 10000 +
 * minor * 100 + revision. Declaration order does not follow version order, so ordinal() and
 * compareTo cannot rank versions; version codes can.
 */
package com.selvoza.golf.common.apiservice;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public enum ClientVersion {

    /**
     * NULL has a null version and level -1; getVersion() returns null and toVersionCode() rejects
     * it.
     */
    NULL(null, -1),

//    enum: cannot define version starting with a digit

    VERSION_5_2("5.2", ApiLevel.KICK),
    VERSION_5_3("5.3", ApiLevel.KICK),
    VERSION_5_4("5.4", ApiLevel.LOFT),
    VERSION_5_5("5.5", ApiLevel.LOFT),
    VERSION_5_6("5.6", ApiLevel.LOFT),
    VERSION_5_7("5.7", ApiLevel.LOFT),
    VERSION_6_0("6.0", ApiLevel.MASHIE),
    VERSION_6_1("6.1", ApiLevel.MASHIE),
    VERSION_6_2("6.2", ApiLevel.MASHIE),
    VERSION_6_3("6.3", ApiLevel.MASHIE),
    VERSION_6_4("6.4", ApiLevel.MASHIE),
    VERSION_6_5("6.5", ApiLevel.MASHIE),
    VERSION_6_6("6.6", ApiLevel.MASHIE),
    VERSION_6_7("6.7", ApiLevel.MASHIE),
    VERSION_6_8("6.8", ApiLevel.MASHIE),
    VERSION_6_9("6.9", ApiLevel.MASHIE),
    VERSION_7_0("7.0", ApiLevel.MASHIE),
    VERSION_7_1("7.1", ApiLevel.MASHIE),
    VERSION_7_2("7.2", ApiLevel.MASHIE),
    VERSION_7_3("7.3", ApiLevel.MASHIE),
    VERSION_7_4("7.4", ApiLevel.MASHIE),
    VERSION_7_5("7.5", ApiLevel.MASHIE),
    VERSION_7_6("7.6", ApiLevel.MASHIE),
    VERSION_7_7("7.7", ApiLevel.MASHIE),
    VERSION_7_8("7.8", ApiLevel.MASHIE),
    VERSION_7_9("7.9", ApiLevel.MASHIE),
    VERSION_8_0("8.0", ApiLevel.MASHIE),
    VERSION_8_1("8.1", ApiLevel.MASHIE),
    VERSION_8_2("8.2", ApiLevel.MASHIE),
    VERSION_8_3("8.3", ApiLevel.MASHIE),
    VERSION_8_4("8.4", ApiLevel.MASHIE),
    VERSION_8_5("8.5", ApiLevel.MASHIE),
    VERSION_8_6("8.6", ApiLevel.MASHIE),
    VERSION_8_7("8.7", ApiLevel.MASHIE),
    VERSION_8_7_1("8.7.1", ApiLevel.MASHIE),
    VERSION_8_8("8.8", ApiLevel.MASHIE),
    VERSION_8_9("8.9", ApiLevel.MASHIE),
    VERSION_8_10("8.10", ApiLevel.MASHIE),
    VERSION_8_11("8.11", ApiLevel.MASHIE),
    VERSION_8_12("8.12", ApiLevel.MASHIE),
    VERSION_8_13("8.13", ApiLevel.MASHIE),
    VERSION_8_14("8.14", ApiLevel.MASHIE),
    VERSION_8_15("8.15", ApiLevel.MASHIE),
    VERSION_8_16("8.16", ApiLevel.MASHIE),
    VERSION_8_17("8.17", ApiLevel.MASHIE),
    VERSION_8_18("8.18", ApiLevel.MASHIE),
    VERSION_8_19("8.19", ApiLevel.MASHIE),
    VERSION_8_20("8.20", ApiLevel.MASHIE),
    VERSION_8_21("8.21", ApiLevel.MASHIE),
    VERSION_8_22("8.22", ApiLevel.MASHIE),
    VERSION_8_23("8.23", ApiLevel.MASHIE),
    VERSION_8_24("8.24", ApiLevel.MASHIE),
    VERSION_8_25("8.25", ApiLevel.MASHIE),
    VERSION_8_26("8.26", ApiLevel.MASHIE),
    VERSION_8_27("8.27", ApiLevel.MASHIE),
    VERSION_8_28("8.28", ApiLevel.MASHIE),
    VERSION_8_29("8.29", ApiLevel.MASHIE),
    VERSION_8_30("8.30", ApiLevel.MASHIE),
    VERSION_8_31("8.31", ApiLevel.MASHIE),
    VERSION_8_32("8.32", ApiLevel.MASHIE),
    VERSION_9_0("9.0", ApiLevel.NEWBORN),
    VERSION_9_1("9.1", ApiLevel.NEWBORN),
    VERSION_9_2("9.2", ApiLevel.NEWBORN),
    VERSION_9_3("9.3", ApiLevel.NEWBORN),
    VERSION_9_4("9.4", ApiLevel.NEWBORN),
    VERSION_9_5("9.5", ApiLevel.NEWBORN),
    VERSION_9_6("9.6", ApiLevel.NEWBORN),
    VERSION_9_7("9.7", ApiLevel.NEWBORN),
    VERSION_9_7_1("9.7.1", ApiLevel.NEWBORN),
    VERSION_9_8("9.8", ApiLevel.NEWBORN),
    VERSION_10_0("10.0", ApiLevel.NEWBORN),
    VERSION_10_0_4("10.0.4", ApiLevel.NEWBORN),
    VERSION_10_1("10.1", ApiLevel.NEWBORN),
    VERSION_10_2("10.2", ApiLevel.NEWBORN),
    VERSION_10_3("10.3", ApiLevel.NEWBORN),
    VERSION_10_3_1("10.3.1", ApiLevel.NEWBORN),
    VERSION_10_3_3("10.3.3", ApiLevel.NEWBORN),
    VERSION_10_4("10.4", ApiLevel.NEWBORN),
    VERSION_10_5("10.5", ApiLevel.NEWBORN),
    VERSION_10_6("10.6", ApiLevel.NEWBORN),
    VERSION_10_7("10.7", ApiLevel.NEWBORN),
    VERSION_10_8("10.8", ApiLevel.NEWBORN),
    VERSION_10_8_2("10.8.2", ApiLevel.NEWBORN),
    VERSION_10_9("10.9", ApiLevel.NEWBORN),
    VERSION_11_0("11.0", ApiLevel.NEWBORN),
    VERSION_11_1("11.1", ApiLevel.NEWBORN),
    VERSION_11_4("11.4", ApiLevel.NEWBORN),
    VERSION_11_6("11.6", ApiLevel.NEWBORN),
    VERSION_11_7("11.7", ApiLevel.NEWBORN),
    VERSION_11_8("11.8", ApiLevel.NEWBORN),
    VERSION_11_9("11.9", ApiLevel.NEWBORN),
    VERSION_12_0("12.0", ApiLevel.NEWBORN),
    VERSION_12_2("12.2", ApiLevel.NEWBORN),
    VERSION_12_4("12.4", ApiLevel.NEWBORN),
    VERSION_12_5("12.5", ApiLevel.NEWBORN),
    VERSION_12_5_1("12.5.1", ApiLevel.NEWBORN),
    VERSION_12_5_2("12.5.2", ApiLevel.NEWBORN),
    VERSION_12_6("12.6", ApiLevel.NEWBORN),
    VERSION_12_6_2("12.6.2", ApiLevel.NEWBORN),
    VERSION_12_6_4("12.6.4", ApiLevel.NEWBORN),
    VERSION_12_7("12.7", ApiLevel.NEWBORN),
    VERSION_12_8("12.8", ApiLevel.NEWBORN),
    VERSION_12_9("12.9", ApiLevel.NEWBORN),
    VERSION_12_9_1("12.9.1", ApiLevel.NEWBORN),
    VERSION_12_9_4("12.9.4", ApiLevel.NEWBORN),
    VERSION_13_0("13.0", ApiLevel.NEWBORN),
    VERSION_13_1("13.1", ApiLevel.NEWBORN),
    VERSION_13_2("13.2", ApiLevel.NEWBORN),
    VERSION_13_3("13.3", ApiLevel.NEWBORN),
    VERSION_13_4("13.4", ApiLevel.NEWBORN),
    VERSION_13_5("13.5", ApiLevel.NEWBORN),
    VERSION_13_6("13.6", ApiLevel.NEWBORN),
    VERSION_13_6_3("13.6.3", ApiLevel.NEWBORN),
    VERSION_13_7("13.7", ApiLevel.NEWBORN),
    VERSION_13_7_3("13.7.3", ApiLevel.NEWBORN),
    VERSION_13_8("13.8", ApiLevel.NEWBORN),
    VERSION_13_8_2("13.8.2", ApiLevel.NEWBORN),
    VERSION_13_9("13.9", ApiLevel.NEWBORN),
    VERSION_13_10("13.10", ApiLevel.NEWBORN),
    VERSION_13_11("13.11", ApiLevel.NEWBORN),
    VERSION_13_12("13.12", ApiLevel.NEWBORN),
    VERSION_13_13("13.13", ApiLevel.NEWBORN),
    VERSION_13_14("13.14", ApiLevel.NEWBORN),
    VERSION_13_15("13.15", ApiLevel.NEWBORN),
    VERSION_13_16("13.16", ApiLevel.NEWBORN),
    VERSION_13_17("13.17", ApiLevel.NEWBORN),
    VERSION_13_18("13.18", ApiLevel.NEWBORN),
    VERSION_14_0("14.0", ApiLevel.NEWBORN),
    VERSION_14_1("14.1", ApiLevel.NEWBORN),
    VERSION_14_2("14.2", ApiLevel.NEWBORN),
    VERSION_14_3("14.3", ApiLevel.NEWBORN),
    VERSION_14_4("14.4", ApiLevel.NEWBORN),
    VERSION_14_5("14.5", ApiLevel.NEWBORN),
    VERSION_14_6("14.6", ApiLevel.NEWBORN),
    VERSION_14_7("14.7", ApiLevel.NEWBORN),
    VERSION_14_8("14.8", ApiLevel.NEWBORN),
    VERSION_14_9("14.9", ApiLevel.NEWBORN),
    VERSION_14_10("14.10", ApiLevel.NEWBORN),
    /**
     * From here on, constants take no arguments: VERSION_16_24_2 becomes "16.24.2" at level
     * NEWBORN, and any name that fails parseVersion makes enum initialization fail.
     */
    VERSION_14_31,
    VERSION_15_15,
    VERSION_15_22,
    VERSION_15_23,
    VERSION_15_27,
    VERSION_15_30,
    VERSION_15_30_2,
    VERSION_15_35,
    VERSION_16_3_3,
    VERSION_16_14,
    VERSION_16_23,
    VERSION_16_24_2,
    VERSION_14_11,
    VERSION_14_14,
    VERSION_14_22,
    VERSION_14_23,
    VERSION_15_0,
    VERSION_15_0_1,
    VERSION_15_0_2,
    VERSION_15_1,
    VERSION_15_2,
    VERSION_15_5,
    VERSION_15_7,
    VERSION_15_11,
    VERSION_15_12_2,
    VERSION_15_14,
    VERSION_15_16,
    VERSION_15_19,
    VERSION_15_21,
    VERSION_15_21_1,
    VERSION_15_24,
    VERSION_16_0,
    VERSION_16_0_2,
    VERSION_16_3,
    VERSION_16_6,
    VERSION_16_9,
    VERSION_16_12,
    VERSION_16_22,
    VERSION_14_10_1,
    VERSION_14_12,
    VERSION_14_13,
    VERSION_14_16,
    VERSION_14_18,
    VERSION_14_20,
    VERSION_14_24,
    VERSION_14_27,
    VERSION_14_29,
    VERSION_14_33,
    VERSION_14_34,
    VERSION_14_35,
    VERSION_15_4,
    VERSION_15_10,
    VERSION_15_12,
    VERSION_15_17,
    VERSION_15_26,
    VERSION_15_29,
    VERSION_15_31,
    VERSION_15_33,
    VERSION_15_34,
    VERSION_15_36,
    VERSION_16_4,
    VERSION_16_7,
    VERSION_16_8,
    VERSION_16_11,
    VERSION_16_15,
    VERSION_16_20,
    VERSION_16_21,
    VERSION_16_24,
    VERSION_14_15,
    VERSION_14_19,
    VERSION_14_19_3,
    VERSION_14_25,
    VERSION_14_28,
    VERSION_14_30,
    VERSION_14_32,
    VERSION_15_3,
    VERSION_15_6,
    VERSION_15_9,
    VERSION_15_13,
    VERSION_15_18,
    VERSION_15_20,
    VERSION_15_25,
    VERSION_15_32,
    VERSION_15_32_1,
    VERSION_15_37,
    VERSION_15_38,
    VERSION_16_1,
    VERSION_16_10,
    VERSION_16_13,
    ;


    private final String version;
    private final int apiLevel;

    /**
     * parseVersion reaches the patterns in ClientVersionPattern; because they are static fields of
     * a separate nested class, they are initialized on first use even while this enum is still
     * building its constants, whereas static fields of the enum itself would still be null here.
     */
    ClientVersion() {
        this.version = parseVersion(name());
        this.apiLevel = ApiLevel.NEWBORN;
    }

    public int getApiLevel() {
        return apiLevel;
    }

    public static boolean isValidVersion(String version) {
        if (Strings.isNullOrEmpty(version))
            return false;

        version = processVersionForCompatibility(version);
        return ClientVersionPattern.VERSION_PATTERN_2_PARTS.matcher(version).matches()
                || ClientVersionPattern.VERSION_PATTERN_3_PARTS.matcher(version).matches();
    }

    /**
     * Joins the name's parts after "VERSION" with dots, e.g. "VERSION_10_0_4" splits into VERSION,
     * 10, 0, 4 and becomes "10.0.4"; each failed check throws IllegalStateException.
     */
    public static String parseVersion(String versionName) {
        Preconditions.checkState(versionName.startsWith("VERSION_"), "invalid version: " + versionName);

        String[] parts = versionName.split("_");
        // "VERSION_" splits into the single part "VERSION", because split drops trailing empty
        // strings, and fails here.
        Preconditions.checkState(parts.length > 1, "invalid version: " + versionName);

        StringBuilder builder = new StringBuilder();
        for (int i = 1; i < parts.length; i++) { // index 0 is "VERSION"
            if (i > 1)
                builder.append(".");
            builder.append(parts[i]);
        }

        String version = builder.toString();
        // Rejects names whose parts are not one or two digits, such as VERSION_8_X or
        // VERSION_1_2_3_4.
        Preconditions.checkState(isValidVersion(version), "invalid version: " + versionName);

        return version;
    }

    /**
     * Removes exactly one trailing " Modded by H360" so such strings parse like the plain version;
     * any other string comes back unchanged.
     */
    private static String processVersionForCompatibility(String version) {
        final String hackVersionSuffix = " Modded by H360";
        if (version.endsWith(hackVersionSuffix))
            return version.substring(0, version.length() - hackVersionSuffix.length());

        return version;
    }

    /**
     * Each part gets two decimal digits, e.g. (8, 31, 0) gives 83100 and (12, 5, 1) gives 120501;
     * the patterns cap parts at 99, so codes never overlap.
     */
    private static int toVersionCode(int majorVersion, int minorVersion, int revisionVersion) {
        return majorVersion * 10000 + minorVersion * 100 + revisionVersion;
    }

    /**
     * Inverse of the encoding, always with three parts: 120501 gives "12.5.1" and 83100 gives
     * "8.31.0"; zero or negative codes, including the -1 failure value, throw
     * IllegalArgumentException.
     */
    public static String versionCodeToVersion(int versionCode) {
        Preconditions.checkArgument(versionCode > 0);

        int majorVersion = versionCode / 10000;
        int minorVersion = versionCode % 10000 / 100;
        int revisionVersion = versionCode % 100;
        return String.format("%s.%s.%s", majorVersion, minorVersion, revisionVersion);
    }

    /**
     * Drops the revision, so 80701 gives "8.7".
     */
    public static String versionCodeToVersionWith2Parts(int versionCode) {
        Preconditions.checkArgument(versionCode > 0);

        int majorVersion = versionCode / 10000;
        int minorVersion = versionCode % 10000 / 100;
        return String.format("%s.%s", majorVersion, minorVersion);
    }

    public String getVersion() {
        return version;
    }

    public int toVersionCode() {
        // NULL throws IllegalArgumentException instead of reaching the string overload with a null
        // version.
        Preconditions.checkArgument(this != NULL);
        return toVersionCode(version);
    }

    /**
     * Null, empty or non-matching input returns -1, e.g. "8.10" gives 81000, "8.7.1" gives 80701
     * and "abc" gives -1.
     */
    public static int toVersionCode(String version) {
        if (!Strings.isNullOrEmpty(version)) {
            version = processVersionForCompatibility(version);
            Matcher matcher2Parts = ClientVersionPattern.VERSION_PATTERN_2_PARTS.matcher(version);
            Matcher matcher3Parts = ClientVersionPattern.VERSION_PATTERN_3_PARTS.matcher(version);

            if (matcher2Parts.matches()) {
                // Groups 2 and 4 capture the dots, so the numbers sit in groups 1, 3 and 5.
                final int majorVersion = Integer.parseInt(matcher2Parts.group(1));
                final int minorVersion = Integer.parseInt(matcher2Parts.group(3));
                return toVersionCode(majorVersion, minorVersion, 0);
            }

            // At most one matcher succeeds, since matches() requires the whole string and the two
            // patterns differ in their number of parts.
            if (matcher3Parts.matches()) {
                final int majorVersion = Integer.parseInt(matcher3Parts.group(1));
                final int minorVersion = Integer.parseInt(matcher3Parts.group(3));
                int revisionVersion = Integer.parseInt(matcher3Parts.group(5));
                return toVersionCode(majorVersion, minorVersion, revisionVersion);
            }
        }

        return -1;
    }

    ClientVersion(String version) {
        this(version, ApiLevel.NEWBORN);
    }

    ClientVersion(String version, int apiLevel) {
        this.version = version;
        this.apiLevel = apiLevel;
    }

    static class ClientVersionPattern {
        /**
         * Each part allows one or two digits only; "100.0" and "8.100" are invalid.
         */
        private static final Pattern VERSION_PATTERN_2_PARTS = Pattern.compile("(\\d{1,2})(\\.)(\\d{1,2})");
        private static final Pattern VERSION_PATTERN_3_PARTS = Pattern.compile("(\\d{1,2})(\\.)(\\d{1,2})(\\.)(\\d{1,2})");

    }

}
