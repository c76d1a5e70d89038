package app.core;

/**
 * Writes plain request bodies as JSON, with the member names of the models' SerializedName annotations.
 */
public class DefaultObjectSerializer implements ObjectSerializer {
    @Override
    public byte[] serialize(Object obj) {
        if (obj == null) {
            return null;
        }
        return new JsonConverter().toJson(obj, obj.getClass()).getBytes();
    }

    @Override
    public String getContentType() {
        return "application/json";
    }
}
