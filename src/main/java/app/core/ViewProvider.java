/*
 * Abstract contract pairing a readiness check with a View lookup by int index.
 */
package app.core;

import android.view.View;

public abstract class ViewProvider {
    public abstract boolean isReady();

    public abstract View getView(int i);
}
