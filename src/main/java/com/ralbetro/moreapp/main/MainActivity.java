package com.ralbetro.moreapp.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.util.Supplier;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.base.BaseActivity;
import com.ralbetro.moreapp.home.HomeFragment;
import com.ralbetro.moreapp.myoffers.home.MyOffersHomeFragment;
import com.ralbetro.moreapp.myservices.MyServicesFragment;
import com.ralbetro.moreapp.myaccount.MyAccountFragment;
import com.ralbetro.moreapp.splash.SplashActivity;
import com.ralbetro.moreapp.utility.ClickDelegate;
import com.ralbetro.moreapp.utility.PreferenceStore;
import com.ralbetro.moreapp.utility.CustomSwipeToRefresh;
import com.ralbetro.moreapp.web.RalbetroWebViewFragment;
import com.ralbetro.moreapp.mypoints.navigation.screens.PointsScreen;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

/**
 * The app's home, which hosts its screens in the fragment container: the top-level screens of
 * the bottom navigation and, on a back stack above them, the screens they open.
 */
public class MainActivity extends BaseActivity {

    @Inject
    PreferenceStore preferenceStore;

    private final SparseArray<Supplier<Fragment>> topLevelScreens = new SparseArray<>();

    private BottomNavigationView bottomNavigation;
    private CustomSwipeToRefresh swipeRefresh;
    private ProgressBar progressBar;
    private WeakReference<Fragment> registeredFragment = new WeakReference<>(null);

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    /** The bottom navigation's items, in their order: id, title, icon and screen. */
    private void addTopLevelScreens() {
        addTopLevelScreen(R.id.navigation_home, R.string.navigation_title_home, R.drawable.ic_navigation_home, HomeFragment::new);
        addTopLevelScreen(R.id.navigation_my_offers, R.string.my_offers, R.drawable.my_offers, MyOffersHomeFragment::new);
        addTopLevelScreen(R.id.navigation_my_services, R.string.navigation_title_my_services, R.drawable.ic_navigation_my_services, MyServicesFragment::new);
        addTopLevelScreen(R.id.navigation_my_account, R.string.my_account, R.drawable.my_account, MyAccountFragment::new);
    }

    private void addTopLevelScreen(int itemId, int titleRes, int iconRes, Supplier<Fragment> screen) {
        bottomNavigation.getMenu().add(0, itemId, topLevelScreens.size(), titleRes).setIcon(iconRes);
        topLevelScreens.put(itemId, screen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MaterialToolbar toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        bottomNavigation = findViewById(R.id.bottom_navigation);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        progressBar = findViewById(R.id.main_progress);
        addTopLevelScreens();
        bottomNavigation.setOnItemSelectedListener(this::onNavigationItemSelected);
        bottomNavigation.setOnItemReselectedListener(item -> reload());
        swipeRefresh.setOnRefreshListener(this::onSwipeRefresh);
        if (savedInstanceState == null && topLevelScreens.size() > 0) {
            showTopLevelScreen(topLevelScreens.keyAt(0));
        }
    }

    private boolean onNavigationItemSelected(MenuItem item) {
        showTopLevelScreen(item.getItemId());
        return true;
    }

    /** Shows the item's screen afresh, on an empty back stack. */
    private void showTopLevelScreen(int itemId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        resetScreenChrome();
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_container, topLevelScreens.get(itemId).get())
                .commit();
    }

    /** Shows the current top-level screen afresh; signed out, the app starts again at the splash. */
    public void reload() {
        if (!preferenceStore.getBoolean(PreferenceStore.USER_LOGGED_IN)) {
            startActivity(new Intent(this, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
            return;
        }
        showTopLevelScreen(bottomNavigation.getSelectedItemId());
    }

    /** Opens the fragment as the next screen, above the current one. */
    public void navigateTo(Fragment fragment) {
        resetScreenChrome();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /** Opens the points screen above the current one. */
    public void showScreen(PointsScreen screen) {
        navigateTo(screen);
    }

    /** Opens a screen that takes the back press before the activity. */
    public void showFragment(BackPressHandler screen) {
        navigateTo((Fragment) screen);
    }

    /** Opens the web page in the app's web view. */
    @Override
    public void openUrl(String url) {
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        Fragment webView = new RalbetroWebViewFragment();
        webView.setArguments(arguments);
        navigateTo(webView);
    }

    /** Hands the web page to the browser. */
    public void openInBrowser(String url) {
        super.openUrl(url);
    }

    /** Pull-to-refresh on and no up arrow, until the next screen shown asks otherwise. */
    private void resetScreenChrome() {
        swipeRefresh.setEnabled(true);
        setUpNavigationVisible(false);
    }

    /** Shows or hides the toolbar's up arrow, which leaves the screen like back. */
    public void setUpNavigationVisible(boolean visible) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(visible);
    }

    @Override
    public boolean onSupportNavigateUp() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (!(current instanceof BaseFragment) || !((BaseFragment<?>) current).onUpPressed()) {
            onBackPressed();
        }
        return true;
    }

    /** Once home's location request is allowed, home is shown afresh and finds the store nearest the customer. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == ClickDelegate.LOCATION_PERMISSION_REQUEST
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            reload();
        }
    }

    /** Shows the number of offers on the My offers item; none hides it. */
    public void updateMyOffersBadge(int count) {
        if (bottomNavigation.getMenu().findItem(R.id.navigation_my_offers) == null) {
            return;
        }
        if (count > 0) {
            BadgeDrawable badge = bottomNavigation.getOrCreateBadge(R.id.navigation_my_offers);
            badge.setNumber(count);
        } else {
            bottomNavigation.removeBadge(R.id.navigation_my_offers);
        }
    }

    /** Turns pull-to-refresh back on for the screen now shown. */
    public void enableSwipeRefresh() {
        swipeRefresh.setEnabled(true);
    }

    /** Turns pull-to-refresh off for the screen now shown. */
    public void disableSwipeRefresh() {
        swipeRefresh.setEnabled(false);
    }

    /** Shows or hides the progress bar above the content. */
    public void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /** The fragment answers pull-to-refresh while it is shown, if it is a refresh listener. */
    public void registerFragment(Fragment fragment) {
        registeredFragment = new WeakReference<>(fragment);
    }

    private void onSwipeRefresh() {
        Fragment fragment = registeredFragment.get();
        if (fragment instanceof SwipeRefreshLayout.OnRefreshListener
                && fragment == getSupportFragmentManager().findFragmentById(R.id.fragment_container)) {
            ((SwipeRefreshLayout.OnRefreshListener) fragment).onRefresh();
        } else {
            reload();
        }
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onBackPressed() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (current instanceof BackPressHandler) {
            BackPressHandler handler = (BackPressHandler) current;
            if (handler.onBackPressed() || handler.blocksBackNavigation()) {
                return;
            }
        }
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            resetScreenChrome();
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }
}
