/*
 * Decodes Base64 text that ends in a character outside the table and expects that character to be
 * skipped.
 */
package app.util2;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class Base642Test {
    @Test
    public void skipsACharacterOutsideTheTable() {
        assertArrayEquals(Utf8.getUtf8Bytes("ABC"), Base642.decode("QUJD\u3000"));
    }
}
