package app.core;

import com.google.android.gms.common.api.Status;

/** The result of an API call: at least its Status. */
public interface StatusResult {
    Status getStatus();
}
