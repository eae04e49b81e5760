/*
 * Immutable pair of integer version codes, built only through the static factories, which reject
 * negative codes. One-sided ranges put MIN_VERSION_VALUE or MAX_VERSION_VALUE at the open end, and
 * getMinVersion and getMaxVersion turn those sentinels into null rather than a version string. The
 * String factories convert a version string with ClientVersion before passing it to the int
 * factories.
 */
package com.selvoza.golf.common.bean.domain.misc;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

@Server
@Since(clientVersion = ClientVersion.VERSION_6_7)
public class VersionRange implements Serializable, Validatable {

    public static final int MAX_VERSION_VALUE = Integer.MAX_VALUE;
    public static final int MIN_VERSION_VALUE = 0;
    private static final long serialVersionUID = 1L;

    private final int min;
    private final int max;

    private VersionRange(int _min, int _max) {
        min = _min;
        max = _max;
    }

    /**
     * Only the lower bound can fail, since no int exceeds MAX_VERSION_VALUE.
     */
    private static void checkVersionValue(int version) {
        Preconditions.checkArgument((version >= MIN_VERSION_VALUE) && (version <= MAX_VERSION_VALUE));
    }

    public static VersionRange of(int min, int max) {
        checkVersionValue(min);
        checkVersionValue(max);
        return new VersionRange(min, max);
    }

    public static VersionRange ofMaxVersion(int max) {
        checkVersionValue(max);
        return new VersionRange(MIN_VERSION_VALUE, max);
    }

    /**
     * A null or empty string throws IllegalArgumentException, while a malformed non-empty one
     * throws IllegalStateException from checkState.
     */
    public static VersionRange ofMaxVersion(String version) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(version));
        Preconditions.checkState(ClientVersion.isValidVersion(version));

        int versionCode = ClientVersion.toVersionCode(version);
        return ofMaxVersion(versionCode);
    }

    public static VersionRange ofMinVersion(int min) {
        checkVersionValue(min);
        return new VersionRange(min, MAX_VERSION_VALUE);
    }

    public static VersionRange ofMinVersion(String version) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(version));
        Preconditions.checkState(ClientVersion.isValidVersion(version));

        int versionCode = ClientVersion.toVersionCode(version);
        return ofMinVersion(versionCode);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        VersionRange other = (VersionRange) obj;
        return (min == other.min) &&
                (max == other.max);
    }

    public int getMax() {
        return max;
    }

    /**
     * Returns null for an open upper end instead of converting Integer.MAX_VALUE to a version
     * string.
     */
    public String getMaxVersion() {
        if (max == MAX_VERSION_VALUE) {
            return null;
        } else {
            return ClientVersion.versionCodeToVersion(max);
        }
    }

    public int getMin() {
        return min;
    }

    /**
     * A min of 0 reads as no lower limit, so both ofMinVersion(0) and ofMaxVersion yield a null
     * min version.
     */
    public String getMinVersion() {
        if (min == MIN_VERSION_VALUE) {
            return null;
        } else {
            return ClientVersion.versionCodeToVersion(min);
        }
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(min, max);
    }

    /**
     * Accepts any state; the factories hold the only checks.
     */
    @Override
    public void validate() {
    }
}
