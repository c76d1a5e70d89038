/*
 * Clickable text span that moves from the terms fragment to a new login fragment.
 */
package app.core;

import android.text.style.ClickableSpan;
import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class LoginLinkSpan extends ClickableSpan {
    private TermsFragment fragment;

    LoginLinkSpan(TermsFragment termsFragment) {
        this.fragment = termsFragment;
    }

    @Override
    public final void onClick(View view) {
        // The router is set up with the hosting activity before the "LOGIN" handler is looked up,
        // so the dispatch below uses that activity.
        NavigationRouter.initWith((BaseActivity) this.fragment.getActivity());
        TermsFragment termsFragment = this.fragment;
        LoginFragment tabState = new LoginFragment();
        NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get("LOGIN"), termsFragment, tabState);
    }
}
