/*
 * Getter-only view of a response's value, type, headers, error code, attempts and retryability.
 */
package app.core;

import java.util.HashMap;

public interface ResponseInfo {
    int getAttempts();

    int getErrorCode();

    HashMap getHeaders();

    Class getType();

    Object getValue();

    boolean isRetryable();
}
