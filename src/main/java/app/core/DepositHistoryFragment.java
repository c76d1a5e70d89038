/*
 * Shows a card's deposit history as an expandable list of groups, with a deposit count and a
 * total, and offers once to create an alert. onActivityCreated inflates the footer and calls
 * setupViews. setupViews makes a new ItemLoadPresenter and passes the card's cached deposit data
 * straight into onResult, and reload repeats that. onResult fills or rebuilds the adapter and sets
 * the status text from the card's page count in CardRepository. It drops the footer once that
 * count passes maxPages. Taps on either view-more link ask the presenter to refresh the card.
 */
package app.core;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.directexpress.common.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

public final class DepositHistoryFragment extends CardFragment implements ActivityListener {

  private ExpandableListView alertsList;
  private GroupedMenuAdapter adapter;

  // Marks the alert prompt as shown and opens the alerts screen.
  static void openAlerts(DepositHistoryFragment fragment) {
    UserSession.getInstance();
    SharedPreferences.Editor editor = UserSession.prefs.edit();
    // commit writes the flag synchronously, so from then on onActivityCreated skips the
    // create-alert dialog.
    editor.putBoolean("CREATE_ALERT_DIALOG_FLAG", true);
    editor.commit();
    // The cache is created on first use so that copyAlerts never runs on a null instance.
    if (Alerts.AlertsCache.instance == null) {
      Alerts.AlertsCache.instance = new Alerts.AlertsCache();
    }
    // With no cached alerts the alerts screen opens (it loads them); with alerts held the deposit
    // alert opens at once. Both go under the same "ALERTS" screen key.
    if (Alerts.AlertsCache.instance.copyAlerts().isEmpty()) {
      NavigationRouter.initWith((BaseActivity) fragment.getActivity());
      HomeAlertsFragment nextFragment = new HomeAlertsFragment();
      NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get("ALERTS"), fragment, nextFragment);
      return;
    }
    NavigationRouter.initWith((BaseActivity) fragment.getActivity());
    AlertSettingsFragment nextFragment = new AlertSettingsFragment();
    NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get("ALERTS"), fragment, nextFragment);
  }

  public DepositHistoryFragment(String cardType) {
    super(cardType);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The config loader is built on the first view creation while the static field is null, and
    // ActivityGuard is enabled only together with that build.
    if (MobileConfigLoader.instance == null) {
      MobileConfigLoader.instance = new MobileConfigLoader();
      ActivityGuard.setEnabled(Boolean.valueOf(true));
    }
    // The screen is tracked only once the loader reports its config as loaded.
    if (MobileConfigLoader.instance.configLoaded) {
      Analytics.trackState("Card/DepositHistory");
    }
    return inflater.inflate(R.layout.fragment_deposit_history, container, false);
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The footer must exist before setupViews runs, because setupViews reads its retry text and
    // attaches it to the list.
    this.headerView = View.inflate((BaseActivity)this.getActivity(), R.layout.list_footer_view_more, (ViewGroup)null);
    this.setupViews();
    UserSession.getInstance();
    // The create-alert offer appears until openAlerts stores the flag as true; a missing flag
    // counts as false.
    if (!UserSession.prefs.getBoolean("CREATE_ALERT_DIALOG_FLAG", false)) {
      Dialog d = new Dialog(this.getActivity());
      // Feature 1 is Window.FEATURE_NO_TITLE, and it has to be requested before setContentView.
      d.requestWindowFeature(1);
      d.setContentView(R.layout.dialog_create_alert);
      final Button yesButton = (Button)d.findViewById(R.id.create_alert_yes);
      yesButton.setOnClickListener(new AlertDialogButtonListener(this, d));
      ImageView imgView = (ImageView)d.findViewById(R.id.create_alert_close);
      imgView.setOnClickListener(new AlertDialogImageListener(this, d));
      d.show();
    }

  }

  /**
   * Binds the fixed labels and the list, then loads data synchronously; reload calls it again on
   * the same views.
   */
  private void setupViews() {

    View availableBalanceText = this.getView().findViewById(R.id.deposit_balance_row);
    availableBalanceText.setVisibility(View.VISIBLE);
    ((TextView) this.getView().findViewById(R.id.deposit_header)).setText((CharSequence) this.getResources().getString(R.string.label_deposit_history));
    ((TextView)this.getView().findViewById(R.id.deposit_status)).setText(this.getResources().getString(R.string.deposit_status_recent));
    ((TextView) this.getView().findViewById(R.id.deposit_view_more)).setText(Html.fromHtml(this.getString(R.string.link_view_more)));
    TextView balanceText = (TextView)this.getView().findViewById(R.id.deposit_balance);
    balanceText.setSelected(true);

    // Clearing the adapter makes the next onResult build a fresh GroupedMenuAdapter and attach it,
    // rather than refill the old one.
    this.adapter = null;
    this.alertsList = (ExpandableListView)this.getView().findViewById(R.id.deposit_list);
    this.alertsList.setEmptyView(this.getView().findViewById(R.id.deposit_empty));
    TextView viewMoreText = (TextView)this.headerView.findViewById(R.id.itemRetry);
    viewMoreText.setText(Html.fromHtml(this.getString(R.string.link_view_more)));
    // Keeps a second footer from being added when reload runs setupViews again.
    if(alertsList.getFooterViewsCount() == 0)
    {
      this.alertsList.addFooterView(this.headerView);
    }
    this.alertsList.setOnGroupClickListener(new GroupClickBlocker2(this));
    // A new presenter replaces the field on each run, and onClick and onDetach use whichever one
    // was made last.
    ItemLoadPresenter loader = new ItemLoadPresenter(this);
    presenter = loader;
    if (CardRepository.instance == null) {
      CardRepository.instance = new CardRepository();
    }
    // The card is looked up by cardType, then again by its id to read the cached deposit data.
    // That data reaches the presenter's view through onResult before this method returns.
    loader.currentItem = CardRepository.instance.getCard(this.cardType);
    ActivityListener listener = (ActivityListener) loader.view;
    CardRepository repo = CardRepository.instance == null?(CardRepository.instance = new CardRepository()):CardRepository.instance;

    ActivityData info = repo.getCard(loader.currentItem.id).deposit;
    listener.onResult(info);
  }


  @Override
  public final void onResume() {
    super.onResume();
    // The pattern gives a two-digit month, day and year, then 12-hour time and an am/pm marker,
    // which toLowerCase lowercases. The stamp is the time of resuming, not the time the data was
    // fetched.
    SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yy, hh:mma");
    ((TextView)this.getView().findViewById(R.id.deposit_updated_at)).setText((CharSequence) this.getString(R.string.updated_at_format, formatter.format(new Date()).toLowerCase()));
  }

  @Override
  protected final void reload() {
    this.setupViews();
  }

  /**
   * Updates, messages and errors from the presenter are ignored; only onResult changes the screen.
   */
  @Override
  public final void onUpdate(ActivityData data) {

  }

  @Override
  public final void onMessage(String message) {
  }

  /**
   * Renders a result: status text, list groups, footer, count and total. A null result, with an
   * adapter already set, keeps the groups and status as they were and shows a count of 0 and a
   * zero total.
   */
  @Override
  public final void onResult(ActivityData data) {
    if(data!=null)
    {
      // The status changes only when both the deposit list and the group list exist and are empty.
      // The card's page count, 0 when absent, then picks it: 1 gives the recent label with
      // view-more shown, 2 the all label with view-more shown, and 3 the none label with view-more
      // hidden. Any other count leaves the status alone.
      if(data.deposits != null && data.deposits.size() == 0 && data.groups != null && data.groups.size() == 0) {
        CardRepository repo = CardRepository.instance == null?(CardRepository.instance = new CardRepository()):CardRepository.instance;
        if(CardRepository.instance == null) {
          CardRepository.instance = new CardRepository();
        }

        Card card = CardRepository.instance.getCard(this.cardType);
        int state = repo.pageCounts.containsKey(card.id) ? repo.pageCounts.get(card.id).intValue() : 0;
        if(state == 1) {
          ((TextView)this.getView().findViewById(R.id.deposit_status)).setText(getResources().getString(R.string.deposit_status_recent));
          ((TextView)this.getView().findViewById(R.id.deposit_view_more)).setVisibility(0);
        } else {
          repo = CardRepository.instance == null?(CardRepository.instance = new CardRepository()):CardRepository.instance;
          if(CardRepository.instance == null) {
            CardRepository.instance = new CardRepository();
          }
          card = CardRepository.instance.getCard(this.cardType);
          state = repo.pageCounts.containsKey(card.id) ? repo.pageCounts.get(card.id).intValue() : 0;
          if(state == 2) {
            ((TextView)this.getView().findViewById(R.id.deposit_status)).setText(getResources().getString(R.string.deposit_status_all));
            ((TextView)this.getView().findViewById(R.id.deposit_view_more)).setVisibility(0);
          } else {
            repo = CardRepository.instance == null?(CardRepository.instance = new CardRepository()):CardRepository.instance;
            if(CardRepository.instance == null) {
              CardRepository.instance = new CardRepository();
            }
            card = CardRepository.instance.getCard(this.cardType);
            state = repo.pageCounts.containsKey(card.id) ? repo.pageCounts.get(card.id).intValue() : 0;
            if(state == 3) {
              ((TextView)this.getView().findViewById(R.id.deposit_status)).setText(getResources().getString(R.string.deposit_status_none));
              ((TextView)this.getView().findViewById(R.id.deposit_view_more)).setVisibility(View.GONE);
            }
          }
        }
      }
    }
    TextView alertNoText = (TextView)this.getView().findViewById(R.id.deposit_count);
    TextView balanceText = (TextView)this.getView().findViewById(R.id.deposit_balance);
    double amount = 0.0;
    int count = 0;
    Iterator iter;
    // When data is not null its deposits list must not be null. Each amount string is parsed as a
    // double, so a non-numeric one throws NumberFormatException. For amounts 12.50 and 7.25, count
    // is 2 and amount is 19.75.
    if(data != null && !data.deposits.isEmpty()) {
      for(iter = data.deposits.iterator(); iter.hasNext();) {
        DepositItem element = (DepositItem)iter.next();
        ++count;
        amount += Double.parseDouble(element.amount);
      }
    }

    if(this.adapter != null) {
      GroupedMenuAdapter menuAdapter = this.adapter;
      if(data != null) {
        menuAdapter.groups.clear();
        // Pending deposits go first as their own group, and only when there are any. The result's
        // groups follow in order, each copied into a new DepositGroup.
        if(!data.deposits.isEmpty()) {
          DepositGroup depositGroup = new DepositGroup();
          depositGroup.title = menuAdapter.activity.getString(R.string.group_pending);
          depositGroup.items.addAll(data.deposits);
          menuAdapter.groups.add(depositGroup);
        }
        for(DepositGroup source : data.groups) {
          DepositGroup copy = new DepositGroup();
          // A group with a blank title is shown under the today label.
          if(ViewItem.isBlank(source.title)) {
            copy.title = menuAdapter.activity.getResources().getString(R.string.group_today);
          } else {
            copy.title = source.title;
          }
          copy.items.addAll(source.items);
          menuAdapter.groups.add(copy);
        }
      }
      // This runs even when data is null, redrawing the unchanged groups.
      this.adapter.notifyDataSetChanged();
    } else {
      this.adapter = new GroupedMenuAdapter(this.getActivity(), data);
      this.alertsList.setAdapter(adapter);
    }
    CardRepository repo = CardRepository.instance == null?(CardRepository.instance = new CardRepository()):CardRepository.instance;
    if(CardRepository.instance == null) {
      CardRepository.instance = new CardRepository();
    }

    Card balanceCard = CardRepository.instance.getCard(this.cardType);
    int state = repo.pageCounts.containsKey(balanceCard.id) ? repo.pageCounts.get(balanceCard.id).intValue() : 0;
    if(CardRepository.instance == null) {
      CardRepository.instance = new CardRepository();
    }

    // With maxPages of 2, a page count of 3 removes the view-more footer, while a count equal to
    // maxPages keeps it.
    if(state > CardRepository.instance.maxPages) {
      this.alertsList.removeFooterView(this.headerView);
    }

    // Minus signs are stripped from the formatted total, so a sum of -19.75 shows the same as
    // 19.75.
    balanceText.setText(this.getString(R.string.deposit_total_format, new Object[]{ViewItem.formatAmount(String.valueOf(amount)).replace("-","")}));
    alertNoText.setText(this.getResources().getString(R.string.deposit_count_format, new Object[]{Integer.valueOf(count)}));
  }

  @Override
  public final void onError(Exception e) {
  }

  @Override
  public final void onClick(View view) {
    // Both the footer link and the view-more text refresh the card, but only when the list's
    // adapter reports at least one row.
    if((view.getId() == R.id.itemRetry || view.getId() == R.id.deposit_view_more) && this.alertsList.getAdapter().getCount() > 0) {
      ItemLoadPresenter presenter = this.presenter;
      CardRepository repo = CardRepository.instance == null?(CardRepository.instance = new CardRepository()):CardRepository.instance;

      presenter.refreshItem(repo.getCard(cardType));
    }

  }

  @Override
  public final void onDetach() {
    // The presenter is told before the fragment leaves its activity; the field is set in
    // setupViews, which onActivityCreated runs.
    this.presenter.onRetry();
    super.onDetach();
  }
}
