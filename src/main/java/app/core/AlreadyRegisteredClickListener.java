/*
 * Click handler that closes the hosting activity's dialog, blanks both input fields of the host
 * fragment and drops focus from the second one. It then asks NavigationRouter to move from the
 * callback fragment to a new RegisterQnaFragment, using the handler stored under
 * "ALREADY_REGISTERED".
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class AlreadyRegisteredClickListener implements View.OnClickListener {
    private AlreadyRegisteredFragment callback;
    private AlreadyRegisteredFragment host;

    /**
     * The two fragments are kept apart: host supplies the activity and the fields to reset, while
     * callback is the fragment handed to the router as the origin of the change.
     */
    AlreadyRegisteredClickListener(AlreadyRegisteredFragment alreadyRegisteredFragment, AlreadyRegisteredFragment alreadyRegisteredFragment2) {
        this.host = alreadyRegisteredFragment;
        this.callback = alreadyRegisteredFragment2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ((BaseActivity) this.host.getActivity()).dialog.dismiss();
        this.host.firstInput.setText("");
        this.host.secondInput.setText("");
        this.host.secondInput.clearFocus();
        NavigationRouter.initWith((BaseActivity) this.host.getActivity());
        AlreadyRegisteredFragment alreadyRegisteredFragment = this.callback;
        RegisterQnaFragment hostFragment = new RegisterQnaFragment();
        NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get("ALREADY_REGISTERED"), alreadyRegisteredFragment, hostFragment);
    }
}
