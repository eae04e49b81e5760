/*
 * Provides static logging entry points that funnel into five level methods: logMessageWithTag,
 * logInfo, logVerbose, logWarn and logErrorWithThrowable. Each of those acts only after
 * ProcessUtils.isInitialized() returns true, and then resolves the tag. The short names and the
 * tag-less variants delegate, the latter passing a null tag. logLongMessage splits text into
 * 1000-character pieces and sends each one through logAtLevel.
 */
package com.selvoza.framework.util;

import com.google.common.base.Strings;
import com.selvoza.framework.ProcessUtils;

/**
 * Logging helpers. The optional tag falls back to "JkLog" when it is empty.
 */
public class JkLog {

    /**
     * The levels logAtLevel can dispatch; errors go through logErrorWithThrowable instead.
     */
    public enum Level {
        VERBOSE,
        INFO,
        WARN
    }

    private static String resolveTag(String tag) {
        return Strings.isNullOrEmpty(tag) ? "JkLog" : tag;
    }

    public static void logMessage(String message) {
        logMessageWithTag(null, message);
    }

    public static void logMessageWithTag(String tag, String message) {
        if (ProcessUtils.isInitialized()) {
            resolveTag(tag);
        }
    }

    public static void logError(String message) {
        logErrorWithThrowable(null, message, null);
    }

    public static void logErrorWithTag(String tag, String message) {
        logErrorWithThrowable(tag, message, null);
    }

    public static void logErrorWithThrowable(String tag, String message, Throwable throwable) {
        if (ProcessUtils.isInitialized()) {
            resolveTag(tag);
        }
    }

    public static void logThrowable(String message, Throwable throwable) {
        logErrorWithThrowable(null, message, throwable);
    }

    public static void logInfoMessage(String message) {
        logInfo(null, message);
    }

    public static void logInfo(String tag, String message) {
        if (ProcessUtils.isInitialized()) {
            resolveTag(tag);
        }
    }

    /**
     * A null level throws NullPointerException from the switch.
     */
    public static void logAtLevel(Level level, String tag, String message) {
        switch (level) {
            case VERBOSE:
                logVerbose(tag, message);
                break;
            case INFO:
                logInfo(tag, message);
                break;
            case WARN:
                logWarn(tag, message);
                break;
        }
    }

    /**
     * Chunks are [i*1000, min((i+1)*1000, length)): a 2500-character message gives 0-1000,
     * 1000-2000 and 2000-2500, while an exact multiple such as 2000 also yields a final empty
     * chunk. Once initialized, a null message throws.
     */
    public static void logLongMessage(Level level, String tag, String message) {
        if (ProcessUtils.isInitialized()) {
            for (int i = 0; i <= message.length() / 1000; i++) {
                int start = i * 1000;
                int end = (i + 1) * 1000 > message.length() ? message.length() : (i + 1) * 1000;
                String part = message.substring(start, end);
                logAtLevel(level, tag, part);
            }
        }
    }

    public static void logVerbose(String tag, String message) {
        if (ProcessUtils.isInitialized()) {
            resolveTag(tag);
        }
    }

    public static void logWarn(String tag, String message) {
        if (ProcessUtils.isInitialized()) {
            resolveTag(tag);
        }
    }

    public static void log(String tag, String message) {
        logMessageWithTag(tag, message);
    }

    public static void debug(String tag, String message) {
        logMessageWithTag(tag, message);
    }

    public static void dDebug(String tag, String message) {
        logMessageWithTag(tag, message);
    }

    public static void info(String tag, String message) {
        logInfo(tag, message);
    }

    public static void warn(String tag, String message) {
        logWarn(tag, message);
    }

    public static void error(String message) {
        logError(message);
    }

    public static void error(String tag, String message) {
        logErrorWithTag(tag, message);
    }

    public static void error(String message, Throwable throwable) {
        logThrowable(message, throwable);
    }

    public static void logThrowableWithTag(String tag, String message, Throwable throwable) {
        logErrorWithThrowable(tag, message, throwable);
    }
}
