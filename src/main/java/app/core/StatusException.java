/*
 * Checked I/O exception carrying an integer code alongside its message.
 */
package app.core;

import java.io.IOException;

public final class StatusException extends IOException {
    private int code;
    public StatusException(int i, String str) {
        super(str);
        this.code = i;
    }
}
