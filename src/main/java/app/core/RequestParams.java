package app.core;

import java.util.HashMap;

/**
 * What WalletRequestTask hands to the HTTP sender for one request: the body object (baseUrl), the
 * reply class and the extra request headers (params). Timeouts are left to RequestConfig and
 * redirects are not followed.
 */
public final class RequestParams implements ResponseInfo {
    public Object baseUrl;
    public Class responseClass;
    public HashMap params;

    @Override
    public int getAttempts() {
        return 0;
    }

    @Override
    public int getErrorCode() {
        return 0;
    }

    @Override
    public HashMap getHeaders() {
        return params;
    }

    @Override
    public Class getType() {
        return responseClass;
    }

    @Override
    public Object getValue() {
        return baseUrl;
    }

    @Override
    public boolean isRetryable() {
        return false;
    }
}
