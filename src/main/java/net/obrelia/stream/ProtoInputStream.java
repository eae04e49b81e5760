/*
 * Serves a protobuf message as a stream and consumes it on first use. drainTo writes the message
 * straight to the target. read switches to an in-memory copy from message.b() when the caller asks
 * for fewer bytes than message.e(). A large enough buffer gets the message serialized in place.
 * Once the message is consumed, getMessage throws, so it must be called before any read or drain.
 */
package net.obrelia.stream;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import io.grpc.Drainable;
import io.grpc.KnownLength;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An {@code InputStream} backed by a protobuf message; the message is released once its
 * contents have been read or drained.
 */
final class ProtoInputStream extends InputStream implements Drainable, KnownLength {
    private ByteArrayInputStream bytes;
    private final Parser<?> parser;
    private MessageLite message;

    ProtoInputStream(MessageLite message, Parser<?> parser) {
        this.message = message;
        this.parser = parser;
    }

    @Override
    public int drainTo(OutputStream target) throws IOException {
        int written;
        if (message != null) {
            // The count is taken from message.e() before writing, because the message is dropped
            // afterwards.
            written = message.e();
            message.writeTo(target);
            message = null;
        } else if (bytes != null) {
            // After a partial read, only the remaining buffered bytes are copied.
            written = (int) ApiCall.copy(bytes, target);
            bytes = null;
        } else {
            written = 0;
        }
        return written;
    }

    @Override
    public int available() {
        if (message != null) {
            return message.e();
        } else if (bytes != null) {
            return bytes.available();
        } else {
            return 0;
        }
    }

    @Override
    public int read() {
        if (message != null) {
            bytes = new ByteArrayInputStream(message.b());
            message = null;
        }
        if (bytes != null) {
            return bytes.read();
        } else {
            return -1;
        }
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (message != null) {
            int size = message.e();
            // An empty message ends the stream at once with -1 and is discarded.
            if (size == 0) {
                message = null;
                bytes = null;
                return -1;
            }
            if (len >= size) {
                // Serialize the whole message straight into the caller's buffer
                CodedOutputStream stream = CodedOutputStream.newInstance(b, off, size);
                message.writeTo(stream);
                stream.c0();
                stream.d();
                message = null;
                bytes = null;
                return size;
            }
            // A buffer smaller than the message falls back to a byte copy; e.g. with e() of 100
            // and len of 10, this call returns 10 bytes and keeps 90 in bytes for later reads.
            bytes = new ByteArrayInputStream(message.b());
            message = null;
        }
        if (bytes != null) {
            return bytes.read(b, off, len);
        } else {
            return -1;
        }
    }

    MessageLite getMessage() {
        MessageLite m = message;
        if (m == null) {
            throw new IllegalStateException("message not available");
        }
        return m;
    }

    Parser<?> getParser() {
        return parser;
    }
}
