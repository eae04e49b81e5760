/*
 * Four shared Gson adapters for String, long, int and Boolean that read exactly like Gson's
 * built-in adapters but write JSON null for null and for the type's empty value: empty string,
 * zero or false. With Gson's default settings a null property is dropped from an object, so such
 * fields are left out of output, and on read an absent field keeps the Java default.
 */
package app.golf.json;

import com.google.common.base.Strings;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import com.google.gson.internal.bind.TypeAdapters;

import java.io.IOException;

public class PrimitiveAdapters {
  public static final TypeAdapter<String> stringAdapter = new TypeAdapter<String>() {
    // Reading is passed straight to Gson's standard String adapter.
    private TypeAdapter<String> delegate = TypeAdapters.STRING;

    @Override
    public String read(JsonReader reader) throws IOException {
      return delegate.read(reader);
    }

    @Override
    public void write(JsonWriter writer, String value) throws IOException {
      // Both null and "" become null, so an empty string does not round-trip and reads back as
      // null.
      if (Strings.isNullOrEmpty(value)) {
        writer.nullValue();
        return;
      }
      delegate.write(writer, value);
    }
  };

  public static final TypeAdapter<Number> longAdapter = new TypeAdapter<Number>() {
    private TypeAdapter<Number> delegate = TypeAdapters.LONG;

    @Override
    public Number read(JsonReader reader) throws IOException {
      return delegate.read(reader);
    }

    @Override
    public void write(JsonWriter writer, Number value) throws IOException {
      // The check uses longValue(), so 0L writes null while 5L is written as 5.
      if (value == null || value.longValue() == 0L) {
        writer.nullValue();
        return;
      }
      delegate.write(writer, value);
    }
  };

  public static final TypeAdapter<Number> intAdapter = new TypeAdapter<Number>() {
    private TypeAdapter<Number> delegate = TypeAdapters.INTEGER;

    @Override
    public Number read(JsonReader reader) throws IOException {
      return delegate.read(reader);
    }

    @Override
    public void write(JsonWriter writer, Number value) throws IOException {
      // Zero writes null; an absent field then reads back as the primitive default 0.
      if (value == null || value.intValue() == 0) {
        writer.nullValue();
        return;
      }
      delegate.write(writer, value);
    }
  };

  public static final TypeAdapter<Boolean> booleanAdapter = new TypeAdapter<Boolean>() {
    private TypeAdapter<Boolean> delegate = TypeAdapters.BOOLEAN;

    @Override
    public Boolean read(JsonReader reader) throws IOException {
      return delegate.read(reader);
    }

    @Override
    public void write(JsonWriter writer, Boolean value) throws IOException {
      // Only true is written; false and null both become null.
      if (value == null || !value) {
        writer.nullValue();
        return;
      }
      delegate.write(writer, value);
    }
  };
}
