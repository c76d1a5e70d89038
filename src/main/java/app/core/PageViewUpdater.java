/*
 * Action that swaps a page's content. cancel empties the container and adds a new view from
 * owner.component.onCreateView, using the inflater, parent and saved state captured in the
 * constructor. getPosition always returns 2.
 */
package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class PageViewUpdater implements StateHolder.Action{
    /**
     * Replaces the container's content with a newly created page view.
     */
    @Override
    public final void cancel() {
      container.removeAllViews();
      // A new view is created each time cancel runs, from the arguments stored at construction.
      container.addView(owner.component.onCreateView(inflater, parent, savedState));
    }

    private StateHolder owner;
    private FrameLayout container;
    private LayoutInflater inflater;
    private ViewGroup parent;
    private Bundle savedState;

    public PageViewUpdater(StateHolder owner,FrameLayout container,LayoutInflater inflater,ViewGroup parent,Bundle savedBundle){
        this.owner = owner;
        this.container = container;
        this.inflater = inflater;
        this.parent = parent;
        this.savedState = savedBundle;
    }

    @Override
    public final int getPosition() {
        return 2;
    }
}
