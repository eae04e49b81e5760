/*
 * Carries one client-reported log entry: the constructor fixes the time, type and platform, and
 * setters fill the optional device, user, location and exception details afterwards. compareTo,
 * equals and hashCode read only the timestamp and the type, so sorting, set membership and hashing
 * ignore every detail field. Nothing here checks any field, so each detail may stay null and the
 * caller decides which ones to fill.
 */
package com.selvoza.golf.common.bean.domain.misc;

import com.google.common.base.Objects;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;

/**
 * A log entry a client reports: a crash or a data problem, with the device and the exception
 * that caused it. Logs order by the time they occurred; two logs are the same when they occurred
 * at the same time with the same type.
 */
public class ClientLog implements Serializable, Comparable<ClientLog> {

    private static final long serialVersionUID = 1L;

    /**
     * UNKNOWN is declared first, so it is the constant with ordinal 0.
     */
    public enum Type {
        UNKNOWN,
        CRASH,
        DATA_INTEGRITY
    }

    /**
     * The only sort key for compareTo and, together with type, the whole identity used by equals
     * and hashCode.
     */
    private long occurredTimestamp;

    private Type type;

    private Platform platform;

    private String device;

    private String osVersion;

    private String clientVersion;

    private UserId userId;

    private GeoPoint geoPoint;

    /**
     * The reported exception is kept as three strings (type, message, stack trace) rather than as
     * a Throwable, so the entry holds only text.
     */
    private String exceptionType;

    private String exceptionMessage;

    private String exceptionStackTrace;

    /**
     * The same three values for the exception's cause; they stay null unless their setters are
     * called.
     */
    private String exceptionCauseType;

    private String exceptionCauseMessage;

    private String exceptionCauseStackTrace;

    private String customInfo;

    /**
     * The three values set here have no setters, so they stay as given; none of them is checked
     * for null.
     */
    public ClientLog(long occurredTimestamp, Type type, Platform platform) {
        this.occurredTimestamp = occurredTimestamp;
        this.type = type;
        this.platform = platform;
    }

    public long getOccurredTimestamp() {
        return occurredTimestamp;
    }

    public Type getType() {
        return type;
    }

    public Platform getPlatform() {
        return platform;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public UserId getUserId() {
        return userId;
    }

    public void setUserId(UserId userId) {
        this.userId = userId;
    }

    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    public void setGeoPoint(GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }

    public String getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public String getExceptionMessage() {
        return exceptionMessage;
    }

    public void setExceptionMessage(String exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }

    public String getExceptionStackTrace() {
        return exceptionStackTrace;
    }

    public void setExceptionStackTrace(String exceptionStackTrace) {
        this.exceptionStackTrace = exceptionStackTrace;
    }

    public String getExceptionCauseType() {
        return exceptionCauseType;
    }

    public void setExceptionCauseType(String exceptionCauseType) {
        this.exceptionCauseType = exceptionCauseType;
    }

    public String getExceptionCauseMessage() {
        return exceptionCauseMessage;
    }

    public void setExceptionCauseMessage(String exceptionCauseMessage) {
        this.exceptionCauseMessage = exceptionCauseMessage;
    }

    public String getExceptionCauseStackTrace() {
        return exceptionCauseStackTrace;
    }

    public void setExceptionCauseStackTrace(String exceptionCauseStackTrace) {
        this.exceptionCauseStackTrace = exceptionCauseStackTrace;
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    @Override
    public int compareTo(ClientLog other) {
        // Long.compare avoids the overflow a subtraction of two longs could hit. Two logs with
        // equal timestamps compare as 0 even when their types differ.
        return Long.compare(occurredTimestamp, other.occurredTimestamp);
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null and accepts subclasses of ClientLog.
        if (!(o instanceof ClientLog)) {
            return false;
        }
        ClientLog other = (ClientLog) o;
        // Platform, device, user and exception details are ignored, so two logs with the same
        // timestamp and type are equal whatever else they carry.
        return occurredTimestamp == other.occurredTimestamp && type == other.type;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the two fields equals compares, so equal logs always share a hash code.
        return Objects.hashCode(occurredTimestamp, type);
    }
}
