/*
 * Shows a card's balance and deposit history in an expandable list, with an empty-state panel and
 * a footer retry link. setupViews resets the views, drops the adapter and asks a new
 * ItemLoadPresenter to show the card for cardType. The presenter answers through the
 * ActivityListener callbacks: onUpdate fills or rebuilds the adapter, onMessage sets the balance
 * and onError shows a dialog. CardRepository.instance is created by whichever method first needs
 * it, and its pageCounts entry for the card drives the empty-state wording and the removal of the
 * footer.
 */
package app.core;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velviria.directexpress.common.BaseActivity;

public final class TransactionHistoryFragment extends CardFragment implements ActivityListener
{
	private ExpandableHistoryAdapter adapter;
	private TextView balanceView;
	private ExpandableListView listView;
	
	public TransactionHistoryFragment(String cardType)
	{
		super(cardType);
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{	
		// The loader singleton is created on first use, turning on ActivityGuard at the same time;
		// the screen view is tracked only once its config is loaded.
		if(MobileConfigLoader.instance == null)
		{
			MobileConfigLoader.instance = new MobileConfigLoader();
			ActivityGuard.setGuardEnabled(true);
		}
		if(MobileConfigLoader.instance.configLoaded)
		{
			Analytics.trackScreen("Card/TransactionHistory");
		}
		return inflater.inflate(R.layout.transaction_history_fragment, container, false);
	}
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// headerView is inflated before setupViews, which sets its retry text and adds it as the
		// list footer.
		this.headerView = View.inflate(((BaseActivity)getActivity()), R.layout.footer_item, null);
		setupViews();
	}

	@Override
	public final void onClick(final View sender)
	{
		// Both the footer retry link and the empty-state link reload the same card through the
		// presenter.
		if(sender.getId() == R.id.itemRetry || sender.getId() == R.id.blankClick)
		{
			if(CardRepository.instance == null)
			{
				CardRepository.instance = new CardRepository();
			}
			presenter.refreshItem(CardRepository.instance.getCard(cardType));
		}
	}

	@Override
	public final void onError(final Exception xc) 
	{
		// Any other exception shows the network message directly, with ExitDialogClickListener on
		// the dialog.
		ExitDialogClickListener listener = null;
		String message = getString(R.string.network_connection_error);
		listener = new ExitDialogClickListener(this);
		// Server errors go to showServerError with the same fallback message and listener.
		if(xc instanceof ServiceException)
		{			
			showServerError((ServiceException)xc, message, listener, null);
		}
		else
		{
			((BaseActivity)getActivity()).showMessageDialog(getString(R.string.app_title), message, listener);
		}
	}

	@Override
	public final void onMessage(final String message)
	{
		// The message is passed through ViewItem.formatAmount and inserted into the balance text.
		this.balanceView.setText(getString(R.string.activity_balance_text, ViewItem.formatAmount(message)));
		balanceView.setSelected(true);
	}

	@Override
	public final void onStarted() 
	{
		((BaseActivity)getActivity()).onBackPressed();
	}
	
	@Override
	public final void onComplete() 
	{	
		((BaseActivity)getActivity()).showProgressDialog(getString(R.string.dialog_message));
	}
	
	@Override
	public final void reload() 
	{
		setupViews();
	}

