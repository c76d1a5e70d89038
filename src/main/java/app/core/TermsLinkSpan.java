/*
 * Makes the terms link open LegalFragment in place of the terms fragment, going through
 * NavigationRouter each time the link is tapped.
 */
package app.core;

import android.text.style.ClickableSpan;
import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

/**
 * Clickable text span that opens the legal text from the terms fragment.
 */
final class TermsLinkSpan extends ClickableSpan {
    private TermsFragment fragment;

    TermsLinkSpan(TermsFragment termsFragment) {
        this.fragment = termsFragment;
    }

    @Override
    public final void onClick(View view) {
        // The router is set up from the host activity before the change is dispatched, so the
        // fragment must still be attached when the link is tapped.
        NavigationRouter.initWith((BaseActivity) this.fragment.getActivity());
        // The handler registered under LOGIN performs the swap from the terms fragment to a new
        // LegalFragment.
        NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get("LOGIN"), this.fragment, new LegalFragment());
    }
}
