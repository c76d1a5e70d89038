package app.core;

import java.lang.reflect.Type;

/**
 * Reads a value of type T from the JSON stream, for {@link JsonBuilder#registerTypeAdapter}.
 */
public interface JsonDeserializer<T> {
    T deserialize(JsonReader reader, Type type);
}
