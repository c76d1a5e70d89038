package app.core;

import android.app.ActionBar;
import android.app.Fragment;
import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

/**
 * Base of the app's screens. The activity asks the top screen about back presses, clicks routed
 * through onClickEvent and the presenter to cancel; each screen sets up its action bar whenever it
 * is shown and clears its input when a request is cancelled.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract void setupActionBar();

    protected abstract void clearFields();

    protected boolean usesTabs() {
        return false;
    }

    public boolean handleBackPress() {
        return false;
    }

    public ServiceCallback getPresenter() {
        return null;
    }

    public void onClick(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        onShown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onShown();
        }
    }

    private void onShown() {
        ActionBar actionBar = getActivity().getActionBar();
        if (!usesTabs() && actionBar != null) {
            actionBar.removeAllTabs();
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        }
        setupActionBar();
    }

    public void clearFocus() {
        View focused = getView() == null ? null : getView().findFocus();
        if (focused != null) {
            focused.clearFocus();
        }
    }

    /**
     * Shows the server's message (or the given one when the server sent none) and hands it to
     * the callback, if any.
     */
    public void showServerError(ServiceException exception, String message, View.OnClickListener listener,
                                StringResultCallback callback) {
        String text = exception.getMessage() == null || exception.getMessage().isEmpty() ? message : exception.getMessage();
        ((BaseActivity) getActivity()).showDialog(getString(R.string.error), text, listener);
        if (callback != null) {
            callback.onFailure(text);
        }
    }

    /**
     * The dialog shown when a request could not start for want of a connection.
     */
    public void showDialog(View.OnClickListener listener) {
        ((BaseActivity) getActivity()).showDialog(getString(R.string.error), getString(R.string.network_unavailable), listener);
    }

    /**
     * The dialog shown when the session has timed out; its button runs the listener.
     */
    public void setLogoutListener(View.OnClickListener listener) {
        ((BaseActivity) getActivity()).showDialog(getString(R.string.app_title), getString(R.string.session_timeout), listener);
    }
}
