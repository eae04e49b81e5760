/*
 * Encodes bytes to standard Base64 text, optionally broken into 76-character CRLF lines, and
 * decodes such text back to bytes. A URL-safe entry point maps '-' and '_' to '+' and '/' and
 * restores the padding before it hands off to the standard decoder. Both directions share
 * ALPHABET, and DECODE_TABLE inverts it once at class load, so decoding needs one array lookup per
 * character.
 */
package app.util2;

import java.util.Arrays;

public class Base642 {

    private static final String[] PADDINGS = {"", "=", "==", "==="};

    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * Indexed by char code. -1 marks characters that decode skips. '=' maps to 0, so padding
     * counts toward the length but adds only zero bits.
     */
    private static final int[] DECODE_TABLE = new int[256];

    static {
        Arrays.fill(DECODE_TABLE, -1);
        for (int i = 0, iS = ALPHABET.length; i < iS; i++) {
            DECODE_TABLE[ALPHABET[i]] = i;
        }
        DECODE_TABLE['='] = 0;
    }

    public static final byte[] decode(final String src) {
        if (src == null || src.length() == 0) {
            return new byte[0];
        }
        // Characters outside the table are ignored wherever they appear, line breaks included.
        // Only the count of the remaining characters must be a multiple of 4; otherwise the result
        // is null.
        int numDiscard = 0;
        int inputLen = src.length();
        for (int i = 0; i < inputLen; i++) {
            if (decodeValue(src.charAt(i)) < 0) {
                numDiscard += 1;
            }
        }
        inputLen -= numDiscard;
        if (inputLen % 4 != 0) {
            return null;
        }
        // Walks back from the end, counting '=', until it meets a character with a positive table
        // value. 'A' (value 0) and skipped characters do not stop the walk.
        int numPadding = 0;
        int end = src.length();
        while (end > 1) {
            if (decodeValue(src.charAt(--end)) > 0) {
                break;
            }
            if (src.charAt(end) == '=') {
                numPadding += 1;
            }
        }

        // Four characters carry three bytes, less one byte per '='. For example, "QQ==" gives
        // 4*6/8 - 2 = 1 byte.
        int decodeLen = ((inputLen * 6) >> 3) - numPadding;
        byte[] dst = new byte[decodeLen];
        int inputIndex = 0;
        int outputIndex = 0;
        while (outputIndex < dst.length) {
            int value = 0;
            // Builds 24 bits from the next four table characters. When a skipped character is
            // read, i -= 1 retries the same slot.
            for (int i = 0; i < 4; i++) {
                int b = decodeValue(src.charAt(inputIndex++));
                if (b >= 0) {
                    value |= b << (18 - 6 * i);
                } else {
                    i -= 1;
                }
            }
            dst[outputIndex++] = (byte) (value >> 16);
            if (outputIndex < dst.length) {
                dst[outputIndex++] = (byte) (value >> 8);
                if (outputIndex < dst.length) {
                    dst[outputIndex++] = (byte) value;
                }
            }
        }
        return dst;
    }

    public static final byte[] decodeUrlSafe(String src) {
        // This dereferences src, so null fails here, unlike in decode.
        if (src.indexOf('-') >= 0) {
            src = src.replace('-', '+');
        }
        if (src.indexOf('_') >= 0) {
            src = src.replace('_', '/');
        }
        return decode(addPadding(src));
    }

    public static final char[] encode(final byte[] src, final boolean insertNewLine) {
        if (src == null || src.length == 0) {
            return new char[0];
        }

        int srcLen = src.length;
        // The bytes left over after full triples (srcLen mod 3), not a count of '=' signs. One
        // leftover byte yields "xx==" and two yield "xxx=".
        int numOfPad = srcLen - ((srcLen / 3) * 3);
        // Addition binds before the shift, so this is ceil(srcLen/3)*4. For example, 5 bytes give
        // (4/3+1)<<2 = 8 chars.
        int extraForNull = (srcLen - 1) / 3 + 1 << 2;
        // Adds two chars per CRLF, one CRLF for each started 76-char line after the first. So 76
        // chars add nothing and 77 to 152 chars add 2.
        int extra = insertNewLine ? ((extraForNull - 1) / 76 << 1) : 0;
        int n = extraForNull + extra;

        char[] ret = new char[n];
        int i = 0, index = 0, charsPerLine = 0;
        for (int end = srcLen - numOfPad; i < end; ) {
            int value = (src[i++] & 0xFF) << 16 | (src[i++] & 0xFF) << 8 | (src[i++] & 0xFF);

            ret[index++] = ALPHABET[(value >>> 18) & 0x3f];
            ret[index++] = ALPHABET[(value >>> 12) & 0x3f];
            ret[index++] = ALPHABET[(value >>> 6) & 0x3f];
            ret[index++] = ALPHABET[value & 0x3f];
            if (insertNewLine) {
                // 19 quads make a 76-char line. The n - 2 guard stops a CRLF from being written at
                // the very end of the output.
                if (++charsPerLine == 19 && index < n - 2) {
                    ret[index++] = '\r';
                    ret[index++] = '\n';
                    charsPerLine = 0;
                }
            }
        }

        if (numOfPad > 0) {
            // Packs the leftover bytes so that their top 18 bits split into three 6-bit groups.
            // The tail is written at n-4..n-1 because it always ends the array, even when CRLFs
            // were inserted.
            int value = ((src[i++] & 0xFF) << 10) | (numOfPad == 2 ? ((src[i] & 0xFF) << 2) : 0);

            ret[n - 4] = ALPHABET[value >> 12];
            ret[n - 3] = ALPHABET[(value >>> 6) & 0x3f];
            ret[n - 2] = numOfPad == 2 ? ALPHABET[value & 0x3f] : '=';
            ret[n - 1] = '=';
        }
        return ret;
    }

    public static final String encodeToString(final byte[] in) {
        return new String(encode(in, false));
    }

    public static final String encodeToStringChunked(final byte[] in, final boolean insertNewLine) {
        return new String(encode(in, insertNewLine));
    }

    private static String addPadding(String src) {
        // A length of 6 gives 2 and appends "=="; a multiple of 4 is returned unchanged.
        int numPadding = 4 - (src.length() % 4);
        if (numPadding == 4) {
            return src;
        }
        return src + PADDINGS[numPadding];
    }

    private static int decodeValue(char c) {
        // Chars above 255 fall outside the table and are skipped like any other unknown character.
        return c < DECODE_TABLE.length ? DECODE_TABLE[c] : -1;
    }
}
