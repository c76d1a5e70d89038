package app.core;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * Reads and writes the app's JSON models, whose member names come from their SerializedName
 * annotations; the JSON work is Gson's.
 */
public final class JsonConverter {
    private final Gson gson;

    public JsonConverter() {
        this(new Gson());
    }

    JsonConverter(Gson gson) {
        this.gson = gson;
    }

    public Object fromJson(Reader reader, Class cls) {
        return gson.fromJson(reader, cls);
    }

    public String toJson(Object object, Type type) {
        return gson.toJson(object, type);
    }

    public String toJson(JsonElement element) {
        return gson.toJson(element);
    }
}
