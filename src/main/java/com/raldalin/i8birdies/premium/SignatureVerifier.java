package com.raldalin.i8birdies.premium;

import android.text.TextUtils;
import android.util.Base64;

import com.selvoza.framework.util.JkLog;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks Google Play purchase signatures against the billing public key.
 */
class SignatureVerifier {

  /**
   * Read once when the class loads. If it is empty, every verifyPurchase call returns false.
   */
  private static final String publicKey = IabManager.getBillingPublicKey();

  /**
   * Generates a PublicKey instance from a string containing the Base64-encoded public key.
   *
   * @param encodedPublicKey Base64-encoded public key
   * @throws IOException if the key specification is invalid
   */
  private static PublicKey decodePublicKey(String encodedPublicKey)
      throws IOException {
    try {
      byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
      KeyFactory keyFactory = KeyFactory.getInstance("RSA");
      return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
    } catch (NoSuchAlgorithmException e) {
      // A missing algorithm is rethrown unchecked instead of being reported as a failed check.
      throw new RuntimeException(e);
    } catch (InvalidKeySpecException e) {
      String msg = "Invalid key specification: " + e;
      JkLog.logWarn("MyBillingImpl", msg);
      // A malformed key becomes an IOException so that verifyPurchase can log it and return false.
      throw new IOException(msg);
    }
  }

  /**
   * Verifies that the signature matches the computed signature on the data. Returns
   * true if the data is correctly signed.
   *
   * @param publicKey public key to verify with
   * @param signedData signed data
   * @param signature Base64-encoded signature
   * @return true if the data and signature match
   */
  private static Boolean verifySignature(PublicKey publicKey,
      String signedData, String signature) {
    byte[] signatureBytes;
    try {
      // Malformed Base64 yields false rather than an exception.
      signatureBytes = Base64.decode(signature, Base64.DEFAULT);
    } catch (IllegalArgumentException e) {
      JkLog.logWarn("MyBillingImpl", "Base64 decoding failed.");
      return Boolean.FALSE;
    }
    try {
      Signature signatureAlgorithm = Signature.getInstance("SHA1withRSA");
      signatureAlgorithm.initVerify(publicKey);
      // The signature covers exact bytes, so this encoding must match the one the signer used.
      signatureAlgorithm.update(signedData.getBytes());
      if (!signatureAlgorithm.verify(signatureBytes)) {
        JkLog.logWarn("MyBillingImpl", "Signature verification failed...");
        return Boolean.FALSE;
      }
      return Boolean.TRUE;
    } catch (NoSuchAlgorithmException e) {
      throw new RuntimeException(e);
    } catch (InvalidKeyException e) {
      JkLog.logErrorWithTag("MyBillingImpl", "Invalid key specification.");
    } catch (SignatureException e) {
      JkLog.logErrorWithTag("MyBillingImpl", "Signature exception.");
    }
    // Key and signature exceptions end up here as a failed verification.
    return Boolean.FALSE;
  }

  /**
   * Returns true only when data, key and signature are all non-empty and the signature verifies.
   * Every other path returns false.
   */
  public static boolean verifyPurchase(String signedData, String signature) {
    if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(publicKey) ||
        TextUtils.isEmpty(signature)) {
      JkLog.logErrorWithTag("MyBillingImpl",
          "Purchase verification failed: missing data.");
      return false;
    }
    try {
      // The key is decoded again on every call.
      PublicKey key = decodePublicKey(publicKey);
      return verifySignature(key, signedData, signature);
    } catch (IOException e) {
      JkLog.logErrorWithTag("MyBillingImpl",
          "Error generating PublicKey from encoded key: " + e.getMessage());
    }
    return false;
  }
}
