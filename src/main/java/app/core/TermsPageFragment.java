package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Shows the terms the server sent with the registration data (session userProfile), opened from
 * the links of the registration terms step: the terms link (false) or the contact link (true).
 */
public final class TermsPageFragment extends BaseFragment {
    private boolean contactTerms;

    public TermsPageFragment(boolean contactTerms) {
        this.contactTerms = contactTerms;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_terms_page, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ContentDescriptor terms = UserSession.getInstance().userProfile;
        // Without terms in the session the page stays empty.
        if (terms != null) {
            WebView webView = (WebView) getView().findViewById(R.id.terms_page_web);
            webView.loadDataWithBaseURL(terms.contentUrl, terms.contentBody, "text/html", "utf-8", null);
        }
    }

    @Override
    protected final void setupActionBar() {
        getActivity().getActionBar().setTitle(getString(contactTerms ? R.string.registration_step3_contact : R.string.registration_step3_terms));
    }

    @Override
    protected final void clearFields() {
    }
}
