/*
 * Dialog button listener that dismisses the dialog on dialogHost's activity. It then uses the
 * "REGISTER" navigation handler to replace registerTarget with a new RegistrationStep1Fragment.
 * The dialog's host and the fragment being replaced are passed separately.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class RegisterDialogClickListener implements View.OnClickListener {
    private TermsFragment2 dialogHost;
    private TermsFragment2 registerTarget;

    RegisterDialogClickListener(TermsFragment2 termsFragment, TermsFragment2 termsFragment2) {
        this.dialogHost = termsFragment;
        this.registerTarget = termsFragment2;
    }

    @Override
    public final void onClick(View view) {
        ((BaseActivity) this.dialogHost.getActivity()).dialog.dismiss();
        // The router is bound to the host's activity before the change is dispatched.
        NavigationRouter.initWith((BaseActivity) this.dialogHost.getActivity());
        TermsFragment2 termsFragment = this.registerTarget;
        RegistrationStep1Fragment registrationFragment = new RegistrationStep1Fragment();
        NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get("REGISTER"), termsFragment, registrationFragment);
    }
}
