package app.core;

import android.util.Base64;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson type adapters that the app registers through {@link JsonBuilder}.
 */
public final class JsonAdapters {
    private JsonAdapters() {
    }

    /** byte[] as a Base64 string, URL-safe alphabet and no line breaks, like JsonByteConverter reads it. */
    public static final class ByteArrayAdapter extends TypeAdapter<byte[]> {
        private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP;

        @Override
        public void write(JsonWriter out, byte[] value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(Base64.encodeToString(value, FLAGS));
            }
        }

        @Override
        public byte[] read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return Base64.decode(in.nextString(), FLAGS);
        }
    }
}
