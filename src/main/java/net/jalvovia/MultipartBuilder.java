/*
 * Builds a multipart/form-data body in memory. Each add call appends one part to a shared
 * ByteArrayOutputStream: a boundary line, a Content-Disposition header, a Content-Type header, a
 * blank line, the payload and a CRLF. build or buildWith then appends the closing boundary and
 * wraps all bytes in a ByteArrayEntity whose content type carries the boundary, so parts must be
 * added before building, and each build call appends another closing line.
 */
package net.jalvovia;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Random;

/*
 * TODO:检查生成的boundary是否真的不会在各部分数据中出现。
 */
public final class MultipartBuilder {
    /**
     * Accumulates every part written so far and is never reset.
     */
    private final ByteArrayOutputStream mOutputStream = new ByteArrayOutputStream();
    private static final String charsetName = StandardCharsets.UTF_8.name();

    /**
     * CRLF 即 \r\n ，是控制字符回车和换行，核心是换行。
     */
    private static final byte[] crlf = {'\r', '\n'};

    private static final byte[] binaryHeader = "Content-Transfer-Encoding: binary\r\n".getBytes(StandardCharsets.UTF_8);

    private static final char[] boundaryAlphabet = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private final String boundary;

    private final byte[] boundaryLine;

    private final byte[] closingBoundaryLine;

    public MultipartBuilder() {
        StringBuilder boundaryB = new StringBuilder();
        Random random = new Random();
        // Each builder draws its own 30-character boundary from java.util.Random over the
        // 64-symbol alphabet.
        for (int i = 0; i < 30; i++) {
            boundaryB.append(boundaryAlphabet[random.nextInt(boundaryAlphabet.length)]);
        }
        boundary = boundaryB.toString();

        // Plain getBytes uses the platform charset, which gives the same bytes here because every
        // boundary character is ASCII.
        boundaryLine = ("--" + boundary + "\r\n").getBytes();
        closingBoundaryLine = ("--" + boundary + "--\r\n").getBytes();
    }

    /**
     * 添加引号，并替换需要转义的字符串
     *
     * @return the same StringBuilder passed-in.
     */
    private static StringBuilder appendQuoted(StringBuilder s, String v) {
        s.append('"');
        int len = v.length();
        for (int i = 0; i < len; i++) {
            char c = v.charAt(i);
            // CR, LF and double quote are percent-encoded so a value cannot end the quoted string
            // or the header line; for example a"b becomes "a%22b".
            switch (c) {
                case '\n':
                    s.append("%0A");
                    break;
                case '\r':
                    s.append("%0D");
                    break;
                case '"':
                    s.append("%22");
                    break;
                default:
                    s.append(c);
                    break;
            }
        }
        s.append('"');
        return s;
    }

    private byte[] fieldHeader(String name) {
        StringBuilder s = new StringBuilder();
        s.append("Content-Disposition: form-data; name=");
        appendQuoted(s, name).append("\r\n");
        return toUtf8Bytes(s.toString());
    }

    /**
     * Like fieldHeader but with a quoted filename attribute, which file parts carry.
     */
    private byte[] fileHeader(String name, String filename) {
        StringBuilder s = new StringBuilder();
        s.append("Content-Disposition: form-data; name=");
        appendQuoted(s, name);
        s.append("; filename=");
        appendQuoted(s, filename).append("\r\n");
        return toUtf8Bytes(s.toString());
    }

    private byte[] contentTypeHeader(String contentType) {
        return toUtf8Bytes("Content-Type: " + orDefaultType(contentType) + "\r\n");
    }

    private String orDefaultType(String contentType) {
        return contentType == null ? "application/octet-stream" : contentType;
    }

    public static byte[] toUtf8Bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * @param name name attribute of the <pre>input type="file"</pre> HTML tag
     */
    public void addFile(String name, File file) throws IOException {
        // Sends the file's own name with a null MIME type, which contentTypeHeader turns into
        // application/octet-stream.
        addFileNamed(name, file, null, file.getName());
    }

    /**
     * @param name      name attribute of the <pre>input type="file"</pre> HTML tag
     * @param mime      MIME type
     * @param setName   filename to be sent to the server
     */
    public void addFileNamed(String name, File file, String mime, String setName) throws IOException {
        // try-with-resources closes the file even when copying fails.
        try (FileInputStream in = new FileInputStream(file)) {
            addStream(name, setName, in, mime);
        }
    }

    public void addString(String name, String value) {
        addTextPart(name, value, null);
    }

    /**
     * The caller owns in: it is read to end of stream but not closed here. File parts also carry
     * Content-Transfer-Encoding: binary.
     */
    public void addStream(String name, String setName, InputStream in, String mime) throws IOException {
        mOutputStream.write(boundaryLine);
        mOutputStream.write(fileHeader(name, setName));
        mOutputStream.write(contentTypeHeader(mime));
        mOutputStream.write(binaryHeader);
        mOutputStream.write(crlf);

        // Copies in 8192-byte chunks until read returns -1, so the whole stream ends up in memory.
        byte[] buffer = new byte[8192];
        int c;
        while ((c = in.read(buffer)) != -1) {
            mOutputStream.write(buffer, 0, c);
        }
        // Ends the payload so the next boundary line starts on its own line.
        mOutputStream.write(crlf);
    }

    public void addPart(String name, String value, String mime) {
        try {
            mOutputStream.write(boundaryLine);
            mOutputStream.write(fieldHeader(name));
            mOutputStream.write(contentTypeHeader(mime));
            mOutputStream.write(crlf);

            // write string
            mOutputStream.write(value.getBytes(StandardCharsets.UTF_8));
            mOutputStream.write(crlf);

        } catch (IOException e) {
            // ByteArrayOutputStream writes to memory, so the IOException declared by
            // OutputStream.write is not expected and is rethrown as an AssertionError.
            throw new AssertionError(e);
        }
    }

    /**
     * @param charset if null, UTF-8
     */
    public void addTextPart(String name, String value, String charset) {
        // A null charset becomes UTF-8, giving the header text/plain; charset=UTF-8.
        if (charset == null) charset = charsetName;
        addPart(name, value, "text/plain; charset=" + charset);
    }

    public ByteArrayEntity build() {
        return buildWith(null);
    }

    public ByteArrayEntity buildWith(Analytics bug) {
        try {
            // The closing line ends the body; parts added afterwards would fall outside it.
            mOutputStream.write(closingBoundaryLine);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        byte[] data = mOutputStream.toByteArray();
        ByteArrayEntity ret = new ByteArrayEntity(data, bug);
        // The boundary in this header must match the one written between parts, which is why it
        // comes from this builder.
        ret.setContentType("multipart/form-data; boundary=" + boundary);
        return ret;
    }
}
