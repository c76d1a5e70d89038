/*
 * Runs the find-ATM screen, which shows search results either on a map or in a list.
 * onActivityCreated builds an AtmLocatorPager over the shared LocatorResults, plus the fee filter
 * dialog. When Play Services is available it also builds a location client and a location request.
 * Once the client connects, onConnected starts location updates and asks the map fragment for its
 * map. Each location fix goes to searchAt, and typed queries go to the pager's text search. The
 * pager reports back through onStarted, onCancelled, onLocationsLoaded and onFailure, which update
 * the progress bar, markers and list. Teardown drops the dialog singleton and restores the host's
 * content padding.
 */
package app.core;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velviria.directexpress.R;
import com.velviria.directexpress.activity.HomeActivity;
import com.velviria.directexpress.common.BaseActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The pager stores this fragment as its callbacks and searchAt casts those callbacks back to this
 * class, so the pager and fragment must stay paired one to one.
 */
public final class AtmLocatorFragment extends BaseFragment implements AtmLocatorListener, AdapterView.OnItemClickListener, ApiClient2.ConnectionCallbacks, LocationListener, ApiClient2.ConnectionFailureHandler, MapTouchLayout.MapInteractionListener {
  
  /**
   * Created in onActivityCreated; its offset, categories and userLocation carry the paging and
   * distance state read by searchAt and the footer click.
   */
  protected AtmLocatorPager presenter;
  public MapWrapper locationHelper;
  LocationManager locationManager;
  MapManager mapManager;
  FeeOptionsDialog filterDialog;
  public EditText searchField;
  /**
   * Refilled by loadLastLocation; a zero latitude or longitude is treated as an unrecognized
   * location in onResume and searchAt.
   */
  Location currentLocation = new Location("");
  
  private TextView viewToggle;
  private ListView resultsList;
  private View footerView;
  private FrameLayout mapContainer;
  private ProgressBar progressBar;
  private ContainerFragment mapFragment;
  private ResultsController resultsAdapter;

