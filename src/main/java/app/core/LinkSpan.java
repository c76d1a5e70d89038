/*
 * Clickable text span that forwards each click on its text to the OnClickListener given at
 * construction, passing the clicked view through.
 */
package app.core;

import android.text.style.ClickableSpan;
import android.view.View;

final class LinkSpan extends ClickableSpan {
    private BaseFragment fragment;
    private android.view.View.OnClickListener listener;

    LinkSpan(BaseFragment baseFragment2, android.view.View.OnClickListener listener) {
        super();
        this.fragment = baseFragment2;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view)
    {
        this.listener.onClick(view);
    }
}
