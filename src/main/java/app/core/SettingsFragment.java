/*
 * Edits two preferences, the inactivity timeout and the default search location, behind save and
 * cancel commands in the action bar. onActivityCreated fills both fields from UserSession and
 * creates the ActionBarCommands controller. Touching the search field enables the commands, and
 * tapping the timeout field opens a choice dialog whose listeners update the field and
 * defaultLocation. save checks that the location isn't blank, writes both values to the session
 * settings and to SharedPreferences, hides the keyboard, disables the commands and navigates back;
 * cancel does the same navigation without writing.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.velviria.directexpress.common.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;

@SuppressLint("ClickableViewAccessibility")
public final class SettingsFragment
        extends DrawerFragment
        implements OptionsMenuHost, View.OnClickListener {
    /**
     * Created at the end of onActivityCreated; the touch listener, setupActionBar,
     * handleBackPress, save and cancel all dereference it.
     */
    ActionBarCommands editController;

    /**
     * Holds timeout text, not a location: it starts as the displayed timeout and is used to
     * preselect the dialog entry and to restore the field.
     */
    protected String defaultLocation;
    private SearchTouchListener touchListener = new SearchTouchListener(this);
    ArrayList<String> options;
    FormField timeoutField;
    private InputField searchField;


    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {

        // Same lazy singleton setup as in CardNumberFragment: ActivityGuard is enabled only when
        // the loader is first created.
        if (MobileConfigLoader.instance == null) {
            MobileConfigLoader.instance = new MobileConfigLoader();
            ActivityGuard.setEnabled(Boolean.valueOf(true));
        }
        if (MobileConfigLoader.instance.configLoaded) {
            Analytics.trackPage("Setting/AppPreferences");
        }
        /*
		 * ============================================== SETTING
		 * BASE FRAGMENT PROPERTIES
		 * ==============================================
		 */
        super.onCreateView(inflater, container, savedInstanceState);

		/*
		 * ============================================== INFLATE VIEW
		 * ==============================================
		 */
        return inflater.inflate(R.layout.settings, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

		/*
		 * ============================================== VIEW BINDING
		 * ==============================================
		 */
        View view = getView();

        timeoutField = (FormField) view.findViewById(R.id.field_1);
        searchField = (InputField) view.findViewById(R.id.field_2);

		/*
		 * ============================================== SET UP VIEWS
		 * ==============================================
		 */
        int timeout = UserSession.getInstance().getInactivityTimer();

        timeoutField.setTextViewId(R.id.field_1);
        timeoutField.setFocusable(true);
        timeoutField.setCustomOnClickListener(this);

        // Singular only for exactly 1: a timer of 1 reads "1 minute" and 5 reads "5 minutes". save
        // later parses the number back from this text.
        if (timeout == 1)
            timeoutField.setText(timeout + " " + getString(R.string.minute));
        else
            timeoutField.setText(timeout + " " + getString(R.string.minutes));
        // The shown timeout text becomes the starting defaultLocation.
        defaultLocation = timeoutField.view.getText().toString().toString();
        String location = UserSession.getInstance().getDefaultSearchLocation();

        searchField.setInputType(InputType.TYPE_CLASS_TEXT);
        // Location input is limited to 80 characters.
        searchField.setMaxLength(80);
        searchField.setCustomOnTouchListener(this.touchListener);
        searchField.setText(location);
        this.editController = new ActionBarCommands(this, this);
    }

    @Override
    protected final void setupActionBar() {
        ((BaseActivity) getActivity()).getActionBar().setCustomView(R.layout.edit_profile_action_bar);
        TextView label = (TextView)
                ((BaseActivity) getActivity()).getActionBar().getCustomView().findViewById(R.id.txtActionBar);
        label.setText(getString(R.string.settings_label));
        // The flag is set to the opposite of its current value just before the matching
        // enableCommands or disableCommands call on the newly set custom view.
        if (this.editController.commandsEnabled) {
            this.editController.commandsEnabled = false;
            this.editController.enableCommands();
        } else {
            this.editController.commandsEnabled = true;
            this.editController.disableCommands();
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final boolean handleBackPress() {
        // Commands are switched off before the superclass handles the back press.
        this.editController.disableCommands();
        return super.handleBackPress();
    }

    @Override
    public final void cancel() {
        // The keyboard is hidden using the decor view's window token; getSystemService may return
        // null, which skips this step.
        InputMethodManager imm = (InputMethodManager)
                ((BaseActivity) getActivity()).getSystemService("input_method");
        if (imm != null) {
            imm.hideSoftInputFromWindow(((BaseActivity) getActivity()).getWindow().getDecorView().getWindowToken(), 0);
        }
        this.editController.disableCommands();
        NavigationRouter.initWith((BaseActivity) getActivity());
        // Navigates back under the SETTINGS key with nothing saved.
        NavigationRouter.handleBackPressed("SETTINGS", this);

    }

    @Override
    public final void save() {
        boolean isValid;
        // Only the first two characters are read and trimmed, so "5 minutes" gives 5 and "15
        // minutes" gives 15. The text must be at least two characters long and start with the
        // number.
        String timeout = timeoutField.view.getText().toString().toString().substring(0, 2).trim();
        // A blank or whitespace-only location marks the field with an error and stops the save;
        // otherwise the field's error state is cleared.
        if (this.searchField.editText.getText().toString().trim().isEmpty()) {
            this.searchField.setError(((BaseActivity) getActivity()).getString(R.string.mobile_location_error));
            isValid = false;
        } else {
            InputField field = this.searchField;
            field.hasError = false;
            field.errorView.setVisibility(View.GONE);
            field.applyBackground(R.drawable.inputfield);
            isValid = true;
        }
        if (isValid) {
            UserSession session = UserSession.getInstance();
            int timeoutMinutes = Integer.parseInt(timeout);
            String location = this.searchField.editText.getText().toString().trim();
            // The new values go into the in-memory session settings first, and the preferences are
            // then written from those fields.
            session.settings.inactivityTimer = timeoutMinutes;
            session.settings.defaultSearchLocation = location;
            SharedPreferences.Editor editor = UserSession.prefs.edit();
            editor.putInt("INACTIVITY_TIMER", session.settings.inactivityTimer);
            editor.putString("DEFAULT_SEARCH_LOCATION", session.settings.defaultSearchLocation);
            // commit writes synchronously, so the values are stored before the toast and the
            // navigation.
            editor.commit();
            InputMethodManager imm = (InputMethodManager)
                    ((BaseActivity) getActivity()).getSystemService("input_method");
            if (imm != null) {
                imm.hideSoftInputFromWindow(((BaseActivity) getActivity()).getWindow().getDecorView().getWindowToken(), 0);
            }
            this.editController.disableCommands();
            Toast.makeText((BaseActivity) getActivity(), getString(R.string.settings_success),
                    Toast.LENGTH_LONG).show();
            NavigationRouter.initWith((BaseActivity) getActivity());
            NavigationRouter.handleBackPressed("SETTINGS", this);

        }
    }

    @Override
    protected final void clearFields() {
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.field_1:
                // The option list is rebuilt from the string array resource on every tap.
                this.options = new ArrayList(Arrays.asList(DirectExpressCleaner
                        .getInstance().context.getResources()
                        .getStringArray(R.array.setting_values)));
                // The current text is captured now, so confirming the selection stores the value
                // the field held when the dialog opened.
                String location = timeoutField.view.getText().toString().toString();
                ChoiceClickListener listener0 = new ChoiceClickListener(this);
                SelectionClickListener listener1 = new SelectionClickListener(this, location);
                SelectionListener listener2 = new SelectionListener(this);
                UrlModelLoader.showChoiceDialog(this.getActivity(),
                        getString(R.string.sessiontimer_lbl), this.options, listener0, listener1, listener2,
                        this.options.indexOf(this.defaultLocation), this.touchListener);
                break;
        }
    }
}
