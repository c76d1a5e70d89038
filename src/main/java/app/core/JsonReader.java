package app.core;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;

/**
 * The JSON stream that a {@link JsonDeserializer} reads its value from; Gson's reader does the work.
 */
public final class JsonReader {
    private final com.google.gson.stream.JsonReader reader;

    JsonReader(com.google.gson.stream.JsonReader reader) {
        this.reader = reader;
    }

    public String nextString() {
        try {
            return reader.nextString();
        } catch (IOException e) {
            throw new JsonSyntaxException(e);
        }
    }
}
