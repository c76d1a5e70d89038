/*
 * Clickable text span that replaces its host fragment with a TermsPageFragment built with false,
 * through the "REGISTER" navigation handler. RegisterOptInSpan does the same with true.
 */
package app.core;

import android.text.style.ClickableSpan;
import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class RegisterOptOutSpan extends ClickableSpan {
    private TermsFragment2 host;

    RegisterOptOutSpan(TermsFragment2 termsFragment) {
        this.host = termsFragment;
    }

    @Override
    public final void onClick(View view) {
        // The router is bound to the host's activity on every click, before the dispatch.
        NavigationRouter.initWith((BaseActivity) this.host.getActivity());
        TermsFragment2 termsFragment = this.host;
        TermsPageFragment registerArgs = new TermsPageFragment(false);
        NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get("REGISTER"), termsFragment, registerArgs);
    }
}