  /**
   * Starts non-null, so the first fix in onLocationChanged already triggers searchAt.
   */
  private Location lastLocation = new Location("");
  private LocationRequest locationRequest;
  /**
   * Both intervals are in milliseconds and are copied into locationRequest during setup.
   */
  private final long updateInterval = 7000;
  private final long fastestInterval = 4000;
  /**
   * Stays null when Play Services is unavailable, which is why every use checks it first.
   */
  private ApiClient googleApiClient;

  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The config loader is created on first use, and the view is tracked only once its config has
    // loaded.
    if (MobileConfigLoader.instance == null) {
      MobileConfigLoader.instance = new MobileConfigLoader();
      ActivityGuard.setLoaded(Boolean.valueOf(true));
    }
    if (MobileConfigLoader.instance.configLoaded) {
      Analytics.trackView("ATM/FindATM");
    }
    super.onCreateView(inflater, container, savedInstanceState);
    // attachToRoot is false because the fragment manager attaches the returned view itself.
    return inflater.inflate(R.layout.fragment_locator, container, false);
  }

  @Override public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The host must be a HomeActivity or the cast throws; zero padding lets the map fill the frame
    // until onHiddenChanged or onDestroyView restores the margin.
    HomeActivity activity = (HomeActivity) (BaseActivity) getActivity();
    activity.contentFrame.setPadding(0, 0, 0, 0);

    // Any existing instance is reused, so a recreated fragment's pager works on the same results
    // object.
    if (LocatorResults.instance == null) {
      LocatorResults.instance = new LocatorResults();
    }
    LocatorResults results = LocatorResults.instance;
    this.presenter = new AtmLocatorPager(this, results);
    // Fetched through getInstance; onDestroy and onDestroyView clear FeeOptionsDialog.instance so
    // a later fragment builds a fresh dialog.
    this.filterDialog = FeeOptionsDialog.getInstance(this, this.presenter);

    View v = getView();
    // The progress bar must be bound before onStarted runs; footerView is still null here, so only
    // the bar changes.
    this.progressBar = (ProgressBar) v.findViewById(R.id.indeterminateProgress);
    this.onStarted();

    // searchAt and searchMapCenter check the GPS provider through this manager.
    this.locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
    int status = PlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
    // Any status other than SUCCESS skips client and request setup, and the code is appended to
    // the logged message.
    final boolean available = status == ConnectionResult.SUCCESS;

    if (available) {
      // The builder registers the location API and this fragment for both connection callbacks;
      // connect is asynchronous, and onConnected follows later.
      ApiClient2.Builder builder = new ApiClient2.Builder(getActivity());
      ServiceApi api = LocationApi.locationApi;
      builder.apiOptions.put(api, null);
      if (api.clientBuilder == null) {
        throw new IllegalStateException("This API was constructed with a SimpleClientBuilder. Use getSimpleClientBuilder");
      }
      List scopes = Collections.emptyList();
      builder.scopes.addAll(scopes);
      builder.permissions.addAll(scopes);
      if (this == null) {
        throw new NullPointerException("Listener must not be null");
      }
      builder.connectionCallbacks.add(this);
      if (this == null) {
        throw new NullPointerException("Listener must not be null");
      }
      builder.connectionFailedListeners.add(this);
      this.googleApiClient = builder.build();
      if (this.googleApiClient != null) {
        googleApiClient.connect();
      }

      this.locationRequest = LocationRequest.create();
      LocationRequest request = this.locationRequest;
      LocationRequest.ˎ();
      request.ˋ = 102;
      // The derived fastest value (7000 / 6.0, about 1166) is set only when no fastest value was
      // flagged, and is then replaced by fastestInterval, 4000, a few steps later.
      LocationRequest.ˎ(updateInterval);
      request.ˏ = updateInterval;
      if (!request.ˎ) {
        request.ˊ = (long) (request.ˏ / 6.0);
      }
      LocationRequest.ˎ(fastestInterval);
      request.ˎ = true;
      request.ˊ = fastestInterval;
      LocationRequest.ॱ();
      // three miles, in meters
      request.ˊॱ = 4828.0f;

    } else {
      // Hides the progress bar shown above, because no location search can start without the
      // client.
      this.onCancelled();
      // Kept so onDestroyView can remove the map fragment.
      this.mapFragment = (ContainerFragment) getFragmentManager().findFragmentById(R.id.map);
      Log.e("ATM Locator Fragment", this.getString(R.string.text_playservices_notavail_ldr) + status);
    }

    this.searchField = (EditText) v.findViewById(R.id.searchText);
    this.viewToggle = (TextView) v.findViewById(R.id.viewToggle);
    this.mapContainer = (FrameLayout) v.findViewById(R.id.mapContainer);
    this.resultsList = (ListView) v.findViewById(R.id.resultsList);
    this.resultsList.setOnItemClickListener(this);

    // The footer is built now but added to the list only in onLocationsLoaded, and only if no
    // footer is attached.
    this.footerView = View.inflate((BaseActivity) this.getActivity(), R.layout.list_item_loadmore, null);
    TextView more = (TextView) this.footerView.findViewById(R.id.footerLabel);
    more.setText(Html.fromHtml(this.getString(R.string.text_load_more_locations)));

    this.resultsAdapter = new ResultsController(this.resultsList, this.getActivity(), this);
    // The search key is handled by EditorActionHandler, which ignores every other editor action.
    this.searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

    this.searchField.setOnEditorActionListener(new EditorActionHandler());

    this.getView().findViewById(R.id.searchLayout).setVisibility(View.VISIBLE);
    this.getView().findViewById(R.id.tvSearchFailedMessage).setVisibility(View.GONE);
  }

  /**
   * Hiding restores activity_vertical_margin padding on all four sides, and showing sets it back
   * to zero for the map.
   */
  @Override public final void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (hidden) {
      HomeActivity activity = (HomeActivity) (BaseActivity) getActivity();
      int paddingPixels = (int) activity.getResources().getDimension(R.dimen.activity_vertical_margin);
      activity.contentFrame.setPadding(paddingPixels, paddingPixels, paddingPixels, paddingPixels);
    } else {
      HomeActivity activity = (HomeActivity) (BaseActivity) getActivity();
      activity.contentFrame.setPadding(0, 0, 0, 0);
    }
  }

  @Override public final void onDestroy() {
    super.onDestroy();
    // getInstance is called again only to reach the current dialog and drop its view and dialog
    // references.
    FeeOptionsDialog dialog = FeeOptionsDialog.getInstance(this, this.presenter);
    dialog.rootView = null;
    dialog.dialog = null;
    FeeOptionsDialog.instance = null;
    // Disconnects only a connected client; an unconnected or missing client is left alone.
    if (this.googleApiClient != null && this.googleApiClient.isConnected()) {
      this.googleApiClient.disconnect();
    }
  }

  @Override public final void onPause() {
    super.onPause();
    if (this.googleApiClient != null) {
      // Stops fix delivery while paused; onResume registers again through startLocationUpdates.
      LocationApi.service.removeUpdates(this.googleApiClient, this);
    }
  }

  @Override public final void onResume() {
    super.onResume();
    // A hidden fragment returns here, so it neither requests updates nor shows the location toast.
    if (!this.isVisible()) {
      return;
    }
    this.startLocationUpdates();
    // A Location built with an empty provider has 0,0 coordinates, so a zero latitude or longitude
    // counts as no fix: the spinner stops and a toast is shown.
    if (this.currentLocation != null && (this.currentLocation.getLatitude() == 0 || this.currentLocation.getLongitude() == 0)) {
      this.onCancelled();
      Toast.makeText((BaseActivity)this.getActivity(), this.getActivity().getResources().getString(R.string.text_unrecognized_location), Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Adds a single marker, opens its info window, and pans the camera to it without changing the
   * zoom; each remote failure is rethrown unchecked.
   */
  @Override public final void onLocationAdded(LocationResult location) {
    MapManager mapManager = this.mapManager;
    MarkerOptions marker = new MarkerOptions();
    marker.ˊ = new LatLng(location.latitude, location.longitude);
    marker.ˏ = location.name;
    marker.ˋ = MapManager.getIconForType(location);
    MapMarker addedMarker = mapManager.map.addMarker(marker);
    try {
      addedMarker.delegate.showInfoWindow();
    } catch (RemoteException e) {
      throw new MapExceptions.RemoteCallFailedException(e);
    }
    MapWrapper map = mapManager.map;
    MapCameraUpdate update = ParcelWriter.newLatLng(new LatLng(location.latitude, location.longitude));
    try {
      map.delegate.moveCamera(update.wrapped);
    } catch (RemoteException e) {
      throw new MapExceptions.RemoteCallFailedException(e);
    }
  }

  @Override public final void onLocationsLoaded(ArrayList<LocationResult> locations) {
    // Both are nulled by onDestroyView while a search is still running, so a late result is
    // dropped here.
    if (this.mapManager == null || this.resultsAdapter == null) {
      return;
    }
    boolean isNewSearch = false;

    // The footer is attached before setAdapter, because ListView before API 19 rejects
    // addFooterView after an adapter is set.
    if (this.resultsList.getFooterViewsCount() <= 0) {
      this.resultsList.addFooterView(this.footerView);
      ResultsController listController = this.resultsAdapter;
      listController.listView.setAdapter(listController.adapter);
    }

    // An offset of 0 marks the first page of a search, which later scrolls the list back to the
    // top.
    if (this.presenter.offset == 0) {
      isNewSearch = true;
    }

    MapManager mapManager = this.mapManager;
    try {
      // Clearing first means only the current batch of results is drawn; earlier markers vanish.
      mapManager.map.delegate.clear();
    } catch (RemoteException e) {
      throw new MapExceptions.RemoteCallFailedException(e);
    }
    try {
      mapManager.map.delegate.setMyLocationEnabled(true);
    } catch (RemoteException e) {
      throw new MapExceptions.RemoteCallFailedException(e);
    }
    MapUiSettings zoomSettings = mapManager.map.getUiSettings();
    try {
      zoomSettings.delegate.setZoomControlsEnabled(false);
    } catch (RemoteException e) {
      throw new MapExceptions.RemoteCallFailedException(e);
    }
    MapUiSettings buttonSettings = mapManager.map.getUiSettings();
    try {
      buttonSettings.delegate.setMyLocationButtonEnabled(false);
    } catch (RemoteException e) {
      throw new MapExceptions.RemoteCallFailedException(e);
    }

    // A null or empty batch only shows a toast, and no markers or click listener are set.
    if (locations == null || locations.isEmpty()) {
      Toast.makeText(mapManager.activity, mapManager.activity.getResources().getString(R.string.text_no_locations_found), Toast.LENGTH_LONG).show();
    } else {
      mapManager.items = locations;
      MapWrapper clickMap = mapManager.map;
      MarkerClickHandler clickHandler = new MarkerClickHandler(mapManager);
      try {
        clickMap.delegate.setMarkerClickListener(new MarkerClickFilter(clickMap, clickHandler));
      } catch (RemoteException e) {
        throw new MapExceptions.RemoteCallFailedException(e);
      }

      for (LocationResult location : locations) {
        MarkerOptions marker = new MarkerOptions();
        marker.ˊ = new LatLng(location.latitude, location.longitude);
        marker.ˏ = location.name;
        marker.ˋ = MapManager.getIconForType(location);
        mapManager.map.addMarker(marker);
        MapWrapper adapterMap = mapManager.map;
        AtmInfoWindowAdapter infoAdapter = new AtmInfoWindowAdapter(mapManager, mapManager.activity);
        try {
          adapterMap.delegate.setInfoWindowAdapter(new InfoWindowAdapterBridge(adapterMap, infoAdapter));
        } catch (RemoteException e) {
          throw new MapExceptions.RemoteCallFailedException(e);
        }
      }

      // The camera centers on the first result at zoom 12.
      CameraPosition.Builder builder = new CameraPosition.Builder();
      builder.ˊ = new LatLng(locations.get(0).latitude, locations.get(0).longitude);
      builder.ॱ = 12f;
      CameraPosition cameraPosition = new CameraPosition(builder.ˊ, builder.ॱ, builder.ˎ, builder.ˏ);
      MapWrapper cameraMap = mapManager.map;
      MapCameraUpdate update = ParcelWriter.newCameraPosition(cameraPosition);
      try {
        cameraMap.delegate.moveCamera(update.wrapped);
      } catch (RemoteException e) {
        throw new MapExceptions.RemoteCallFailedException(e);
      }
    }

    ResultsController controller = this.resultsAdapter;
    // A non-empty batch replaces the list items and hides the failure message; an empty batch
    // clears the list and shows that message instead.
    if (locations != null && !locations.isEmpty()) {
      controller.selectedCard.getView().findViewById(R.id.tvSearchFailedMessage).setVisibility(View.GONE);
      controller.items.clear();
      controller.items.addAll(locations);
      controller.adapter.notifyDataSetChanged();
      // Later pages keep the current scroll position, and only a new search jumps to the first
      // row.
      if (isNewSearch) {
        controller.listView.setSelection(0);
      }
    } else {
      controller.items.clear();
      controller.adapter.notifyDataSetChanged();
      controller.selectedCard.getView().findViewById(R.id.tvSearchFailedMessage).setVisibility(View.VISIBLE);
    }
    if (this.presenter.hasMorePages()) {
      this.resultsList.removeFooterView(this.footerView);
    }
  }

  @Override public final void onClick(View view) {
    // The id checks are independent, so one click can match only the branch for its own view.
    if (view.getId() == R.id.filterHotspot) {
      FeeOptionsDialog dialog = FeeOptionsDialog.getInstance(this, this.presenter);
      if (MobileConfigLoader.instance == null) {
        MobileConfigLoader.instance = new MobileConfigLoader();
        ActivityGuard.setLoaded(Boolean.valueOf(true));
      }
      if (MobileConfigLoader.instance.configLoaded) {
        Analytics.trackView("ATM/Filter");
      }
      dialog.options = dialog.getSelectedOptions();
      dialog.dialog.show();
    }
    if (view.getId() == R.id.viewToggle) {
      // After each click the label names the view just made visible: list view when the list
      // shows, map view when the map shows.
      if (this.viewToggle.getText().equals(getString(R.string.text_map_view))) {
        this.viewToggle.setText(getString(R.string.text_list_view));
        this.mapContainer.setVisibility(View.GONE);
        this.resultsList.setVisibility(View.VISIBLE);
      }
      else {
        this.viewToggle.setText(getString(R.string.text_map_view));
        this.resultsList.setVisibility(View.GONE);
        this.mapContainer.setVisibility(View.VISIBLE);
      }
    }

    if (view.getId() == R.id.currentLocationHotspot) {
      MapManager mapManager = this.mapManager;
      // With GPS off the user is asked to change settings; otherwise the last fix is reloaded,
      // searched and centered.
      if (!mapManager.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
        mapManager.selectedCard.showGpsDisabledDialog();
      } else {
        mapManager.selectedCard.loadLastLocation();
        mapManager.selectedCard.searchAt(mapManager.selectedCard.currentLocation.getLatitude(), mapManager.selectedCard.currentLocation.getLongitude());
        MapWrapper map = mapManager.map;
        MapCameraUpdate update = ParcelWriter.newLatLng(new LatLng(mapManager.selectedCard.currentLocation.getLatitude(), mapManager.selectedCard.currentLocation.getLongitude()));
        try {
          map.delegate.moveCamera(update.wrapped);
        } catch (RemoteException e) {
          throw new MapExceptions.RemoteCallFailedException(e);
        }
      }
    }
    // The footer works only while the list is showing.
    if (view.getId() == R.id.footerLabel && this.resultsList.getVisibility() == View.VISIBLE) {
      AtmLocatorPager pager = this.presenter;
      FeeOptionsDialog filterDialog = FeeOptionsDialog.getInstance(this, pager);
      ArrayList<String> selectedOptions = filterDialog.getSelectedOptions();

      if (pager.hasMorePages()) {
        pager.handleLastPage();
      } else {
        pager.categories = selectedOptions;
        // Pages hold 10 results, or 25 when SURCHARGE_FREE is the sole category; the offset grows
        // by that length before the request, e.g. 0 to 10 for the second page.
        int setLength = 10;
        ArrayList<String> categories = pager.categories;
        // a search limited to surcharge-free ATMs loads larger pages
        if (categories.size() == 1 && categories.contains("SURCHARGE_FREE")) {
          LogManager registry = LogManager.getInstance();
          DirectExpressCleaner.getInstance();
          Logger logger = registry.getLogger("DirectExpress");
          String canonicalName = pager.getClass().getCanonicalName();
          logger.log(LogLevel.ERROR, canonicalName, "If category is ONLY surcharge free, then set page length to 25.");
          setLength = 25;
        }
        pager.offset += setLength;
        pager.searchByLocation(pager.userLocation.getLatitude(), pager.userLocation.getLongitude(), pager.categories, setLength);
      }
    }
  }

  @Override public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    // Clicks whose view id is routeButton are ignored; any other row opens directions through the
    // pager's callbacks, which is this fragment's onLocationLoaded.
    if (view.getId() != R.id.routeButton) {
      LocationResult selectedLocation = this.resultsAdapter.adapter.items.get(position);
      this.presenter.callbacks.onLocationLoaded(selectedLocation);
    }
  }

  @Override public final void onLocationLoaded(LocationResult location) {
    ResultsController controller = this.resultsAdapter;
    // Builds a directions URL from the current location to the ATM, e.g.
    // saddr=38.9,-77.0&daddr=38.8,-77.1&hl=en_US, with the default locale.
    String url = "http://maps.google.com/maps?saddr=" + controller.selectedCard.currentLocation.getLatitude() + "," + controller.selectedCard.currentLocation.getLongitude()
        + "&daddr=" + location.latitude + "," + location.longitude + "&hl=" + Locale.getDefault().toString();
    NavigationRouter.initWith((BaseActivity) controller.selectedCard.getActivity());
    WebPageFragment payload = new WebPageFragment(url);
    // The web page fragment is dispatched through the handler registered under "ATM".
    NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get("ATM"), null, payload);
  }

  @Override public final void onDestroyView() {
    super.onDestroyView();
    FeeOptionsDialog dialog = FeeOptionsDialog.getInstance(this, this.presenter);
    // The dialog must still exist here, because it is dismissed before its references are dropped.
    dialog.dialog.dismiss();
    dialog.rootView = null;
    dialog.dialog = null;
    FeeOptionsDialog.instance = null;

    HomeActivity activity = (HomeActivity) (BaseActivity) getActivity();
    int paddingPixels = (int) activity.getResources().getDimension(R.dimen.activity_vertical_margin);
    activity.contentFrame.setPadding(paddingPixels, paddingPixels, paddingPixels, paddingPixels);

    // A visible spinner means a search is in flight; nulling these makes its late result a no-op,
    // and the channels are stopped only when the pager has an active task and id.
    if (this.progressBar.getVisibility() == View.VISIBLE) {
      this.mapManager = null;
      this.resultsAdapter = null;

      AtmLocatorPager pager = this.presenter;
      if (pager.activeTask != null && pager.activeTaskId != null) {
        DirectExpressCleaner.getInstance();
        ChannelManager.stopChannels();
      }
    }
    if (this.mapFragment != null) {
      // The map fragment is removed only on a plain view teardown, not while the activity finishes
      // or recreates for a configuration change.
      if (!getActivity().isFinishing() && !getActivity().isChangingConfigurations()) {
        getFragmentManager().beginTransaction().remove(this.mapFragment).commit();
      }
    }
  }

  @Override protected final void setupActionBar() {
    ActionBar actionBar = this.getActivity().getActionBar();
    actionBar.setIcon(R.drawable.ic_action_placemarker);
    actionBar.setDisplayShowTitleEnabled(true);
    actionBar.setTitle(this.getString(R.string.label_find_atm));
  }

  /**
   * Disabling the footer blocks a second page request while one is loading.
   */
  @Override public final void onStarted() {
    this.progressBar.setVisibility(View.VISIBLE);
    if (this.footerView != null) {
      this.footerView.setEnabled(false);
      this.footerView.findViewById(R.id.footerLabel).setEnabled(false);
    }
  }

  @Override public final void onBegin() {}

  /**
   * Undoes onStarted: the spinner hides and the footer can be clicked again.
   */
  @Override public final void onCancelled() {
    this.progressBar.setVisibility(View.GONE);
    if (this.footerView != null) {
      this.footerView.setEnabled(true);
      this.footerView.findViewById(R.id.footerLabel).setEnabled(true);
    }
  }

  @Override public final void onEnd() {
    // Offers a retry through RetryAction when the pager reports this case.
    this.showDialog(new RetryAction(this));
  }

  /**
   * Requests updates here because a call from onResume before the connection returns early.
   */
  @Override public final void onConnected(Bundle bundle) {
    startLocationUpdates();

    // Below API 21 the map is looked up through the activity's fragment manager, and on newer
    // versions through this fragment's child manager.
    if (Build.VERSION.SDK_INT < 21) {
      this.mapFragment = (ContainerFragment) getFragmentManager().findFragmentById(R.id.map);
    } else {
      this.mapFragment = (ContainerFragment) getChildFragmentManager().findFragmentById(R.id.map);
    }

    this.mapFragment.container.setUpdateMapAfterUserInteraction(this);
    BaseMapFragment baseFragment = this.mapFragment;
    MapReadyListener listener = new MapReadyListener(this);
    // The asynchronous map request must be made on the main thread.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw new IllegalStateException("getMapAsync must be called on the main thread.");
    }
    BaseMapFragment.DelegateHolder holder = baseFragment.holder;
    // With a created delegate the map is requested now; otherwise the listener is queued until the
    // delegate exists.
    if (holder.delegate != null) {
      BaseMapFragment.MapDelegate delegate = holder.delegate;
      try {
        delegate.remote.getMapAsync(new MapViewForwarder(delegate, listener));
        return;
      } catch (RemoteException e) {
        throw new MapExceptions.RemoteCallFailedException(e);
      }
    }
    // the map is not created yet; the listener runs once it is
    holder.pendingCallbacks.add(listener);
  }

  @Override public final void onLocationChanged(Location location) {
    // Every fix goes to searchAt, which decides by distance whether to search again.
    if (this.lastLocation != null) {
      this.searchAt(location.getLatitude(), location.getLongitude());
    }
    lastLocation = location;
  }

  @Override public final void onConnectionSuspended(int cause) {}

  @Override public final void onConnectionFailed(ConnectionResult result) {}

  @Override public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    getActivity().getMenuInflater().inflate(R.menu.search_menu, menu);
  }

  @Override protected final void clearFields() {}

  @Override public final void onFailure(Exception e) {
    // Offline is the default text; the listed service codes show the server's own message, and
    // 99999 also clears the search field.
    String message = getString(R.string.label_offline);
    DismissDialogOnClickListener listener = new DismissDialogOnClickListener(this);

    if (e instanceof ServiceException) {
      ServiceException exception = (ServiceException) e;
      switch (exception.errorCode) {
        case 12001:
        case 12002:
        case 12003:
        case 12004:
        case 12005:
        case 12007:
          message = exception.getMessage();
          break;
        case 99999:
          searchField.setText("");
          message = exception.getMessage();
          break;
        default:
          // Other service codes are reported through showServerError, and the generic dialog below
          // is skipped.
          super.showServerError(exception, message, listener, null);
          return;
      }
    }

    ((BaseActivity) getActivity()).showMessageDialog(getString(R.string.label_location_services), message, listener);
  }

  @Override public final ServiceCallback getPresenter() {
    return this.presenter;
  }

  @Override public final boolean handleBackPress() {
    // While loading, back cancels the search and is consumed instead of leaving the screen.
    if (progressBar.getVisibility() == View.VISIBLE) {
      onCancelled();
      AtmLocatorPager pager = presenter;
      if (pager.activeTask != null && pager.activeTaskId != null) {
        DirectExpressCleaner.getInstance();
        ChannelManager.stopChannels();
      }
      return true;
    }
    return super.handleBackPress();
  }

  private void startLocationUpdates() {
    // Called from both onResume and onConnected; only the call made once the client is connected
    // and the request exists registers updates.
    if (this.googleApiClient == null
        || !this.googleApiClient.isConnected()
        || this.locationRequest == null) {
      return;
    }
    LocationApi.service.requestUpdates(this.googleApiClient, this.locationRequest, this);
  }

  public final void showGpsDisabledDialog() {
    // A non-cancelable dialog, so the user must pick changing settings or cancel.
    AlertDialog.Builder builder = new AlertDialog.Builder((BaseActivity)this.getActivity());
    builder.setMessage(((BaseActivity)this.getActivity()).getString(R.string.text_ask_turn_on_loc))
        .setCancelable(false)
        .setPositiveButton(((BaseActivity)this.getActivity()).getString(R.string.text_changeappsettings), new LocationSettingsListener(this))
        .setNegativeButton(((BaseActivity)this.getActivity()).getString(R.string.button_cancel), new LocationDialogClickListener(this));
    builder.create().show();
  }

  final class EditorActionHandler implements TextView.OnEditorActionListener {
    
    private AtmLocatorFragment fragment = AtmLocatorFragment.this;

    @Override public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
      // Returning false for other actions leaves them to the default handling.
      if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;

      BaseActivity activity = (BaseActivity) fragment.getActivity();
      // The keyboard is hidden even when the query then turns out empty.
      InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null) {
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
      }

      final String query = fragment.searchField.getText().toString().trim();
      // A blank or all-space query is not searched.
      if (query.length() == 0) return false;
      
      fragment.presenter.searchByText(query, fragment.filterDialog.getSelectedOptions());
      return true;
    }
  }

  public final void loadLastLocation() {
    if (this.googleApiClient != null && this.googleApiClient.isConnected()) {
      // A null last fix is replaced by an empty Location with 0,0 coordinates, so callers never
      // read null.
      this.currentLocation = LocationApi.service.getLastLocation(this.googleApiClient);
      if (this.currentLocation == null) {
        currentLocation = new Location("");
      }
    } else {
      this.currentLocation = new Location("");
    }
  }

  public final void searchAt(double latitude, double longitude) {
    // With GPS off, the user's default search location is put in the field and searched as text
    // instead.
    if(!this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
      Toast.makeText((BaseActivity)this.getActivity(), this.getActivity().getResources().getString(R.string.text_location_off_default_search), Toast.LENGTH_LONG).show();
      String location = UserSession.getInstance().getDefaultSearchLocation();
      this.searchField.setText(location);
      this.presenter.searchByText(location, this.filterDialog.getSelectedOptions());
      return;
    }
    AtmLocatorPager presenter = this.presenter;
    ArrayList<String> filters = this.filterDialog.getSelectedOptions();
    Location location = new Location("");
    location.setLatitude(latitude);
    location.setLongitude(longitude);
    // Measures the new point against the pager's last searched location.
    float distance = location.distanceTo(presenter.userLocation);
    // only search again after moving more than three miles (in meters)
    if (distance > 4828 && location.getLatitude() != 0 && location.getLongitude() != 0) {
      presenter.offset = 0;
      ((AtmLocatorFragment) presenter.callbacks).searchField.setText("");
      presenter.userLocation = location;
      ((AtmLocatorFragment) presenter.callbacks).searchField.setText("");
      presenter.categories = filters;
      ArrayList<String> categories = presenter.categories;
      int setLength = 10;
      // Same page-length rule as the footer: 25 only when SURCHARGE_FREE is the sole filter.
      if (categories.size() == 1 && categories.contains("SURCHARGE_FREE")) {
        setLength = 25;
      }
      presenter.searchByLocation(latitude, longitude, presenter.categories, setLength);
      return;
    }
    // A point that moved too little but has a zero coordinate stops the spinner and reports an
    // unrecognized location.
    if (location.getLatitude() == 0 || location.getLongitude() == 0) {
      presenter.callbacks.onCancelled();
      Activity fragmentActivity = ((AtmLocatorFragment) presenter.callbacks).getActivity();
      Toast.makeText((BaseActivity)fragmentActivity, fragmentActivity.getResources().getString(R.string.text_unrecognized_location), Toast.LENGTH_LONG).show();
    }

  }

  @Override public final void searchMapCenter() {
    // GPS must be on; the search runs at the map camera's target through searchAt, so the same
    // distance rule applies.
    if(!this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
      Toast.makeText((BaseActivity)this.getActivity(), this.getActivity().getResources().getString(R.string.text_turnon_loc), Toast.LENGTH_LONG).show();
      return;
    }
    LatLng target = this.locationHelper.getCameraPosition().target;
    if (target != null) {
      this.searchAt(target.latitude, target.longitude);
    }
  }
}
