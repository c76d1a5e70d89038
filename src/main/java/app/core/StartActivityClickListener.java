/*
 * A click handler that starts the activity for the intent PlayServicesAvailability resolves from
 * the intentType fixed at construction.
 */
package app.core;

import android.content.Context;
import android.view.View;

public final class StartActivityClickListener implements View.OnClickListener {
    private Context context;
    private int intentType;

    public StartActivityClickListener(Context context, int i) {
        this.context = context;
        this.intentType = i;
    }

    @Override
    public final void onClick(View view) {
        // Looks the intent up again on every click rather than caching it.
        this.context.startActivity(PlayServicesAvailability.getInstance().getErrorResolutionIntent(this.intentType));
    }
}
