/*
 * Describes the calling client, meaning its app version, OS string, device model, time zone and
 * optional language and country, and answers version questions about it. Every version check ends
 * in the nested VersionComparator, which compares dot-separated numeric fields. The isVersion
 * checks treat a missing own version as older than any given version. The display helpers map raw
 * model and OS values through lookup tables and fall back to the raw value. fixTimeZoneIdIfNeeded
 * only has an effect once setTimeZoneIdAndTimeZoneOffset has stored a non-empty ID.
 */
package com.selvoza.golf.common.bean.request;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import app.util2.Clock;
import app.util2.StringUtils;

public final class UserAgent implements Serializable {

    /**
     * Keys are API levels held as strings, "1" through "30". getOsName looks os up here, so "30"
     * becomes "v11.0", while an unlisted value such as "31" is returned unchanged.
     */
    private static final HashMap<String, String> androidApilevelMap = new HashMap<String, String>() {
        {
            put("1", "v1.0");
            put("2", "v1.1");
            put("3", "v1.5");
            put("4", "v1.6");
            put("5", "v2.0");
            put("6", "v2.0.1");
            put("7", "v2.1");
            put("8", "v2.2.x");
            put("9", "v2.3 - 2.3.2");
            put("10", "v2.3.3 - 2.3.7");
            put("11", "v3.0");
            put("12", "v3.1");
            put("13", "v3.2.x");
            put("14", "v4.0.1 - 4.0.2");
            put("15", "v4.0.3 - 4.0.4");
            put("16", "v4.1.x");
            put("17", "v4.2.x");
            put("18", "v4.3.x");
            put("19", "v4.4 - 4.4.4");
            put("20", "v4.4W");
            put("21", "v5.0");
            put("22", "v5.1");
            put("23", "v6.0");
            put("24", "v7.0");
            put("25", "v7.1");
            put("26", "v8.0");
            put("27", "v8.1");
            put("28", "v9.0");
            put("29", "v10.0");
            put("30", "v11.0");
        }
    };

    private static final long serialVersionUID = 1L;

    private String version;
    private String os;
    private String model;
    private String timeZoneId;

    /**
     * Stays 0 until setTimeZoneIdAndTimeZoneOffset sets it together with timeZoneId.
     * fixTimeZoneIdIfNeeded falls back to it when the ID cannot be resolved.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_2)
    private long timeZoneOffset;

    /**
     * Null until setLanguage is called. getLocale returns null while this is null or empty.
     */
    @Since(clientVersion = ClientVersion.VERSION_10_2)
    private String language;

    /**
     * Optional part of the locale. getLocale passes it through StringUtils.defaultIfBlank with an
     * empty default before building the Locale.
     */
    @Since(clientVersion = ClientVersion.VERSION_10_2)
    private String country;

    /**
     * Leaves time zone, offset, language and country unset; the setters fill them in later.
     */
    public UserAgent(String version, String os, String model) {
        this.version = version;
        this.os = os;
        this.model = model;
    }

    @Server
    public static UserAgent forClientVersion(ClientVersion clientVersion) {
        // Only the version is set, so os and model are null. getOsName then returns null, because
        // the map has no null key.
        return new UserAgent(clientVersion.getVersion(), null, null);
    }

    /**
     * Builds a Locale from language plus country, e.g. "zh" and "CN" give zh_CN, and a blank
     * country gives a language-only Locale. Returns null when no language is set, so callers must
     * handle null.
     */
    public static Locale getLocale(UserAgent userAgent) {
        if (!Strings.isNullOrEmpty(userAgent.getLanguage())) {
            String language = userAgent.getLanguage();
            String country = StringUtils.defaultIfBlank(userAgent.getCountry(), "");
            return new Locale(language, country);
        }

        return null;
    }

    /**
     * Treats an index past the end as 0, so versions of different lengths still compare, e.g.
     * "7.0" against "7.0.1" compares 0 with 1 in the third field. A field that is not a plain
     * integer makes Integer.valueOf throw NumberFormatException.
     */
    private static int getNumber(String[] values, int index) {
        if (index < values.length) {
            return Integer.valueOf(values[index]);
        } else {
            return 0;
        }
    }

