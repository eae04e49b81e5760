/*
 * Checks that AesCipher round-trips strings and byte arrays between two instances sharing key
 * bytes. It also checks that a truncated ciphertext is refused with IllegalArgumentException
 * without leaving the cipher unusable.
 */
package app.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import app.util2.Utf8;

import org.junit.Test;

/** The cipher of the API bodies, the user agent and deep-link values. */
public class AesCipherTest {

    @Test
    public void aValueEncryptedWithAKeyIsReadBackWithTheSameKeyBytes() {
        AesCipher sender = AesCipher.generate();
        // Only the raw key bytes pass to the receiver, so decrypting proves they carry everything
        // needed to decrypt.
        AesCipher receiver = AesCipher.fromKeyBytes(sender.getKeyBytes());
        String encrypted = sender.encryptString("{\"round\":\"r1\",\"hole\":18}");
        assertNotEquals("{\"round\":\"r1\",\"hole\":18}", encrypted);
        assertEquals("{\"round\":\"r1\",\"hole\":18}", receiver.decryptString(encrypted));
        // A null string decrypts to null rather than throwing.
        assertNull(receiver.decryptString(null));
        byte[] body = Utf8.getUtf8Bytes("body of a request");
        assertArrayEquals(body, receiver.decrypt(sender.encrypt(body)));
    }

    @Test
    public void aCutBodyFailsAndTheCipherStillWorksAfterwards() {
        AesCipher cipher = AesCipher.generate();
        // Keeps only the first 20 bytes of a real ciphertext.
        byte[] cut = java.util.Arrays.copyOf(cipher.encrypt(Utf8.getUtf8Bytes("a response cut short")), 20);
        try {
            cipher.decrypt(cut);
            fail("decrypted a cut body");
        } catch (IllegalArgumentException expected) {
        }
        byte[] body = Utf8.getUtf8Bytes("next request");
        // The same instance must still round-trip after the failed decrypt.
        assertArrayEquals(body, cipher.decrypt(cipher.encrypt(body)));
    }
}
