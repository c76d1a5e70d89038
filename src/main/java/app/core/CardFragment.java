package app.core;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.velviria.directexpress.common.BaseActivity;

/**
 * Base for the card screens. It handles the progress bar, the action bar and the one static
 * ItemLoadPresenter.
 */
public class CardFragment extends TabFragment implements ActivityListener {
    String cardType;
    private ProgressBar progressBar;
    private ActionBarTabsConfigurator helper;
    protected View headerView;

    public CardFragment(String type){this.cardType = type;}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is built here because it needs cardType. A field initializer would run before
        // the constructor sets it.
        helper = new ActionBarTabsConfigurator(cardType);
        // the refresh and help items of onCreateOptionsMenu
        setHasOptionsMenu(true);
        ActionBar activity = getActivity().getActionBar();
        activity.setIcon(R.drawable.actionbar_logo);
        activity.setDisplayShowTitleEnabled(true);
    }

    /**
     * Shared by every instance, so assigning a new presenter anywhere replaces it for all
     * fragments.
     */
    protected static ItemLoadPresenter presenter;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuInflater inflater1 = this.getActivity().getMenuInflater();
        inflater1.inflate(R.menu.refresh_action_bar, menu);
        inflater1.inflate(R.menu.menu_help, menu);
    }

    @Override
    protected final void setupActionBar() {
        ActionBar actionbar = getActivity().getActionBar();
        actionbar.setIcon(R.drawable.actionbar_logo);
        actionbar.setDisplayShowTitleEnabled(true);
        if(CardRepository.instance == null) {
            CardRepository.instance = new CardRepository();
        }
        Card card = CardRepository.instance.getCard(this.cardType);
        // The brand is compared ignoring case. For that brand the title is a label plus the card
        // number; otherwise it is the brand alone.
        if(card.cardType.equalsIgnoreCase("Debit Card")) {
            actionbar.setTitle(this.getString(R.string.label_card) + ": " + card.number);
        } else {
            actionbar.setTitle(card.cardType);
        }
    }

    @Override
    public final ActionBarTabsConfigurator getTabsConfigurator() {
        return helper;
    }

    @Override
    protected final void clearFields() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.menu_item_refresh:
                // A refresh replaces the shared presenter with one bound to this fragment before
                // loading.
                ItemLoadPresenter tmp = presenter = new ItemLoadPresenter(this);
                CardRepository repo = CardRepository.instance == null?(CardRepository.instance = new CardRepository()):CardRepository.instance;
                tmp.showItem(repo.getCard(this.cardType), true);
                return true;
            default:
                return false;
        }

    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onComplete() {
        ((BaseActivity)this.getActivity()).showProgressDialog(this.getString(R.string.progress_refreshing));
    }

    /**
     * Paired with onStopped. The footer text and more link stay unclickable while a load runs and
     * become clickable again afterwards.
     */
    @Override
    public final void onBegin() {
        this.progressBar = (ProgressBar)((BaseActivity)this.getActivity()).findViewById(R.id.home_progress);
        this.progressBar.setVisibility(View.VISIBLE);
        if(this.headerView != null) {
            this.headerView.findViewById(R.id.itemRetry).setClickable(false);
        }

        if(this.getView() != null && this.getView().findViewById(R.id.deposit_view_more) != null) {
            this.getView().findViewById(R.id.deposit_view_more).setClickable(false);
        }

    }

    @Override
    public final void onCancelled() {
        ((BaseActivity)this.getActivity()).hideProgressDialog();
    }

    @Override
    public final void onStopped() {
        // progressBar is assigned only in onBegin, so this relies on onBegin having run first.
        this.progressBar.setVisibility(View.GONE);
        if(this.headerView != null) {
            this.headerView.findViewById(R.id.itemRetry).setClickable(true);
        }

        if(this.getView() != null && this.getView().findViewById(R.id.deposit_view_more) != null) {
            this.getView().findViewById(R.id.deposit_view_more).setClickable(true);
        }

    }

    protected void reload() {
    }

    @Override
    public final void onEnd() {
        this.showDialog(new ChildDismissListener(this));
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onUpdate(ActivityData cardn) {
        ((CardFragment)((BaseActivity)this.getActivity()).getCurrentFragment()).reload();
        Toast.makeText(this.getActivity(), this.getString(R.string.msg_card_updated), 0).show();
    }

    @Override
    public void onResult(ActivityData cardn) {
        ((CardFragment)((BaseActivity)this.getActivity()).getCurrentFragment()).reload();
        Toast.makeText(this.getActivity(), this.getString(R.string.msg_card_updated), 0).show();
    }

    @Override
    public void onError(Exception exception) {
        String errorMessage = this.getString(R.string.default_error_message);
        CloseDialogListener listener = new CloseDialogListener(this);
        if(exception instanceof ServiceException) {
            this.showServerError((ServiceException)exception, errorMessage, listener, null);
        } else {
            ((BaseActivity)this.getActivity()).showMessageDialog(this.getString(R.string.title_error), errorMessage, listener);
        }

    }

    @Override
    public final ServiceCallback getPresenter() {
        return presenter;
    }

    @Override
    public final boolean handleBackPress() {
        // Back during a load cancels it and consumes the event instead of navigating.
        if(this.progressBar != null && this.progressBar.getVisibility() == View.VISIBLE) {
            ((BaseActivity)this.getActivity()).hideProgressDialog();
            presenter.onRetry();
            return true;
        } else {
            return super.handleBackPress();
        }
    }

}