    public static UserAgent userAgentForWeb() {
        // With no version, isVersionLessThan and isVersionLessThanOrEquals return true for this
        // agent, and the greater-than checks return false.
        return new UserAgent(null, "WEB", null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        UserAgent other = (UserAgent) obj;
        return Objects.equals(version, other.version) &&
                Objects.equals(os, other.os) &&
                Objects.equals(model, other.model) &&
                Objects.equals(timeZoneId, other.timeZoneId) &&
                timeZoneOffset == other.timeZoneOffset &&
                Objects.equals(language, other.language) &&
                Objects.equals(country, other.country);
    }

    /**
     * Checks if the time-zone-ID can be used to create an instance of TimeZone. If not,
     * this method will try to fix it by using the time-zone-offset.
     */
    @Server
    public void fixTimeZoneIdIfNeeded() {
        // A null or empty ID is left untouched; no ID is derived from the offset in that case.
        if (!Strings.isNullOrEmpty(timeZoneId)) {
            String timeZoneIdToUse = null;
            // The ID is kept when Clock resolves it. Otherwise a zone is derived from
            // timeZoneOffset, and checkState throws IllegalStateException if Clock gives no zone
            // for that offset.
            if (Clock.timeZoneIdOrNull(timeZoneId, false) != null) {
                timeZoneIdToUse = timeZoneId;
            } else {
                TimeZone timeZone = Clock.timeZoneForId(Clock.timeZoneIdForOffset(timeZoneOffset));
                Preconditions.checkState(timeZone != null);
                timeZoneIdToUse = timeZone.getID();
            }

            // overwrite the time zone ID
            timeZoneId = timeZoneIdToUse;
        }
    }

    public String getCountry() {
        return country;
    }

    public String getLanguage() {
        return language;
    }

    public String getModel() {
        return model;
    }

    /**
     * 得到机型名，如iPhone 5se. 如果转换不了，就返回原来的model.
     */
    @Server
    public String getModelName() {
        return getModelName(model);
    }

    public String getOs() {
        return os;
    }

    /**
     * 得到操作系统版本名，如API level 30对应v11.0. 如果转换不了，就返回原来的os.
     */
    @Server
    public String getOsName() {
        return getOsName(os);
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public long getTimeZoneOffset() {
        return timeZoneOffset;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public int hashCode() {
        // The hashed fields change through setLanguage, setCountry and
        // setTimeZoneIdAndTimeZoneOffset, so an instance's hash changes after those calls.
        return Objects.hash(version, os, model, timeZoneId, timeZoneOffset, language, country);
    }

    /**
     * 是否iOS系统的版本比给定的低。
     *
     * @param version 版本号，如7.0.6。
     */
    public boolean isIosVersionLessThan(String version) {
        // Expects os in the form "iOS 7.0.6". substring(4) drops the "iOS " prefix, so "7.0.6"
        // compared with "8.0" returns true.
        if (!os.startsWith("iOS ")) { // 非iOS设备
            return false;
        } else {
            VersionComparator versionComparator = new VersionComparator();
            int compareResult = versionComparator.compare(this.os.substring(4), version);

            return compareResult < 0;
        }
    }

    /**
     * Compares numeric fields, so "4.7" equals "4.7.0". An agent without a version equals nothing,
     * and an empty argument throws IllegalArgumentException.
     */
    public boolean isVersionEquals(String version) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(version));
        if (Strings.isNullOrEmpty(this.version)) {
            return false;
        } else {
            VersionComparator versionComparator = new VersionComparator();
            int compareResult = versionComparator.compare(this.version, version);

            return compareResult == 0;
        }
    }

    /**
     * 版本号是否比给定的高。
     *
     * @param version 版本号，如4.7.0。
     */
    public boolean isVersionGreaterThan(String version) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(version));
        // This is the negation of isVersionLessThanOrEquals, so an agent with no version gets
        // false.
        return !isVersionLessThanOrEquals(version);
    }

    /**
     * 版本号是否大于或等于某个客户端版本。
     *
     * @param version 客户端版本号。
     */
    public boolean isVersionGreaterThanOrEquals(ClientVersion version) {
        Preconditions.checkNotNull(version);
        return isVersionGreaterThanOrEquals(version.getVersion());
    }

    /**
     * 版本号是否比给定的客户端版本低。
     *
     * @param version 客户端版本号。
     */
    public boolean isVersionLessThan(ClientVersion version) {
        Preconditions.checkNotNull(version);
        return isVersionLessThan(version.getVersion());
    }

    /**
     * 版本号是否比给定的低或者等于给定的版本。
     *
     * @param version 版本号，如4.7.0。
     */
    public boolean isVersionLessThanOrEquals(String version) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(version));
        // An empty own version counts as lower, so this returns true. Otherwise, "4.7.0" against
        // "4.10" compares 7 with 10 and also returns true.
        if (Strings.isNullOrEmpty(this.version)) {
            return true;
        } else {
            VersionComparator versionComparator = new VersionComparator();
            int compareResult = versionComparator.compare(this.version, version);

            return compareResult <= 0;
        }
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Stores both values as given, without checking the ID. Call fixTimeZoneIdIfNeeded afterwards
     * to replace an ID that cannot be resolved.
     */
    public void setTimeZoneIdAndTimeZoneOffset(String timeZoneId, long timeZoneOffset) {
        this.timeZoneId = timeZoneId;
        this.timeZoneOffset = timeZoneOffset;
    }

    /**
     * Orders versions field by field from left to right, with missing trailing fields counting as
     * 0.
     */
    public static class VersionComparator implements Comparator<String> {

        /**
         * @return 如果version1的版本号大于version2的返回正数，如果小于返回负数，等于则返回0。
         */
        @Override
        public int compare(String version1, String version2) {
            // split takes a regex, so the dot is escaped. An empty string yields one empty field,
            // which Integer.valueOf rejects.
            String[] versionFields1 = version1.split("\\.");
            String[] versionFields2 = version2.split("\\.");

            int maxFieldCount = Math.max(versionFields1.length, versionFields2.length);
            for (int count = 0; count < maxFieldCount; count++) {
                int fieldValue1 = getNumber(versionFields1, count);
                int fieldValue2 = getNumber(versionFields2, count);
                if (fieldValue1 != fieldValue2) {
                    // Returns the difference of the first unequal fields, e.g. "4.10.0" against
                    // "4.7.0" gives 3. Callers use only the sign.
                    return fieldValue1 - fieldValue2;
                }
            }

            return 0;
        }
    }

    /**
     * 将机型转换成iPhone 7 Plus之类的名字。
     *
     * @param model 机型，如D012AP.
     * @return 如果能够转换成功，则返回机型名，如iPhone 7 Plus；如果不能转换，则返回原来的机型名。
     */
    @Server
    public static String getModelName(String model) {
        Map<String, String> iosModelMap = DeviceModelMap.iosModelMap;
        // Falls back to the given model when DeviceModelMap.iosModelMap has no entry for it.
        return iosModelMap.containsKey(model) ? iosModelMap.get(model) : model;
    }

    @Server
    public static String getOsName(String os) {
        HashMap<String, String> androidApilevelMap = UserAgent.androidApilevelMap;
        // A value that is not a key, such as "iOS 14.2" or "WEB", is returned unchanged.
        return androidApilevelMap.containsKey(os) ? androidApilevelMap.get(os) : os;
    }

    /**
     * 版本号是否大于或等于给定的版本。
     *
     * @param version 版本号，如4.7.0。
     */
    public boolean isVersionGreaterThanOrEquals(String version) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(version));
        // This is the negation of isVersionLessThan, so an agent without a version returns false.
        return !isVersionLessThan(version);
    }

    /**
     * 版本号是否比给定的版本低。
     *
     * @param version 版本号，如4.7.0。
     */
    public boolean isVersionLessThan(String version) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(version));
        // A missing own version is treated as older than any given version.
        if (Strings.isNullOrEmpty(this.version)) {
            return true;
        } else {
            VersionComparator versionComparator = new VersionComparator();
            int compareResult = versionComparator.compare(this.version, version);

            return compareResult < 0;
        }
    }

}