	@Override
	public final void onUpdate(final ActivityData data) 
	{		
		// Runs only for loaded data whose item and group lists are both empty; the empty-state
		// message then depends on the card's count in pageCounts, or 0 when there is no entry.
		if(data != null && data.items != null && data.items.size() == 0 && data.groups != null && data.groups.size() == 0)
		{
			if(CardRepository.instance == null)
			{
				CardRepository.instance = new CardRepository();
			}
			String cardId = CardRepository.instance.getCard(cardType).id;
			int retryCount = CardRepository.instance.pageCounts.containsKey(cardId) ? CardRepository.instance.pageCounts.get(cardId).intValue() : 0;
			// Counts 1 and 2 show different messages with the retry link visible, 3 shows a third
			// message and hides the link, and any other count leaves the panel unchanged.
			if(retryCount == 1)
			{			
				((TextView)getView().findViewById(R.id.blankMessage)).setText(getResources().getString(R.string.message_view));
				((TextView)getView().findViewById(R.id.blankClick)).setVisibility(View.VISIBLE);
			}
			else if(retryCount == 2)
			{
				((TextView)getView().findViewById(R.id.blankMessage)).setText(getResources().getString(R.string.message_view_1));
				((TextView)getView().findViewById(R.id.blankClick)).setVisibility(View.VISIBLE);
			}
			else if(retryCount == 3)
			{
				((TextView)getView().findViewById(R.id.blankMessage)).setText(getResources().getString(R.string.message_view_2));
				((TextView)getView().findViewById(R.id.blankClick)).setVisibility(View.GONE);
			}
		}
		if(adapter != null)
		{
			if(data != null)
			{
				// Rebuild the adapter's groups from the new data
				adapter.groups.clear();
				// Same grouping as the ExpandableHistoryAdapter constructor: pending items first,
				// then each dated group with today relabeled.
				if(!data.items.isEmpty())
				{
					DepositGroup pendingGroup = new DepositGroup();
					pendingGroup.title = adapter.activity.getString(R.string.view_pending);
					pendingGroup.items.addAll(data.items);
					adapter.groups.add(pendingGroup);
				}
				for(DepositGroup group : data.groups)
				{
					DepositGroup iGroup = new DepositGroup();
					if(ViewItem.isToday(group.title))
					{
						iGroup.title = adapter.activity.getResources().getString(R.string.view_today);
					}
					else
					{
						iGroup.title = group.title;
					}
					iGroup.items.addAll(group.items);
					adapter.groups.add(iGroup);
				}
			}
			// With null data the old groups stay and are simply redrawn.
			adapter.notifyDataSetChanged();
		}
		else
		{
			// First update after setupViews, which nulls the adapter, so a new one is built from
			// this data and attached.
			adapter = new ExpandableHistoryAdapter(this.getActivity(), data);
			listView.setAdapter(adapter);
		}
		if(CardRepository.instance == null)
		{
			CardRepository.instance = new CardRepository();
		}
		String currentCardId = CardRepository.instance.getCard(cardType).id;
		// Example: with maxPages 3, a count of 4 for this card removes the footer, while 3 keeps
		// it.
		int currentRetryCount = CardRepository.instance.pageCounts.containsKey(currentCardId) ? CardRepository.instance.pageCounts.get(currentCardId).intValue() : 0;
		// Once the loaded pages pass maxPages, the footer retry link is taken off the list.
		if(currentRetryCount > CardRepository.instance.maxPages)
		{
			listView.removeFooterView(headerView);
		}
	}
	
	@Override
	public final void onResult(final ActivityData result) 
	{
		
	}

	@Override
	public final void onDetach() 
	{
		// presenter.onRetry runs before super.onDetach, while the fragment still has its activity.
		presenter.onRetry();
		super.onDetach();
	}

	private void setupViews()
	{		
		((View)(getView().findViewById(R.id.blankFrame))).setVisibility(View.VISIBLE);		
		((TextView)getView().findViewById(R.id.blankTitle)).setText(getResources().getString(R.string.message_blank));
		((TextView)getView().findViewById(R.id.blankMessage)).setText(getResources().getString(R.string.message_view));
		((TextView)getView().findViewById(R.id.blankClick)).setText(Html.fromHtml(getString(R.string.retry_error_prompt)));	
		balanceView = (TextView)getView().findViewById(R.id.balance);
		// Clearing the adapter makes the next onUpdate create and attach a fresh one, which reload
		// relies on.
		adapter = null;
		listView = (ExpandableListView)getView().findViewById(R.id.list);
		listView.setEmptyView(getView().findViewById(R.id.dataEmpty));
		((TextView)this.headerView.findViewById(R.id.itemRetry)).setText(Html.fromHtml(getString(R.string.retry_error_prompt)));
		// The footer is added only once, so repeated setupViews calls from reload don't stack
		// retry links.
		if (this.listView.getFooterViewsCount() == 0)
		{
			this.listView.addFooterView(this.headerView);
		}
		this.listView.setOnGroupClickListener(new GroupClickBlocker(this));
		presenter = new ItemLoadPresenter(this);
		if(CardRepository.instance == null)
		{
			CardRepository.instance = new CardRepository();
		}
		// Loading starts last, once the list, the footer and the presenter are ready for its
		// callbacks.
		presenter.showItem(CardRepository.instance.getCard(cardType), false);
	}	
}
