package app.crypto;

/**
 * Common byte-array encrypt and decrypt contract, implemented here by AesCipher and RsaCipher.
 */
public interface SymmetricCipher {

  public byte[] encrypt(byte[] data);

  public byte[] decrypt(byte[] data);

}
