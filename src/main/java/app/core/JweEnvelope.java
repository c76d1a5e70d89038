package app.core;

import java.util.HashMap;

/**
 * A serializer that also hands out the parts of the envelope it serialized as name/value pairs,
 * which GET_WITH_JOSE requests send as query parameters.
 */
public interface JweEnvelope extends ObjectSerializer {
    void setPayload(Object envelope);

    HashMap<String, String> getHeaders();
}
