/*
 * Gson adapter that reads and writes java.sql.Date as text in the pattern MMM d, yyyy. A
 * per-instance SimpleDateFormat does the parsing and formatting under a lock on the adapter. The
 * factory hands out a new adapter only for the exact raw type java.sql.Date and returns null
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
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Adapter for java.sql.Date. The DateFormat is not thread safe, so every use of it is synchronized.
 */
final class SqlDateAdapter extends TypeAdapter<Date> {
	static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
		@SuppressWarnings("unchecked")
		// we use a runtime check to make sure the 'T's equal
		@Override
		public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
			return typeToken.getRawType() == Date.class ? (TypeAdapter<T>)new SqlDateAdapter() : null;
		}
	};

	/**
	 * Built with the default locale, so the month abbreviations written and accepted depend on it.
	 */
	private final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

	private SqlDateAdapter() {
	}

	@Override
	public Date read(JsonReader in) throws IOException {
		// A JSON null is consumed and maps to null.
		if (in.peek() == JsonToken.NULL) {
			in.nextNull();
			return null;
		}
		String s = in.nextString();
		try {
			java.util.Date utilDate;
			synchronized (this) {
				utilDate = format.parse(s);
			}
			// The parsed instant's milliseconds carry over unchanged into the sql Date.
			return new Date(utilDate.getTime());
		} catch (ParseException e) {
			// Parse failures become a JsonSyntaxException that holds the input text and the
			// reader's previous path.
			throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Date; at path " + in.getPreviousPath(), e);
		}
	}

	@Override
	public void write(JsonWriter out, Date value) throws IOException {
		if (value == null) {
			out.nullValue();
			return;
		}
		String dateFormatAsString;
		synchronized (this) {
			dateFormatAsString = format.format(value);
		}
		out.value(dateFormatAsString);
	}
}
