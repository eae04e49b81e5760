/*
 * Gson adapter that reads and writes java.sql.Time as text in the pattern hh:mm:ss a. A
 * per-instance SimpleDateFormat does the parsing and formatting under a lock on the adapter. The
 * factory hands out a new adapter only for the exact raw type java.sql.Time and returns null
 * otherwise, so Gson moves on to other factories.
 */
package sqltypes;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Adapter for java.sql.Time. The DateFormat is not thread safe, so every use of it is synchronized.
 */
final class SqlTimeAdapter extends TypeAdapter<Time> {
	static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
		@SuppressWarnings("unchecked")
		// we use a runtime check to make sure the 'T's equal
		@Override
		public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
			return typeToken.getRawType() == Time.class ? (TypeAdapter<T>)new SqlTimeAdapter() : null;
		}
	};

	/**
	 * A 12-hour clock with an AM/PM marker; text without the marker fails to parse. The marker
	 * follows the default locale.
	 */
	private final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

	private SqlTimeAdapter() {
	}

	@Override
	public Time read(JsonReader in) throws IOException {
		// A JSON null is consumed and maps to null.
		if (in.peek() == JsonToken.NULL) {
			in.nextNull();
			return null;
		}
		String s = in.nextString();
		try {
			synchronized (this) {
				java.util.Date date = format.parse(s);
				return new Time(date.getTime());
			}
		} catch (ParseException e) {
			// Parse failures become a JsonSyntaxException that holds the input text and the
			// reader's previous path.
			throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Time; at path " + in.getPreviousPath(), e);
		}
	}

	@Override
	public void write(JsonWriter out, Time value) throws IOException {
		if (value == null) {
			out.nullValue();
			return;
		}
		String timeFormatAsString;
		synchronized (this) {
			timeFormatAsString = format.format(value);
		}
		out.value(timeFormatAsString);
	}
}
