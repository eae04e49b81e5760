/*
 * Gson adapter for java.sql.Timestamp that delegates to whatever adapter this Gson instance has
 * for java.util.Date. Reading turns the parsed Date into a Timestamp with the same milliseconds.
 * Writing passes the Timestamp straight through, since it is a Date.
 */
package sqltypes;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

class SqlTimestampAdapter extends TypeAdapter<Timestamp> {
	static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
		@SuppressWarnings("unchecked")
		// we use a runtime check to make sure the 'T's equal
		@Override
		public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
			if (typeToken.getRawType() == Timestamp.class) {
				// Looked up on each create call, so a custom Date adapter registered on this Gson
				// is used.
				final TypeAdapter<Date> dateAdapter = gson.getAdapter(Date.class);
				return (TypeAdapter<T>)new SqlTimestampAdapter(dateAdapter);
			} else
				return null;
		}
	};

	private final TypeAdapter<Date> dateAdapter;

	private SqlTimestampAdapter(TypeAdapter<Date> dateAdapter) {
		this.dateAdapter = dateAdapter;
	}

	@Override
	public Timestamp read(JsonReader in) throws IOException {
		Date date = dateAdapter.read(in);
		// A null from the delegate, as for JSON null, stays null; only the Date's millisecond
		// precision reaches the Timestamp.
		return date != null ? new Timestamp(date.getTime()) : null;
	}

	@Override
	public void write(JsonWriter out, Timestamp value) throws IOException {
		dateAdapter.write(out, value);
	}
}
