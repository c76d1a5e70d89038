/*
 * Headers source that always supplies an empty, immutable map, so no extra headers are added.
 */
package app.core;

import java.util.Collections;
import java.util.Map;

final class EmptyHeaders implements Headers {
    EmptyHeaders() {
    }

    @Override
    public final Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }
}
