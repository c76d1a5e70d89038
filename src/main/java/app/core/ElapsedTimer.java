package app.core;

import android.os.SystemClock;

/**
 * The server's clock as last reported (currentTimestamp of the public key reply), kept with the
 * elapsedRealtime at which it was set, so request timestamps follow the server's time.
 */
public final class ElapsedTimer {
    public static ElapsedTimer instance;

    public long baseTimestamp;
    public long baseElapsedRealtime;

    public void setTimestamp(long timestamp) {
        baseTimestamp = timestamp;
        baseElapsedRealtime = SystemClock.elapsedRealtime();
    }
}
