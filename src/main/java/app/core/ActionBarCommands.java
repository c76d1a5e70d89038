/*
 * Wires a fragment's save and cancel buttons, an optional save label in the action bar's custom
 * view, and the keyboard's Next action to an OptionsMenuHost. Commands start disabled.
 * enableCommands turns both buttons on, registers this object as their click listener and shows
 * the action-bar label; disableCommands greys the buttons and hides the label. A click on save
 * hides the soft keyboard and then calls save on the host, and any other click routed here calls
 * cancel. The constructor looks the buttons up in the fragment's view, so that view must already
 * exist when it runs.
 */
package app.core;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.velviria.directexpress.common.BaseActivity;

public final class ActionBarCommands implements View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Guards enable and disable so that repeated calls do not register listeners again or log
     * twice.
     */
    public boolean commandsEnabled = false;
    private BaseFragment fragment;
    private OptionsMenuHost menuHost;
    public Button cancelButton;
    public Button saveButton;

    public ActionBarCommands(OptionsMenuHost optionsMenuHost, BaseFragment fragment2) {
        this.menuHost = optionsMenuHost;
        this.fragment = fragment2;
        // The button lookups happen once, here, so the fragment's view must exist before this
        // object is built.
        this.saveButton = (Button) fragment2.getView().findViewById(R.id.btn_save);
        this.cancelButton = (Button) fragment2.getView().findViewById(R.id.btn_cancel);
    }

    public final void enableCommands() {
        if (!this.commandsEnabled) {
            this.commandsEnabled = true;
            LogManager instance = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            instance.getLogger("DirectExpress").log(LogLevel.DEBUG, getClass().getCanonicalName(), "commands are enabled.");
            this.saveButton.setEnabled(true);
            this.saveButton.setOnClickListener(this);
            this.cancelButton.setEnabled(true);
            this.cancelButton.setOnClickListener(this);
            // The text_save label only exists when the activity has set a custom view; without
            // this check findViewById would be called on null.
            if (((BaseActivity) this.fragment.getActivity()).getActionBar().getCustomView() != null) {
                showActionBarSave();
            }
        }
    }

    /**
     * Makes the text_save label visible (0 is View.VISIBLE), copies the save button's caption onto
     * it and routes its clicks to onClick, so the label triggers the same save path as btn_save.
     */
    private void showActionBarSave() {
        ((TextView) ((BaseActivity) this.fragment.getActivity()).getActionBar().getCustomView().findViewById(R.id.text_save)).setVisibility(0);
        ((TextView) ((BaseActivity) this.fragment.getActivity()).getActionBar().getCustomView().findViewById(R.id.text_save)).setText(this.saveButton.getText());
        ((TextView) ((BaseActivity) this.fragment.getActivity()).getActionBar().getCustomView().findViewById(R.id.text_save)).setOnClickListener(this);
    }

    public final void disableCommands() {
        if (this.commandsEnabled) {
            this.commandsEnabled = false;
            LogManager instance = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            instance.getLogger("DirectExpress").log(LogLevel.DEBUG, getClass().getCanonicalName(), "commands are disabled.");
            this.saveButton.setEnabled(false);
            this.cancelButton.setEnabled(false);
            // The listeners stay attached and only the enabled state changes; 8 is View.GONE, so
            // the hidden label also takes no space in the action bar.
            if (((BaseActivity) this.fragment.getActivity()).getActionBar().getCustomView() != null) {
                ((TextView) ((BaseActivity) this.fragment.getActivity()).getActionBar().getCustomView().findViewById(R.id.text_save)).setVisibility(8);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // Both btn_save and the action-bar label count as save; every other view, btn_cancel
        // included, falls through to the cancel branch.
        if (view.getId() == R.id.btn_save || view.getId() == R.id.text_save) {
            LogManager instance = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            instance.getLogger("DirectExpress").log(LogLevel.DEBUG, getClass().getCanonicalName(), "save command is clicked.");
            BaseActivity baseActivity = (BaseActivity) this.fragment.getActivity();
            // The keyboard is hidden through the decor view's window token, which covers whichever
            // field currently has focus.
            InputMethodManager inputMethodManager = (InputMethodManager) baseActivity.getSystemService("input_method");
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(baseActivity.getWindow().getDecorView().getWindowToken(), 0);
            }
            this.menuHost.save();
            return;
        }
        LogManager instance2 = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        instance2.getLogger("DirectExpress").log(LogLevel.DEBUG, getClass().getCanonicalName(), "cancel command is clicked.");
        this.menuHost.cancel();
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // 5 is EditorInfo.IME_ACTION_NEXT; returning false for any other action leaves it to the
        // framework's default handling.
        if (i != 5) {
            return false;
        }
        LogManager instance = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        instance.getLogger("DirectExpress").log(LogLevel.DEBUG, getClass().getCanonicalName(), "save command is clicked from the keyboard.");
        // performClick goes through the click listener set in enableCommands, so the keyboard save
        // takes the same path as tapping the button.
        this.saveButton.performClick();
        return true;
    }
}
