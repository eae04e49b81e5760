/*
 * Converts between strings and UTF-8 bytes, returning null for both null and empty input. Falls
 * back to the platform default charset if UTF-8 is reported unsupported.
 */
package app.util2;

import com.google.common.base.Strings;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class Utf8 {

    public static final Charset UTF8 = Charset.forName("UTF-8");

    public static final byte[] getUtf8Bytes(final String s) {
        // An empty string gives null, not an empty array.
        if (Strings.isNullOrEmpty(s)) {
            return null;
        }
        try {
            return s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException ex) {
            return s.getBytes();
        }
    }

    public static final String toUtf8String(final byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            return new String(bytes);
        }
    }
}
