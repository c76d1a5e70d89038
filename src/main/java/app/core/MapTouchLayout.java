package app.core;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Wraps the map view; when the user lifts a finger after moving the map, the listener searches
 * around the new map center.
 */
public final class MapTouchLayout extends FrameLayout {

    public interface MapInteractionListener {
        void searchMapCenter();
    }

    private MapInteractionListener listener;

    public MapTouchLayout(Context context) {
        super(context);
    }

    public final void setUpdateMapAfterUserInteraction(MapInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            listener.searchMapCenter();
        }
        return super.dispatchTouchEvent(event);
    }
}
