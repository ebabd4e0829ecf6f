/*
 * Fragment that lets the user find stores on a Google map or in a list, search by postcode, open
 * one store's details and make it the default store. The view model drives the screen through
 * LiveData observers (mode, stores, selected store, messages, permission requests), and user
 * actions on buttons, tabs, markers and list rows are forwarded back to it. The map and list pages
 * are built once the map is ready, and every lifecycle callback is forwarded to a MapView created
 * in code. animateToDetailsLayout saves the current layout heights and tab, and restoreMapLayout
 * animates back to them, so the two must run as a pair. storeMarkers links each drawn marker to
 * its store so info-window clicks can be resolved.
 */
package com.ralbetro.moreapp.mystore.finder;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.data.model.stores.Store;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.utility.CardActions;
import com.ralbetro.moreapp.utility.MainHeadingView;
import com.ralbetro.moreapp.utility.KeyboardHelper;
import com.ralbetro.moreapp.utility.OpeningTimesFormatter;
import com.ralbetro.moreapp.utility.SimpleTextWatcher;
import com.ralbetro.moreapp.utility.livedata.ActionObserver;
import com.ralbetro.moreapp.utility.livedata.ValueObserver;
import com.ralbetro.moreapp.utility.tabs.TabLayoutBinder;
import com.ralbetro.moreapp.utility.tabs.TabPageItem;
import com.ralbetro.moreapp.utility.tabs.TabViewPager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Implements both the list adapter's click callback and the map-ready callback, so list row taps
 * and the asynchronously loaded map report back to this class.
 */
@SuppressLint("NonConstantResourceId")
public abstract class BaseStoreFinderFragment extends BaseFragment<StoreFinderViewModel> implements StoreFinderItemAdapter.OnItemClickListener, OnMapReadyCallback {

    /**
     * Used only in showMessage, to style each snackbar before it is shown.
     */
    @Inject
    CardActions snackbarHelper;

    @Inject
    OpeningTimesFormatter openingTimesFormatter;

    /**
     * Hides the keyboard before markers are redrawn, when a list row is tapped and when a store is
     * focused from the map.
     */
    @Inject
    KeyboardHelper keyboardHelper;

    @BindView(R.id.postcode_search_field)
    EditText searchField;

    @BindView(R.id.store_progress)
    View searchingInProgressIndicator;

    @BindView(R.id.search_bar)
    View searchBarLayout;

    /**
     * Its visibility is the inverse of the view model's isDefaultStore value, and it is also
     * hidden and faded in during the layout animations.
     */
    @BindView(R.id.save_as_default_store)
    Button setDefaultStoreButton;

    @BindView(R.id.change_store_button)
    Button changeStore;

    /**
     * Enabled only while the search field holds text; see searchTextWatcher.
     */
    @BindView(R.id.postcode_search_button)
    MaterialButton postcodeSearchButton;

    @BindView(R.id.store_telephone_number)
    TextView telephoneNumber;

    @BindView(R.id.store_name)
    TextView storeName;

    @BindView(R.id.store_address)
    TextView storeAddress;

    @BindView(R.id.store_opening_times)
    TextView storeOpeningTimes;

