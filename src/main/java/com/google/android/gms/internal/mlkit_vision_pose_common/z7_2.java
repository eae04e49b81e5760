/*
 * Builds a message by putting arguments into a template without failing when an argument
 * misbehaves. Each argument is first turned into a string, and an argument whose toString throws
 * is logged and shown as a marker instead. The strings then fill the "%s" slots from left to
 * right, and any extra ones are listed at the end.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class z7_2 {
    // Replaces each "%s" in the template with the next argument; leftover arguments are appended in brackets.
    public static String a(String template, Object... args) {
        // First pass: each argument becomes its string form, written back into args, so an array
        // the caller passes directly is changed in place.
        int i = 0;
        while (true) {
            if (i >= args.length) {
                break;
            }
            Object arg = args[i];
            String str;
            if (arg == null) {
                str = "null";
            } else {
                try {
                    String obj = arg.toString();
                    str = obj;
                } catch (Exception e) {
                    String name = arg.getClass().getName();
                    String hexString = Integer.toHexString(System.identityHashCode(arg));
                    StringBuilder sb = new StringBuilder(name.length() + 1 + hexString.length());
                    sb.append(name);
                    sb.append('@');
                    sb.append(hexString);
                    String objectId = sb.toString();
                    Logger logger = Logger.getLogger("com.google.common.base.Strings");
                    Level level = Level.WARNING;
                    String concat = "Exception during lenientFormat for ".concat(objectId);
                    logger.logp(level, "com.google.common.base.Strings", "lenientToString", concat, e);
                    String exceptionName = e.getClass().getName();
                    // The 9 extra chars are "<", " threw " and ">", so the capacity fits the
                    // marker exactly.
                    StringBuilder replacement = new StringBuilder(objectId.length() + 9 + exceptionName.length());
                    replacement.append("<");
                    replacement.append(objectId);
                    replacement.append(" threw ");
                    replacement.append(exceptionName);
                    replacement.append(">");
                    str = replacement.toString();
                }
            }
            args[i] = str;
            i++;
        }
        int argIndex = 0;
        int templateStart = 0;
        // Capacity guess is the template length plus 16 chars per argument.
        StringBuilder builder = new StringBuilder(template.length() + (args.length << 4));
        // Stops at whichever runs out first, arguments or "%s" slots; with a("%s-%s", 1) the
        // result is "1-%s".
        while (argIndex < args.length) {
            int indexOf = template.indexOf("%s", templateStart);
            if (indexOf == -1) {
                break;
            }
            builder.append(template, templateStart, indexOf);
            builder.append(args[argIndex]);
            argIndex++;
            // Skips past the two-char "%s" so the next search starts after it.
            templateStart = indexOf + 2;
        }
        // Copies the rest of the template after the last slot that was filled.
        builder.append(template, templateStart, template.length());
        // Unused arguments are appended in brackets; a("x", 1, 2) gives "x [1, 2]".
        if (argIndex < args.length) {
            builder.append(" [");
            int j = argIndex + 1;
            builder.append(args[argIndex]);
            while (j < args.length) {
                builder.append(", ");
                builder.append(args[j]);
                j++;
            }
            builder.append(']');
        }
        return builder.toString();
    }
}
