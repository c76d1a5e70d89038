package app.core;

import android.app.Activity;
import android.widget.ListView;

import java.util.ArrayList;

public final class ResultsController {
	ArrayList<LocationResult> items = new ArrayList<LocationResult>();

	ListView listView;

	AtmLocatorFragment selectedCard;

	LocationAdapter adapter;

	public ResultsController(final ListView listview,
			final Activity activity, final AtmLocatorFragment card) {
		listView = listview;
		selectedCard = card;

		// The adapter is built over the still-empty items list. It is not attached to listView
		// here.
		adapter = new LocationAdapter(activity, items);
	}
}
