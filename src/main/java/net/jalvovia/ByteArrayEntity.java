/*
 * Request body that writes a slice of a byte array to a stream, reporting the slice length and a
 * content type that defaults to application/octet-stream.
 */
package net.jalvovia;

import java.io.IOException;
import java.io.OutputStream;

public final class ByteArrayEntity implements ContentBody {

    private final byte[] data;
    private final int offset;
    private final int length;
    private String contentType = "application/octet-stream";

    public ByteArrayEntity(byte[] b) {
        this(b, null);
    }

    public ByteArrayEntity(byte[] b, Analytics bug) {
        this(b, 0, b.length, bug);
    }

    private ByteArrayEntity(byte[] b, int off, int len, Analytics bug) {
        // Rejects any slice outside the array; the off + len < 0 test catches int overflow of the
        // sum.
        if (off < 0 || off > b.length || len < 0 || off + len < 0 || off + len > b.length) {
            throw new IndexOutOfBoundsException(
                    "off: " + off + " len: " + len + " b.length: " + b.length);
        }
        // The array is kept by reference, so later changes to it change what writeTo sends.
        this.data = b;
        this.offset = off;
        this.length = len;
    }

    public void setContentType(String contentType) {
        // Null or empty resets the type to the octet-stream default instead of leaving it blank.
        if (contentType == null || contentType.length() == 0) {
            contentType = "application/octet-stream";
        }

        this.contentType = contentType;
    }

    @Override
    public long getContentLength() {
        return (long) this.length;
    }

    @Override
    public String getContentType() {
        return this.contentType;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(this.data, this.offset, this.length);
        out.flush();
    }
}
