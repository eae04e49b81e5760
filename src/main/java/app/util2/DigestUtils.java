/*
 * Computes a message digest of a string's UTF-8 bytes and renders it as lowercase hex, two digits
 * per byte; md5 is the public entry point and gives 32 characters.
 */
package app.util2;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class DigestUtils {

	public static String md5(String url) {
		return digest2(url, "MD5");
	}

	private static String digest2(String value, String algorithm) {
		try {
			// A null value throws NullPointerException here.
			return digestBytes(value.getBytes("UTF-8"), algorithm);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("digest error", e);
		}
	}

	private static String digestBytes(byte[] input, String algorithm) {
		try {
			MessageDigest md = MessageDigest.getInstance(algorithm);
			byte[] messageDigest = md.digest(input);

			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {
				int x = messageDigest[i] & 0xff;
				// toHexString drops the leading zero, so byte 0x0a would give "a"; the padding
				// restores "0a" and keeps every byte at two characters.
				if (x < 0x10) {
					hexString.append("0");
				}
				hexString.append(Integer.toHexString(x));
			}
			return hexString.toString();
		} catch (Exception e) {
			throw new RuntimeException("digest error", e);
		}
	}
}
