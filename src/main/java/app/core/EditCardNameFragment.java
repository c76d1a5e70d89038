/*
 * Shows the user's cards so their names can be edited, and saves the edits through a
 * ListLoadPresenter. onCreateView prepares the shared MobileConfigLoader and may record an
 * analytics event. onActivityCreated creates the ActionBarCommands state and the presenter, then
 * fills the card list through showCards. A save, started from the menu item or from save(), passes
 * the adapter's edited values to presenter.loadItems. The RequestListener callbacks then drive the
 * progress dialog, the error dialog, the success toast and the return to the previous screen.
 */
package app.core;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.velviria.directexpress.common.BaseActivity;

import java.util.ArrayList;

public final class EditCardNameFragment extends BaseFragment implements RequestListener, OptionsMenuHost {

    // Cards
    private ArrayList<Card> cards;

    // Presenter
    private ListLoadPresenter presenter;

    // Options menu
    private Menu menu;

    // Adapter
    private CardRowBuilder adapter;

    ActionBarCommands optionsState;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The shared loader is created on first use, and only that first creation marks
        // ActivityGuard as active.
        if (MobileConfigLoader.instance == null) {
            MobileConfigLoader.instance = new MobileConfigLoader();
            ActivityGuard.setActive(true);
        }
        // The analytics event is recorded only after the configuration has finished loading.
        if (MobileConfigLoader.instance.configLoaded) {
            Analytics.track("EditCardName");
        }
        return inflater.inflate(R.layout.fragment_card_selection, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // optionsState must exist before setupActionBar or onPrepareOptionsMenu run, because both
        // read it.
        optionsState = new ActionBarCommands(this, this);

        presenter = new ListLoadPresenter(this);
        presenter.view.showCards();
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.card_save_option_menu, menu);
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The menu is kept so that onFinish can refresh the save item's visibility after a
        // successful save.
        this.menu = menu;
        updateSaveMenuVisibility();
    }

    private void updateSaveMenuVisibility() {
        // The save item is visible only when both the save command and the cancel command are
        // enabled.
        boolean shouldShowSave = optionsState.saveButton.isEnabled() && optionsState.cancelButton.isEnabled();
        if (shouldShowSave) {
            this.menu.findItem(R.id.card_selection_screen_save_changes).setVisible(true);
        } else {
            this.menu.findItem(R.id.card_selection_screen_save_changes).setVisible(false);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.card_selection_screen_save_changes:
                presenter.loadItems(adapter.readEditedValues());
                break;
        }
        // Returns false in every case, so normal menu processing continues even after a save has
        // started.
        return false;
    }

    @Override
    public final void showCards() {
        // This empty list is replaced straight away by the repository's list.
        cards = new ArrayList<Card>();
        if (CardRepository.instance == null) {
            CardRepository.instance = new CardRepository();
        }
        cards = CardRepository.instance.getCards();
        // When there are no cards, a placeholder is shown and no adapter is created; otherwise
        // CardRowBuilder adds one row per card to the list layout.
        if (cards.isEmpty()) {
            // UI: empty state
            getView().findViewById(R.id.no_cards_available).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.cards_list_layout).setVisibility(View.GONE);
        } else {
            getView().findViewById(R.id.no_cards_available).setVisibility(View.GONE);
            getView().findViewById(R.id.cards_list_layout).setVisibility(View.VISIBLE);
            adapter = new CardRowBuilder(this, cards);
            adapter.addRowsToLayout();
        }
    }

    @Override
    public final boolean handleBackPress() {
        // The commands are disabled before the default back handling runs.
        optionsState.disableCommands();
        return super.handleBackPress();
    }

    @Override
    protected final void setupActionBar() {
        ActionBar actionBar = getActivity().getActionBar();
        actionBar.setIcon(R.drawable.icon_splash);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.card_selection_screen_fragment_name));

        // The flag is inverted before the call. A true flag leads to enableCommands with the flag
        // false at call time, and a false flag leads to disableCommands with the flag true.
        if (optionsState.commandsEnabled) {
            optionsState.commandsEnabled = false;
            optionsState.enableCommands();
        } else {
            optionsState.commandsEnabled = true;
            optionsState.disableCommands();
        }
    }

    @Override
    protected final void clearFields() {}

    @Override
    public final void onCancel() {}

    @Override
    public final void save() {
        presenter.loadItems(adapter.readEditedValues());
    }

    @Override
    public final void cancel() {
        BaseActivity act = (BaseActivity) getActivity();
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft keyboard is hidden only when the input service is available; then the router
        // goes back from the "EDIT_CARDNAMES" screen.
        if (imm != null) imm.hideSoftInputFromWindow(act.getWindow().getDecorView().getWindowToken(), 0);
        NavigationRouter.initWith((BaseActivity) getActivity());
        NavigationRouter.handleBackPressed("EDIT_CARDNAMES", this);
    }

    @Override
    public final void onFinish() {
        // After a successful save, the commands are disabled, a toast confirms the change, and the
        // menu is refreshed before going back the same way cancel does.
        optionsState.disableCommands();
        Context context = (BaseActivity) getActivity();
        String message = getString(R.string.card_name_edit_success);
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        updateSaveMenuVisibility();
        NavigationRouter.initWith((BaseActivity) getActivity());
        NavigationRouter.handleBackPressed("EDIT_CARDNAMES", this);
    }

    @Override
    public final void onException(Exception e) {
        String str = getString(R.string.card_nickname_change_error);
        DismissDialogListener5 listener = new DismissDialogListener5(this);
        // Server errors go through showServerError; every other exception gets a generic error
        // dialog. Both use the same message and the same dismiss listener.
        if (e instanceof ServiceException) {
            showServerError((ServiceException) e, str, listener, null);
        } else {
            ((BaseActivity) getActivity()).showMessageDialog(getString(R.string.dialog_error_title), str, listener);
        }
    }

    @Override
    public final void onBegin() {
        ((BaseActivity) getActivity()).showProgressDialog(getString(R.string.session_expired_title));
    }

    @Override
    public final void onSuccess() {
        ((BaseActivity) getActivity()).hideProgressDialog();
    }

    @Override
    public final void onEnd() {
        // The dialog's button is wired to FragmentDismissListener4, which closes the activity's
        // dialog.
        showDialog(new FragmentDismissListener4(this));
    }

    @Override
    public final ServiceCallback getPresenter() {
        return presenter;
    }
}
