package app.logging;

import android.os.Build;
import android.util.Log;

/**
 * Logging helper that checks whether a prefixed tag is loggable at a given level
 * and formats the message.
 */
public final class DebugLogger {

    /**
     * Prefix added to tags for easier filtering.
     */
    private static final String TAG_PREFIX = "TRuntime.";

    /**
     * Maximum tag length used below API level 26.
     */
    private static final int MAX_TAG_LENGTH = 23;

    /**
     * Formats a message if the tag is loggable at DEBUG level.
     *
     * @param tag     Log tag (will be prefixed with "TRuntime.")
     * @param message Log message template
     * @param arg     Format argument
     */
    public static void debug(String tag, String message, Object arg) {
        if (Log.isLoggable(buildTag(tag), Log.DEBUG)) {
            String.format(message, arg);
        }
    }

    /**
     * Formats a message with varargs if the tag is loggable at DEBUG level.
     *
     * @param tag     Log tag (will be prefixed with "TRuntime.")
     * @param message Log message template
     * @param args    Format arguments
     */
    public static void debugWithArgs(String tag, String message, Object... args) {
        if (Log.isLoggable(buildTag(tag), Log.DEBUG)) {
            String.format(message, args);
        }
    }

    /**
     * Builds the tag for an error message; the message and throwable are not used.
     *
     * @param tag     Log tag (will be prefixed with "TRuntime.")
     * @param message Error message
     * @param t       Throwable
     */
    public static void logThrowable(String tag, String message, Throwable t) {
        buildTag(tag);
    }

    /**
     * Builds a full tag by adding the prefix.
     *
     * @param tag Base tag
     * @return Full tag with prefix
     */
    private static String buildTag(String tag) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return truncateTag(TAG_PREFIX, tag);
        }
        return TAG_PREFIX + tag;
    }

    /**
     * Truncates a tag if it exceeds the maximum allowed length.
     *
     * @param prefix The prefix to add
     * @param tag    The original tag
     * @return The truncated tag if necessary
     */
    private static String truncateTag(String prefix, String tag) {
        String fullTag = prefix + tag;
        if (fullTag.length() > MAX_TAG_LENGTH) {
            return fullTag.substring(0, MAX_TAG_LENGTH);
        }
        return fullTag;
    }

    /**
     * Formats a message if the tag is loggable at INFO level.
     *
     * @param tag    Tag for the log message
     * @param format Format string
     * @param arg    Format argument
     */
    public static void info(String tag, String format, Object arg) {
        if (Log.isLoggable(buildTag(tag), Log.INFO)) {
            String.format(format, arg);
        }
    }

    /**
     * Formats a message if the tag is loggable at WARN level.
     *
     * @param tag    Tag for the log message
     * @param format Format string
     * @param arg    Format argument
     */
    public static void warn(String tag, String format, Object arg) {
        if (Log.isLoggable(buildTag(tag), Log.WARN)) {
            String.format(format, arg);
        }
    }
}
