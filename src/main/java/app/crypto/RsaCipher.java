/*
 * Wraps an RSA public key, parsed from Base64 of its X.509 encoding, in a Cipher that encrypts
 * with RSA/ECB/PKCS1Padding. The constructor initializes the encrypting Cipher straight away. The
 * encrypt method serializes calls on that Cipher, runs doFinal, and re-initializes it if the call
 * fails.
 */
package app.crypto;

import app.util2.Base642;

import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.Server;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public class RsaCipher implements SymmetricCipher {

    private PublicKey publicKey;
    private Cipher encryptor;
    private PrivateKey privateKey;
    private Cipher decryptor;

    @Client
    private RsaCipher(PublicKey publicKey) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {

        this.publicKey = publicKey;

        // Building and initializing the Cipher here makes a bad key fail inside parsePublicKey
        // rather than at the first encrypt.
        this.encryptor = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        initEncryptor();
    }


    /**
     * Parses a base64-encoded X.509 public key.
     */
    @Client
    public static RsaCipher parsePublicKey(String base64EncodedPublicKey) {
        // Every exception in decoding, key parsing or cipher setup is rethrown as
        // IllegalArgumentException, so callers see one unchecked type.
        try {
            byte[] publicKeyBytes = Base642.decode(base64EncodedPublicKey);

            X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(publicKeyBytes);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(publicKeySpec);

            return new RsaCipher(publicKey);
        } catch (Exception ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    private void initDecryptor() throws InvalidKeyException {
        decryptor.init(Cipher.DECRYPT_MODE, privateKey);
    }

    private void initEncryptor() throws InvalidKeyException {
        encryptor.init(Cipher.ENCRYPT_MODE, publicKey);
    }

    @Override
    public byte[] encrypt(byte[] data) {
        synchronized (encryptor) {
            try {
                // With PKCS1 padding one doFinal takes at most the key size in bytes minus 11, for
                // example 245 bytes with a 2048-bit key; longer input throws and is rethrown as
                // IllegalArgumentException.
                return encryptor.doFinal(data);
            } catch (GeneralSecurityException ex) {
                try {
                    // Re-initializing restores a known state before the error propagates.
                    initEncryptor();
                } catch (GeneralSecurityException ex1) {
                    throw new IllegalStateException(ex1);
                }
                throw new IllegalArgumentException(ex);
            }
        }
    }

    @Override
    @Server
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

}