    /**
     * Hosts the map page at index 0 and the list page at index 1. Its height is animated between
     * the map layout and the details layout.
     */
    @BindView(R.id.viewpager)
    TabViewPager viewPager;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.store_heading)
    MainHeadingView headingView;

    @BindView(R.id.new_look_store_image)
    ImageView newLookStoreImage;

    /**
     * Its height is animated from 0 up to the details height and back to 0. restoreMapLayout
     * treats a height above 0 as meaning the details layout is showing.
     */
    @BindView(R.id.store_details)
    ScrollView storeDetails;

    @BindView(R.id.map_linear_layout)
    LinearLayout mapLinearLayout;

    @BindView(R.id.store_finder_no_maps_layout)
    LinearLayout noMapsLayout;

    /**
     * Built in code by setupListView rather than inflated, and handed to the view pager as the
     * list page.
     */
    private RecyclerView listView;
    /**
     * Null until onMapReady runs, so methods that use it either check for null or are only reached
     * once the map exists.
     */
    private GoogleMap googleMap;
    /**
     * Created in onCreate and driven by hand through onCreate, onStart, onResume, onPause, onStop,
     * onSaveInstanceState, onLowMemory and onDestroy.
     */
    private MapView mapView;

    /**
     * Kept as a field so onDestroyView can detach its listeners.
     */
    private ValueAnimator buttonFadeAnimator;
    private StoreFinderItemAdapter listAdapter;
    /**
     * Set in onCreate from the platform's short animation time. It serves both as the length of
     * every height animation and as the delay before the camera moves to fit the markers.
     */
    private int shortAnimationDuration;
    /**
     * Created in onViewReady, then cleared and refilled on each showStoreMarkers call so it
     * matches the markers on the map.
     */
    private Map<Marker, Store> storeMarkers;

    /**
     * Once set, onBackPressed returns false, so the next back press is left to the activity
     * instead of going to the view model again.
     */
    private boolean backPressHandled;

    /**
     * Enables the search button whenever the text is non-empty. For example, deleting the last
     * character gives length 0 and disables it.
     */
    private final TextWatcher searchTextWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            postcodeSearchButton.setEnabled(s.length() > 0);
        }
    };

    /**
     * The saved tab and the three heights below are recorded by animateToDetailsLayout before it
     * collapses the layout, and restoreMapLayout animates back to them.
     */
    private int savedTabIndex;
    private int mapHeight;
    private int searchBarHeight;
    private int tabLayoutHeight;

    /**
     * Runs when the view model emits its close event. The flag is set before the activity's back
     * handling so that a back press routed back to this fragment returns false instead of looping
     * into the view model.
     */
    protected void handleBackPressed() {
        backPressHandled = true;
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Writes the animated int into the view's layout height. requestLayout is needed because
     * changing the layout params alone does not trigger a new layout pass.
     */
    private ValueAnimator.AnimatorUpdateListener createHeightListener(View view) {
        return animator -> {
            view.getLayoutParams().height = (int) animator.getAnimatedValue();
            view.requestLayout();
        };
    }

    /**
     * The interpolator is not set here, because callers add these animators to an AnimatorSet that
     * applies one shared interpolator.
     */
    private ValueAnimator createHeightAnimator(int from, int to) {
        return ValueAnimator.ofInt(from, to)
                .setDuration(shortAnimationDuration);
    }

    /**
     * A store image that is GONE stays GONE, and a visible one becomes INVISIBLE so it keeps its
     * space. The two buttons are always removed from the layout.
     */
    private void hideStoreButtons() {
        newLookStoreImage.setVisibility(newLookStoreImage.getVisibility() == View.GONE ? View.GONE : View.INVISIBLE);
        changeStore.setVisibility(View.GONE);
        setDefaultStoreButton.setVisibility(View.GONE);
    }

    /**
     * Reverses animateToDetailsLayout, but only when the details panel has a height, so calling it
     * while the map layout is already showing does nothing. The view pager grows back to
     * mapHeight, details shrink to 0, and the tab bar and search bar grow back from 0 to their
     * saved heights.
     */
    private void restoreMapLayout() {
        if (storeDetails.getHeight() > 0) {
            ValueAnimator mapAnimator = createHeightAnimator(viewPager.getHeight(), mapHeight);
            mapAnimator.addUpdateListener(createHeightListener(viewPager));

            ValueAnimator detailsAnimator = createHeightAnimator(storeDetails.getHeight(), 0);
            detailsAnimator.addUpdateListener(createHeightListener(storeDetails));

            hideStoreButtons();

            // With a saved height of 0 no listener is attached, so this animator runs inside the
            // set without touching the view.
            ValueAnimator tabLayoutAnimator = createHeightAnimator(0, tabLayoutHeight);
            if (tabLayoutHeight > 0) {
                tabLayoutAnimator.addUpdateListener(createHeightListener(tabLayout));
            }

            ValueAnimator searchBarAnimator = createHeightAnimator(0, searchBarHeight);
            if (searchBarHeight > 0) {
                searchBarAnimator.addUpdateListener(createHeightListener(searchBarLayout));
            }
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(mapAnimator, detailsAnimator, tabLayoutAnimator, searchBarAnimator);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.start();

            // Returns to the tab that was open before the details were shown, without a smooth
            // scroll.
            viewPager.selectPage(savedTabIndex, false);
        }
    }

    /**
     * Also returns false when the fragment has no context.
     */
    private boolean hasLocationPermission() {
        return getContext() != null && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_store_finder;
    }

    @Override
    protected StoreFinderViewModel createViewModel(ViewModelFactory factory) {
        return new ViewModelProvider(this, factory).get(StoreFinderViewModel.class);
    }

    /**
     * The MapView is created here, before any view exists, so that it receives every lifecycle
     * call from onCreate onward. The initial mode is set on the view model before observeViewModel
     * attaches its observers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mapView = new MapView(getContext());
        mapView.onCreate(savedInstanceState);

        // Extract the mode that we should start in
        StoreFinderMode mode = this.readInitialMode();
        // Set the initial mode
        viewModel.setMode(mode);

        shortAnimationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);

        onFragmentCreated();
    }

    /**
     * The map is destroyed here rather than in onDestroyView, which matches its creation in
     * onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * The fade's listeners refer to bound views. Removing them stops a running fade from updating
     * those views once the view is torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (buttonFadeAnimator != null) {
            buttonFadeAnimator.removeAllUpdateListeners();
            buttonFadeAnimator.removeAllListeners();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * Request code 0 matches the one sent by requestLocationPermission. A result that arrives
     * before the map is ready is ignored. An empty grantResults array, as on a cancelled request,
     * counts as denied.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (googleMap != null) {
                    boolean isPermissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    googleMap.setMyLocationEnabled(isPermissionGranted);
                    if (isPermissionGranted) {
                        viewModel.onLocationPermissionGranted();
                    } else {
                        viewModel.onLocationPermissionDenied();
                    }
                }

                break;
        }
    }


    /**
     * The same list feeds both the list adapter and the map markers, so both tabs show the same
     * stores.
     */
    public void onStoresLoaded(List<Store> stores) {
        setStoreItems(stores);
        showStoreMarkers(stores);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Every observer is tied to the view lifecycle. The two ActionObserver wrappers adapt events
     * to no-argument methods, and ValueObserver passes a single String to showDefaultStoreChanged.
     */
    @Override
    protected void observeViewModel() {
        viewModel.getContentVisible()
                .observe(getViewLifecycleOwner(), this::setContentVisible);
        viewModel.getMode()
                .observe(getViewLifecycleOwner(), this::applyMode);
        viewModel.getSelectedStore()
                .observe(getViewLifecycleOwner(), this::showStoreDetails);
        viewModel.getRequestLocationPermission()
                .observe(getViewLifecycleOwner(), new ActionObserver(this::requestLocationPermission));
        viewModel.getCheckLocationPermission()
                .observe(getViewLifecycleOwner(), new ActionObserver(this::updateLocationState));
        viewModel.getSnackbarMessage()
                .observe(getViewLifecycleOwner(), this::showMessage);
        viewModel.getSearchInProgress()
                .observe(getViewLifecycleOwner(), this::setLoadingVisible);
        viewModel.getStores()
                .observe(getViewLifecycleOwner(), this::onStoresLoaded);
        viewModel.getDefaultStoreChanged()
                .observe(getViewLifecycleOwner(), new ValueObserver<>(this::showDefaultStoreChanged));
        viewModel.getClose()
                .observe(getViewLifecycleOwner(), new ActionObserver(this::handleBackPressed));

        viewModel.getIsDefaultStore().observe(getViewLifecycleOwner(), this::setDefaultButtonState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    /**
     * The map is requested asynchronously, and onMapReady later builds the tabs from mapView and
     * the listView created here.
     */
    @Override
    @SuppressLint("RestrictedApi")
    protected void onViewReady(View view, Bundle savedInstanceState) {
        mapView.getMapAsync(this);

        addSearchListener();
        setupListView();

        storeMarkers = new HashMap<>();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }

    /**
     * The Up button behaves exactly like Back.
     */
    @Override
    public boolean onUpPressed() {
        return onBackPressed();
    }

    /**
     * The map page is placed first, and animateToDetailsLayout relies on this when it selects page
     * 0 to show the map.
     */
    public void setupTabs() {
        String mapTitle = getString(R.string.store_finder_tab_map);
        String listTitle = getString(R.string.store_finder_tab_list);
        TabPageItem[] pages = {
                new TabPageItem(mapView, mapTitle, false),
                new TabPageItem(listView, listTitle)
        };

        TabLayout.OnTabSelectedListener listener = createTabSelectedListener(mapTitle, listTitle);
        tabLayout.addOnTabSelectedListener(listener);

        TabLayoutBinder.bind(tabLayout, viewPager, pages);
    }

    /**
     * Tabs are identified by their visible title, not by position. A tab with null text or any
     * other title triggers nothing.
     */
    private TabLayout.OnTabSelectedListener createTabSelectedListener(final String mapTitle, final String listTitle) {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String tabTitle = tab.getText() == null ? null : tab.getText().toString();

                if (mapTitle.equals(tabTitle)) {
                    viewModel.onMapTabSelected();
                } else if (listTitle.equals(tabTitle)) {
                    viewModel.onListTabSelected();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
    }

    /**
     * Null is treated as false. With false, only the no-maps layout is shown and the search bar,
     * map, details and heading are all removed.
     */
    public void setContentVisible(Boolean contentVisible) {
        boolean boolValue = Boolean.TRUE.equals(contentVisible);
        searchBarLayout.setVisibility(boolValue ? View.VISIBLE : View.GONE);
        mapLinearLayout.setVisibility(boolValue ? View.VISIBLE : View.GONE);
        storeDetails.setVisibility(boolValue ? View.VISIBLE : View.GONE);
        headingView.setVisibility(boolValue ? View.VISIBLE : View.GONE);
        noMapsLayout.setVisibility(boolValue ? View.GONE : View.VISIBLE);
    }

    /**
     * Consumes the press and lets the view model decide. If it closes the screen, its close event
     * calls handleBackPressed.
     */
    @Override
    public boolean onBackPressed() {
        if (backPressHandled) {
            return false;
        }
        viewModel.onBackPressed();
        return true;
    }

    /**
     * In VIEW mode the map is left unconfigured, with no location layer and no info-window
     * handling, because moveCameraToStore sets up the single-store view. The tabs are built here
     * because the map page needs the map to be ready.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        if (viewModel.getMode().getValue() != StoreFinderMode.VIEW) {
            configureMap();
        }
        setupTabs();
        viewModel.onMapReady();
    }

    /**
     * Does nothing until the map is ready. The map and storeMarkers are cleared together so that
     * no stale marker can still resolve to a store.
     */
    public void showStoreMarkers(List<Store> stores) {
        if (googleMap != null) {
            keyboardHelper.hideKeyboard(this);
            googleMap.clear();
            storeMarkers.clear();
            // With no store there are no bounds to move the camera to (building them would throw).
            if (stores.isEmpty()) {
                return;
            }

            LatLngBounds.Builder builder = LatLngBounds.builder();

            // Every store extends the camera bounds.
            for (Store store : stores) {
                addStoreMarker(store);
                builder.include(store.getLocation().getLatLng());
            }

            // Pixel padding kept between the outermost markers and the map edge. The camera move
            // is posted on the MapView after the short animation delay instead of running at once.
            int padding = getResources().getDimensionPixelSize(R.dimen.store_finder_marker_bounds_padding);
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), padding);
            mapView.postDelayed(() -> animateCamera(cu), shortAnimationDuration);
        }
    }

    /**
     * Switches the map to interactive selection, with the location layer and info-window clicks,
     * before telling the view model that the user wants to change store.
     */
    @OnClick(R.id.change_store_button)
    void onChangeStoreClicked() {
        configureMap();
        viewModel.onChangeStoreClicked();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * Sends the raw field text. The button is only enabled for non-empty text, but the
     * editor-action path calls this without that check.
     */
    @OnClick(R.id.postcode_search_button)
    void onPostcodeSearchClick() {
        String query = searchField.getText().toString();
        viewModel.searchPostcode(query);
    }

    /**
     * Enter is consumed on both key down and key up, but the search runs only on key up, so one
     * press searches once. A null event or any other key returns false and is left to the system.
     */
    @OnEditorAction(R.id.postcode_search_field)
    boolean onSearchFieldAction(KeyEvent keyEvent) {
        if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                onPostcodeSearchClick();
            }
            return true;
        }
        return false;
    }



    /**
     * Does nothing when no store is selected.
     */
    @OnClick(R.id.save_as_default_store)
    public void onSetDefaultStoreClicked() {
        Store store = viewModel.getSelectedStore().getValue();
        if (store != null) {
            viewModel.setDefaultStore(store);
        }
    }

    /**
     * Opens the dialer with the displayed number filled in and does not place the call. The number
     * is read from the TextView that showStoreDetails filled.
     */
    @OnClick(R.id.store_telephone_number)
    public void onTelephoneNumberClicked() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intent.setData(Uri.parse("tel:" + telephoneNumber.getText().toString()));
        startActivity(intent);
    }

    public void setStoreItems(List<Store> items) {
        listAdapter.setItems(items);
    }

    /**
     * Marker selections reach the view model through their own callback, separate from list-row
     * clicks.
     */
    private void selectStore(Store store) {
        viewModel.onMarkerStoreClicked(store);
    }

    /**
     * Called from an info-window click. The store is looked up through the map filled by
     * addStoreMarker.
     */
    private void onMarkerSelected(Marker marker) {
        focusStore(storeMarkers.get(marker));
    }

    /**
     * Returning true consumes the click, so the map skips its own move to the user's location and
     * the view model decides what to do through updateLocationState.
     */
    private boolean onMyLocationButtonClicked() {
        updateLocationState();
        return true;
    }

    @Override
    public void onItemClick(Store store) {
        keyboardHelper.hideKeyboard(this);
        viewModel.onListStoreClicked(store);
    }

    /**
     * The animated fraction, from 0 to 1, is used directly as the alpha of the image and both
     * buttons.
     */
    private void updateButtonAlpha(ValueAnimator valueAnimator) {
        newLookStoreImage.setAlpha(valueAnimator.getAnimatedFraction());
        changeStore.setAlpha(valueAnimator.getAnimatedFraction());
        setDefaultStoreButton.setAlpha(valueAnimator.getAnimatedFraction());
    }

    /**
     * Assumes the map exists. It is reached only from showStoreMarkers after that method's null
     * check.
     */
    private void animateCamera(CameraUpdate cu) {
        googleMap.animateCamera(cu);
    }

    private void showDefaultStoreChanged(String storeName) {
        Toast.makeText(getContext(), getResources().getString(R.string.default_store_changed, storeName), Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Hides the keyboard first and then reports the store after 50 ms, posted on the MapView's
     * handler.
     */
    private void focusStore(Store store) {
        keyboardHelper.hideKeyboard(this);
        mapView.postDelayed(() -> selectStore(store), 50);
    }

    /**
     * Null messages and those whose shouldShow is false are ignored. The snackbar is anchored to
     * the MapView.
     */
    private void showMessage(SnackbarMessage snackbarMessage) {
        if (snackbarMessage != null && snackbarMessage.shouldShow()) {
            Snackbar snackbar = Snackbar.make(mapView, snackbarMessage.getMessage(),
                    snackbarMessage.getDuration());
            snackbarHelper.styleSnackbar(snackbar);
            snackbar.show();
        }
    }

    private void requestLocationPermission() {
        // Request code 0 must match the case handled in onRequestPermissionsResult.
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
    }

    /**
     * Turns the map into a single-store view. It removes all markers, disables the location button
     * and info-window clicks, adds one untitled marker and zooms to level 15 on the store.
     */
    private void moveCameraToStore(Store store) {
        googleMap.clear();

        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setZoomGesturesEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(true);

        googleMap.setOnInfoWindowClickListener(null);

        MarkerOptions marker = new MarkerOptions();
        marker.position(store.getLocation().getLatLng());

        googleMap.addMarker(marker);
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(store.getLocation().getLatLng(), 15));
    }

    /**
     * If the map is not ready yet, it is requested again and onMapReady follows. Otherwise the
     * location layer is turned on only when permission is held, and info-window and
     * location-button clicks are wired to this fragment.
     */
    @SuppressLint("MissingPermission")
    private void configureMap() {
        if (googleMap == null && mapView != null) {
            mapView.getMapAsync(this);
        } else {
            googleMap.setMyLocationEnabled(hasLocationPermission());
            googleMap.getUiSettings().setCompassEnabled(true);
            googleMap.getUiSettings().setMapToolbarEnabled(true);

            googleMap.setOnInfoWindowClickListener(marker -> onMarkerSelected(marker));

            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            googleMap.setOnMyLocationButtonClickListener(this::onMyLocationButtonClicked);
        }
    }

    /**
     * Reports the current permission state to the view model without asking the user for anything.
     */
    private void updateLocationState() {
        if (hasLocationPermission()) {
            viewModel.onLocationPermissionPresent();
        } else {
            viewModel.onLocationPermissionMissing();
        }
    }

    private void addSearchListener() {
        searchField.addTextChangedListener(searchTextWatcher);
    }

    /**
     * Change animations are turned off so that updating an item does not cross-fade the row. The
     * cast expects the RecyclerView's default item animator.
     */
    private void setupListView() {
        // Setup the list view
        listView = new RecyclerView(getContext());

        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setHasFixedSize(true);
        ((SimpleItemAnimator) listView.getItemAnimator()).setSupportsChangeAnimations(false);

        listAdapter = new StoreFinderItemAdapter(this, openingTimesFormatter);
        listView.setAdapter(listAdapter);
    }

    /**
     * Null is treated as not loading.
     */
    private void setLoadingVisible(Boolean isLoading) {
        boolean boolValue = Boolean.TRUE.equals(isLoading);
        searchingInProgressIndicator.setVisibility(boolValue ? View.VISIBLE : View.GONE);
    }

    /**
     * The button visibilities are captured before hideStoreButtons changes them, so that the fade
     * can restore them. The current tab is saved, and the map page is then shown without
     * animation.
     */
    private void animateToDetailsLayout() {
        final int newLookStoreImageVisibility = newLookStoreImage.getVisibility();
        final int changeStoreVisibility = changeStore.getVisibility();
        final int setDefaultStoreVisibility = setDefaultStoreButton.getVisibility();

        hideStoreButtons();

        savedTabIndex = viewPager.getCurrentItem();
        viewPager.selectPage(0, false);

        mapHeight = viewPager.getHeight();
        searchBarHeight = searchBarLayout.getHeight();
        tabLayoutHeight = tabLayout.getHeight();

        // The map shrinks to 60% of its current height
        int oldMapHeight = mapHeight;
        // For example, a mapHeight of 1000 gives 600. Integer division truncates, so 999 gives
        // 599.
        int newMapHeight = oldMapHeight * 6 / 10;

        // The details panel takes the height the map gives up plus the collapsing tab bar and
        // search bar. With a map of 1000, a search bar of 120 and a tab bar of 100, details get
        // 400 + 120 + 100 = 620, and 600 + 620 keeps the total at 1220.
        int detailsHeight = oldMapHeight - newMapHeight + searchBarHeight + tabLayoutHeight;

        ValueAnimator mapAnimator = createHeightAnimator(oldMapHeight, newMapHeight);
        mapAnimator.addUpdateListener(createHeightListener(viewPager));

        ValueAnimator detailsAnimator = createHeightAnimator(0, detailsHeight);
        detailsAnimator.addUpdateListener(createHeightListener(storeDetails));

        // Animate the tab layout to have a height of zero
        ValueAnimator tabLayoutAnimator = createHeightAnimator(tabLayoutHeight, 0);
        if (tabLayoutHeight > 0) {
            tabLayoutAnimator.addUpdateListener(createHeightListener(tabLayout));
        }

        // Animate the search bar to have a height of zero
        ValueAnimator searchBarAnimator = createHeightAnimator(searchBarHeight, 0);
        if (searchBarHeight > 0) {
            searchBarAnimator.addUpdateListener(createHeightListener(searchBarLayout));
        }

        // Fade the buttons in once the details panel has finished expanding
        buttonFadeAnimator = ValueAnimator.ofFloat(0, 1)
                .setDuration(shortAnimationDuration);
        buttonFadeAnimator.addUpdateListener(this::updateButtonAlpha);
        // When the fade starts, the captured visibilities are restored, so the image and buttons
        // reappear and fade in from alpha 0.
        buttonFadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                newLookStoreImage.setVisibility(newLookStoreImageVisibility);
                changeStore.setVisibility(changeStoreVisibility);
                setDefaultStoreButton.setVisibility(setDefaultStoreVisibility);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // The fade starts only when the details panel has finished expanding, so the buttons
        // appear after the layout change.
        detailsAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                buttonFadeAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(mapAnimator, detailsAnimator, tabLayoutAnimator, searchBarAnimator);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
    }

    /**
     * Runs for every selected-store value from the view model. It moves the camera, fills in the
     * text fields, then animates to the details layout.
     */
    private void showStoreDetails(Store store) {
        moveCameraToStore(store);

        String openingTimesString = openingTimesFormatter.format(store.getOpeningTimes());
        String addressString = store.getAddress().toString();

        storeName.setText(store.getName());
        storeOpeningTimes.setText(openingTimesString);
        storeAddress.setText(addressString);
        telephoneNumber.setText(store.getTelephone());
        // Setting this before animateToDetailsLayout means the visibility it captures and later
        // restores matches this store.
        newLookStoreImage.setVisibility(store.isNewLook() ? View.VISIBLE : View.GONE);

        animateToDetailsLayout();
    }

    /**
     * The marker gets a title so its info window shows the store name, and clicking that window
     * resolves back to the store through storeMarkers.
     */
    private void addStoreMarker(Store store) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.title(store.getName());
        markerOptions.position(store.getLocation().getLatLng());

        Marker marker = googleMap.addMarker(markerOptions);
        storeMarkers.put(marker, store);
    }

    /**
     * FIND and CHANGE both show the tab bar and search bar, configure the map and restore the map
     * layout. They differ only in that FIND hides the heading and CHANGE sets a subheading. VIEW
     * makes the tab bar and search bar INVISIBLE so they keep their space, shows the change button
     * and leaves the map unconfigured.
     */
    private void applyMode(StoreFinderMode mode) {
        switch (mode) {
            case FIND:
                headingView.setVisibility(View.GONE);
                tabLayout.setVisibility(View.VISIBLE);
                searchBarLayout.setVisibility(View.VISIBLE);
                changeStore.setVisibility(View.GONE);
                configureMap();
                restoreMapLayout();
                break;

            case VIEW:
                headingView.setSubheading(R.string.store_finder_title_your_store);
                tabLayout.setVisibility(View.INVISIBLE);
                searchBarLayout.setVisibility(View.INVISIBLE);
                changeStore.setVisibility(View.VISIBLE);
                break;

            case CHANGE:
                headingView.setSubheading(R.string.store_finder_title_choose_store);
                tabLayout.setVisibility(View.VISIBLE);
                searchBarLayout.setVisibility(View.VISIBLE);
                changeStore.setVisibility(View.GONE);
                configureMap();
                restoreMapLayout();
                break;
        }
    }

    /**
     * The "keyType" argument is read as an index into StoreFinderMode.values(). With no arguments
     * or a value of -1 it falls back to FIND, and a value of 1 selects the second constant.
     */
    private StoreFinderMode readInitialMode() {
        if (getArguments() != null) {
            int mode = getArguments().getInt("keyType", -1);

            if (mode == -1) {
                return StoreFinderMode.FIND;
            }
            return StoreFinderMode.values()[mode];
        }
        return StoreFinderMode.FIND;
    }

    /**
     * True means the selected store is already the default, so the set-default button is hidden.
     * False or null shows it.
     */
    private void setDefaultButtonState(Boolean visible) {
        setDefaultStoreButton.setVisibility(Boolean.TRUE.equals(visible) ? View.GONE : View.VISIBLE);
    }
}
