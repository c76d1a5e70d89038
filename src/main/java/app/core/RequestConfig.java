/*
 * Mutable client settings: base URL, pluggable codecs, connect and read timeouts (100000, 30000)
 * and default headers.
 */
package app.core;

import java.util.HashMap;

public final class RequestConfig {
    public String baseUrl;
    public ObjectSerializer handler;
    public Decomposer decomposer;
    public Composer composer;
    public int connectTimeout = 100000;
    public int readTimeout = 30000;
    public ByteDecoder decoder;
    public HashMap headers = new HashMap();
}
