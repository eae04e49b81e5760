/*
 * Holds a response's status, headers and length, and reads the body stream at most once into a
 * cached byte array that the string helpers reuse.
 */
package net.jalvovia;

import app.util.IoUtils;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Map;

public class HttpResponse {

    public final int statusCode;

    public final Map<String, String> headers;

    public final long contentLength;

    private byte[] cachedBody;


    private final InputStream bodyStream;

    public HttpResponse(int statusCode, Map<String, String> headers, long contentLength, InputStream stream) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.contentLength = contentLength;
        this.bodyStream = stream;
    }

    /**
     * Returns the same stream getBody reads, so reading it directly leaves less or nothing for
     * getBody.
     */
    public InputStream getBodyStream() {
        return bodyStream;
    }

    public byte[] getBody() throws IOException {
        // Once read, the stream is drained and closed, so later calls must use the cache.
        if (cachedBody != null) {
            return cachedBody;
        }
        if (bodyStream != null) {
            try {
                cachedBody = IoUtils.readBytes(bodyStream);
            } finally {
                // The stream is closed even when reading throws.
                IoUtils.closeQuietly(bodyStream);
            }
        }
        return cachedBody;
    }

    public String getBodyString() {

        try {
            // Returns null when there is no stream or reading fails; bytes are always decoded as
            // UTF-8, whatever the headers say.
            if (getBody() != null) {
                try {
                    return new String(getBody(), Charset.forName("UTF-8"));

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isSuccessful() {
        // Any 2xx counts, so 204 is successful while 304 is not.
        return statusCode >= 200 && statusCode < 300;
    }
    @Override
    public String toString() {
        // Uses getBodyString, so printing a response reads and closes the body stream if it has
        // not been read yet.
        return "statusCode:"+statusCode + "  string Body:"+getBodyString();
    }
}
