/*
 * Click handler on the terms screen: it dismisses the host activity's current dialog, then moves
 * to the first registration step through the "REGISTER" navigator, with registerTarget as the
 * fragment being replaced.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class RegisterClickListener implements View.OnClickListener{
    private TermsFragment2 host = null;
    private TermsFragment2 registerTarget = null;

    RegisterClickListener(TermsFragment2 host, TermsFragment2 registerTarget){
        this.host = host;
        this.registerTarget = registerTarget;
    }

    @Override
    public void onClick(View v) {

        ((BaseActivity)host.getActivity()).dialog.dismiss();
        // The router is bound to the host's activity before the navigator lookup, so the change
        // runs on the activity that owns the dismissed dialog.
        NavigationRouter.initWith((BaseActivity) host.getActivity());
        final RegistrationStep1Fragment current = new RegistrationStep1Fragment();
        final FragmentNavigator router = NavigationRouter.handlers.get("REGISTER");
        NavigationRouter.dispatchFragmentChange(router, registerTarget, current);
    }
}
