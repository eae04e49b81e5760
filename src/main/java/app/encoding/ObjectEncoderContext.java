/*
 * Declares how an encoder writes an object's fields. Each call names the field by its
 * FieldDescriptor, takes a primitive or any object value, may throw IOException, and returns a
 * context so calls can be chained.
 */
package app.encoding;

import androidx.annotation.NonNull;

import java.io.IOException;

public interface ObjectEncoderContext {

    @NonNull
    ObjectEncoderContext addBoolean(@NonNull FieldDescriptor field, boolean value) throws IOException;

    @NonNull
    ObjectEncoderContext addInt(@NonNull FieldDescriptor field, int value) throws IOException;

    @NonNull
    ObjectEncoderContext addLong(@NonNull FieldDescriptor field, long value) throws IOException;

    @NonNull
    ObjectEncoderContext addDouble(@NonNull FieldDescriptor field, double value) throws IOException;

    @NonNull
    ObjectEncoderContext add(@NonNull FieldDescriptor field, Object value) throws IOException;
}
