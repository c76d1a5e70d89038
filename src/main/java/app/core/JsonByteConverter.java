/*
 * Turns byte arrays into objects by reading them as JSON text through a JsonConverter built by
 * JsonBuilder. The byte-argument constructor also registers a Base64 deserializer, so JSON strings
 * can fill byte[] targets.
 */
package app.core;

import android.util.Base64;

import com.google.gson.internal.Primitives;

import java.io.StringReader;
import java.lang.reflect.Type;

public class JsonByteConverter implements ByteDecoder {
    private final JsonConverter gson;
    public JsonByteConverter() {
        JsonBuilder gsonBuilder = new JsonBuilder();
        gsonBuilder.excludeOuter = false;
        this.gson = gsonBuilder.create();
    }
    /**
     * The byte argument is ignored; it only selects this constructor.
     */
    public JsonByteConverter(byte unused) {
        JsonBuilder gsonBuilder = new JsonBuilder().registerTypeAdapter(byte[].class, new Base64Deserializer());
        gsonBuilder.excludeOuter = false;
        this.gson = gsonBuilder.create();
    }
    public Object decode(Class cls, byte[] bArr) {
        if (bArr == null) {
            return null;
        }
        // Bytes are decoded with the platform default charset.
        String str = new String(bArr);
        Object parsed = gson.fromJson(new StringReader(str), cls);
        // Wrapping lets primitive targets work: for int.class the parser yields an Integer, which
        // Integer.class.cast accepts where int.class.cast would throw.
        return Primitives.wrap(cls).cast(parsed);
    }

    final class Base64Deserializer implements JsonDeserializer<byte[]> {
        // Base64.URL_SAFE | Base64.NO_WRAP
        private final int flags;

        public Base64Deserializer() {
            this.flags = 10;
        }

        @Override
        public final byte[] deserialize(JsonReader reader, Type type) {
            // Malformed Base64 input makes Base64.decode throw IllegalArgumentException.
            return Base64.decode(reader.nextString(), this.flags);
        }
    }
}
