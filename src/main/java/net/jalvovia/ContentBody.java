/*
 * Body that reports its length and type and writes itself out.
 */
package net.jalvovia;

import java.io.IOException;
import java.io.OutputStream;

public interface ContentBody {

    long getContentLength();

    String getContentType();

    void writeTo(OutputStream out) throws IOException;
}
