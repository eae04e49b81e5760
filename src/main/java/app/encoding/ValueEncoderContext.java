package app.encoding;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * {@link ValueEncoderContext} allows adding {@link String} or {@code boolean} values.
 */
public interface ValueEncoderContext {

    /**
     * Returns this context so calls can be chained.
     */
    @NonNull
    ValueEncoderContext add(String value) throws IOException;

    @NonNull
    ValueEncoderContext addBoolean(boolean value) throws IOException;
}
