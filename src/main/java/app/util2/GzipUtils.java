/*
 * Compresses and decompresses whole byte arrays in memory in GZIP format; null input gives null
 * output.
 */
package app.util2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {
	public static byte[] compress(byte[] input) throws IOException {
		if (input == null)
			return null;

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Closing the stream at the end of this block writes the GZIP trailer, so toByteArray must
		// come after it.
		try (GZIPOutputStream gzip = new GZIPOutputStream(bos)) {
			gzip.write(input);
		}
		return bos.toByteArray();
	}

	public static byte[] decompress(byte[] input) throws IOException {
		if (input == null)
			return null;

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (GZIPInputStream in = new GZIPInputStream(
				new ByteArrayInputStream(input))) {
			byte[] buf = new byte[4096];
			int read;
			// Reads in 4096-byte chunks until end of stream; input that is not valid GZIP throws
			// IOException.
			while ((read = in.read(buf)) != -1)
				out.write(buf, 0, read);
		}
		return out.toByteArray();
	}

}
