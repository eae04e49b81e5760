/*
 * Encrypts and decrypts bytes and strings with AES in CBC mode with PKCS5 padding. The key comes
 * either from given key bytes or from a fresh 128-bit key made by a shared generator. Each
 * instance holds one initialized Cipher per direction; encrypt and decrypt lock that Cipher, run
 * doFinal, and re-initialize it after a failure. The string methods wrap the byte methods with
 * UTF-8 and Base64 conversion.
 */
package app.crypto;

import com.google.common.base.Strings;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.util2.Base642;
import app.util2.Utf8;

public class AesCipher implements SymmetricCipher {

  /**
   * Shared by every instance and set up once for 128-bit keys; without an AES provider the class
   * fails to load.
   */
  private static final KeyGenerator keyGenerator;
  static {
    try {
      keyGenerator = KeyGenerator.getInstance("AES");
      keyGenerator.init(128);
    } catch (NoSuchAlgorithmException ex) {
      throw new IllegalStateException(ex);
    }
  }

  private final SecretKey key;
  private final byte[] keyBytes;
  private final IvParameterSpec iv;
  private final Cipher encryptor;
  private final Cipher decryptor;

  private AesCipher(SecretKey key, String transformation, String iv) {
    try {
      this.key = key;
      // A null or empty string leaves iv null; both factories pass the same fixed 16-character
      // string, whose bytes become the IV.
      this.iv = Strings.isNullOrEmpty(iv) ? null : new IvParameterSpec(iv.getBytes());

      this.encryptor = Cipher.getInstance(transformation);
      initEncryptor();
      this.decryptor = Cipher.getInstance(transformation);
      initDecryptor();
      this.keyBytes = key.getEncoded();
    } catch (GeneralSecurityException ex) {
      // Failures here, such as key bytes that are not 16, 24 or 32 bytes long, surface as
      // IllegalArgumentException.
      throw new IllegalArgumentException(ex);
    }
  }

  public static AesCipher fromKeyBytes(byte[] keyBytes) {
    return new AesCipher(toSecretKey(keyBytes), "AES/CBC/PKCS5Padding", "9876543210fedcba");
  }

  public static AesCipher generate() {
    return new AesCipher(newKey(), "AES/CBC/PKCS5Padding", "9876543210fedcba");
  }

  private static SecretKey newKey() {
    return keyGenerator.generateKey();
  }

  private static SecretKey toSecretKey(byte[] keyValue) {
    return new SecretKeySpec(keyValue, "AES");
  }

  private void initDecryptor() throws InvalidKeyException, InvalidAlgorithmParameterException {
    decryptor.init(Cipher.DECRYPT_MODE, key, iv);
  }

  private void initEncryptor() throws InvalidKeyException, InvalidAlgorithmParameterException {
    encryptor.init(Cipher.ENCRYPT_MODE, key, iv);
  }

  @Override
  public byte[] encrypt(byte[] data) {
    synchronized (encryptor) {
      try {
        // A successful doFinal returns the Cipher to its initialized state, so later calls under
        // the lock can reuse it without calling init again.
        return encryptor.doFinal(data);
      } catch (GeneralSecurityException ex) {
        try {
          // After a failure the Cipher state is uncertain, so it is re-initialized before the
          // original error is rethrown.
          initEncryptor();
        } catch (GeneralSecurityException ex1) {
          throw new IllegalStateException(ex1);
        }
        throw new IllegalArgumentException(ex);
      }
    }
  }

  @Override
  public byte[] decrypt(byte[] data) {
    synchronized (decryptor) {
      try {
        return decryptor.doFinal(data);
      } catch (GeneralSecurityException ex) {
        try {
          initDecryptor();
        } catch (GeneralSecurityException ex1) {
          throw new IllegalStateException(ex1);
        }
        throw new IllegalArgumentException(ex);
      }
    }
  }

  public String decryptString(String value) {
    if (value == null) {
      return null;
    }
    // Input must be URL-safe Base64 of ciphertext; trim drops surrounding whitespace from the
    // decoded text.
    return Utf8.toUtf8String(decrypt(Base642.decodeUrlSafe(value))).trim();
  }

  public String encryptString(String value) {
    if (value == null) {
      return null;
    }
    return Base642.encodeToString(encrypt(Utf8.getUtf8Bytes(value)));
  }

  public byte[] getKeyBytes() {
    return keyBytes;
  }
}
