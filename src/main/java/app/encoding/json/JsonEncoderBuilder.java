/*
 * Builds a JSON encoder from two type-keyed encoder maps, a fallback encoder and a null-handling
 * flag. Registering a type in one map removes it from the other, so each type is handled by one
 * kind of encoder. The encoder returned by createEncoder reads the builder's fields on every call
 * and builds a fresh context from them each time. Settings changed after creation therefore still
 * apply to it.
 */
package app.encoding.json;

import androidx.annotation.NonNull;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import app.encoding.c_2;

import l5.a_2;
import l5.b_2;

import app.encoding.json.e_2;

/**
 * Builder for configuring the encoder.
 */
public final class JsonEncoderBuilder implements b_2<JsonEncoderBuilder> {

    /**
     * Fallback for types with no registered encoder; it fails with an EncodingException that names
     * the object's class.
     */
    private static final c_2<Object> UNSUPPORTED_ENCODER =
            (object, writer) -> {
                throw new EncodingException(
                        "Couldn't find encoder for type " + object.getClass().getCanonicalName());
            };

    private static final k5.e_2<String> STRING_ENCODER =
            (value, ctx) -> ctx.e(value);

    private static final k5.e_2<Boolean> BOOLEAN_ENCODER =
            (value, ctx) -> ctx.f(value);

    private static final DateEncoder DATE_ENCODER = new DateEncoder();

    private final Map<Class<?>, c_2<?>> objectEncoders;
    private final Map<Class<?>, k5.e_2<?>> valueEncoders;
    private c_2<Object> fallbackEncoder;
    private boolean ignoreNullValues;

    public JsonEncoderBuilder() {
        this.objectEncoders = new HashMap<>();
        this.valueEncoders = new HashMap<>();
        this.fallbackEncoder = UNSUPPORTED_ENCODER;
        this.ignoreNullValues = false;

        registerValueEncoder(String.class, STRING_ENCODER);
        registerValueEncoder(Boolean.class, BOOLEAN_ENCODER);
        // These three defaults can be replaced by registering the same type again; for example,
        // registering Date through a() removes DATE_ENCODER.
        registerValueEncoder(Date.class, DATE_ENCODER);
    }

    @NonNull
    public k5.a_2 createEncoder() {
        return new k5.a_2() {
            @Override
            public void a(@NonNull Object object, @NonNull Writer writer)
                    throws IOException {
                e_2 objectEncoderContext = new e_2(writer, objectEncoders, valueEncoders,
                        fallbackEncoder, ignoreNullValues);
                objectEncoderContext.k(object, false);
                objectEncoderContext.u();
            }

            @Override
            public String b(@NonNull Object object) {
                StringWriter writer = new StringWriter();
                try {
                    // An IOException raised here is dropped, and whatever text had been written is
                    // returned.
                    a(object, writer);
                } catch (IOException e) {
                }
                return writer.toString();
            }
        };
    }

    /**
     * Applies the given configurator to the builder.
     */
    @NonNull
    public JsonEncoderBuilder configure(@NonNull a_2 configurator) {
        configurator.a(this);
        return this;
    }

    @NonNull
    public JsonEncoderBuilder setIgnoreNullValues(boolean ignoreNullValues) {
        // Read each time an encode call builds its context, so it also applies to encoders that
        // were created earlier.
        this.ignoreNullValues = ignoreNullValues;
        return this;
    }

    /**
     * Registers an encoder for the given type.
     */
    @Override
    @NonNull
    public <T> JsonEncoderBuilder a(@NonNull Class<T> type,
                                    @NonNull c_2<? super T> encoder) {
        // A later registration for the same type replaces the earlier one.
        objectEncoders.put(type, encoder);
        valueEncoders.remove(type);
        return this;
    }

    /**
     * Registers a value encoder for the given type.
     */
    @NonNull
    public <T> JsonEncoderBuilder registerValueEncoder(@NonNull Class<T> type,
                                                       @NonNull k5.e_2<? super T> valueEncoder) {
        valueEncoders.put(type, valueEncoder);
        objectEncoders.remove(type);
        return this;
    }

    private static final class DateEncoder
            implements k5.e_2<Date> {

        private static final DateFormat dateFormat;

        static {
            // Formats in UTC with milliseconds and a literal Z suffix; for example, the epoch
            // instant becomes "1970-01-01T00:00:00.000Z".
            dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public void a(@NonNull Date value, @NonNull k5.f_2 ctx)
                throws IOException {
            ctx.e(dateFormat.format(value));
        }
    }
}
