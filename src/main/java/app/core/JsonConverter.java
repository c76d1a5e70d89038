package app.core;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Type;

/**
 * Reads and writes the app's JSON models, whose member names come from {@link JsonField}; the
 * JSON work is Gson's.
 */
public final class JsonConverter {

    /** Member name of a field: its JsonField name, else its JsonField value, else its Java name. */
    static final FieldNamingStrategy FIELD_NAMES = new FieldNamingStrategy() {
        @Override
        public String translateName(Field field) {
            JsonField key = field.getAnnotation(JsonField.class);
            if (key == null) {
                return field.getName();
            }
            return !key.name().isEmpty() ? key.name() : !key.value().isEmpty() ? key.value() : field.getName();
        }
    };

    private final Gson gson;

    public JsonConverter() {
        this(new GsonBuilder().setFieldNamingStrategy(FIELD_NAMES).create());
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
