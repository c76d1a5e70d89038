package app.core;

import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Configures a {@link JsonConverter}: type adapters, inner-class and HTML escaping switches.
 */
public final class JsonBuilder {
    /** Leaves out fields whose type is an inner class. */
    public boolean excludeOuter = false;
    /** Escapes HTML characters such as < and = in strings. */
    public boolean escapeHtml = true;

    private final GsonBuilder builder = new GsonBuilder();

    /**
     * Registers a Gson TypeAdapter as it is, or a {@link JsonDeserializer} for reading that type.
     */
    public JsonBuilder registerTypeAdapter(final Type type, Object adapter) {
        if (adapter instanceof JsonDeserializer) {
            final JsonDeserializer deserializer = (JsonDeserializer) adapter;
            adapter = new TypeAdapter<Object>() {
                @Override
                public void write(JsonWriter out, Object value) {
                    throw new UnsupportedOperationException("read-only adapter for " + type);
                }

                @Override
                public Object read(JsonReader in) throws IOException {
                    return deserializer.deserialize(new app.core.JsonReader(in), type);
                }
            };
        }
        builder.registerTypeAdapter(type, adapter);
        return this;
    }

    public JsonConverter create() {
        if (excludeOuter) {
            builder.disableInnerClassSerialization();
        }
        if (!escapeHtml) {
            builder.disableHtmlEscaping();
        }
        return new JsonConverter(builder.create());
    }
}
