/*
 * Hosts a WebView that opens the URL passed in the "url" argument, shows load progress in a
 * progress bar and in the host activity, and keeps page history when its view is recreated.
 * onCreateView inflates the layout, binds the views, registers with MainActivity and configures
 * settings and clients. onViewCreated then either loads the start URL or restores saved state.
 * Chrome client progress runs through reportProgress into updateProgressBar. onDestroyView saves
 * the WebView state before unbinding, because unbinding sets the view fields to null. Back presses
 * step back through page history, a swipe refresh reloads, and a menu item opens the current page
 * in a browser.
 */
package com.ralbetro.moreapp.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.common.base.Strings;
import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.main.BackPressHandler;
import com.ralbetro.moreapp.main.MainActivity;

public class RalbetroWebViewFragment extends Fragment implements BackPressHandler, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.web_view)
    WebView webView;

    @BindView(R.id.web_view_progress)
    ProgressBar webViewProgress;

    private Unbinder unbinder;
    /**
     * Null until this instance's first view is destroyed, so a newly created fragment always
     * starts from the "url" argument.
     */
    private Bundle savedWebState;

    private void openPageInBrowser() {
        String currentUrl = webView.getUrl();
        // Passes the page now shown, which can differ from the start URL after the user follows
        // links.
        getMainActivity().openInBrowser(currentUrl);
    }

    private void loadStartUrl() {
        // A missing arguments bundle or a null or empty "url" leaves the WebView blank.
        if (getArguments() != null) {
            String startUrl = getArguments().getString("url");
            if (!Strings.isNullOrEmpty(startUrl)) {
                webView.loadUrl(startUrl);
            }
        }
    }

    private void reportProgress(int newProgress) {
        // Progress callbacks can arrive after the fragment's view is gone; without this check
        // the progress bar would be null.
        if (getView() != null) {
            updateProgressBar(newProgress);
        }
    }

    private void setUpWebView() {
        configureWebSettings();
        configureWebClients();
    }

    private void configureWebClients() {
        // Setting a plain WebViewClient makes links load inside this WebView instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                reportProgress(progress);
            }
        });
    }

    private void configureWebSettings() {
        // Turns on JavaScript and DOM storage for pages while denying access to local files and
        // content providers, including from pages loaded by file URL.
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
    }

    private void updateProgressBar(int newProgress) {
        webViewProgress.setProgress(newProgress);
        // Example: 42 keeps the bar visible and sets the activity to loading; only exactly 100
        // hides the bar and ends loading.
        boolean loadingFinished = newProgress == 100;
        webViewProgress.setVisibility(loadingFinished ? View.GONE : View.VISIBLE);
        getMainActivity().setLoading(!loadingFinished);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the "open in browser" item from onCreateOptionsMenu is shown.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.web_view, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        unbinder = ButterKnife.bind(this, view);
        getMainActivity().registerFragment(this);
        setUpWebView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saved here because the WebView is destroyed with the view, while the fragment instance
        // and this bundle can outlive it; onViewCreated uses it to restore back history instead of reloading
        // the start URL.
        savedWebState = new Bundle();
        // Must run before unbind, which sets webView to null.
        webView.saveState(savedWebState);
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.open_in_browser:
                openPageInBrowser();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops cached resources, disk files included, each time the fragment pauses.
        webView.clearCache(true);
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    public MainActivity getMainActivity() {
        // Throws ClassCastException if the host is not a MainActivity, and returns null while the
        // fragment is detached.
        return (MainActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first view of this instance loads the start URL; a recreated view restores saved
        // history and page.
        if (savedWebState == null) {
            loadStartUrl();
        } else {
            webView.restoreState(savedWebState);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when the press was used to go back in page history, and false to leave it
        // to the caller.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return false;
    }

    @Override
    public boolean blocksBackNavigation() {
        return false;
    }

    @Override
    public void onRefresh() {
        webView.reload();
    }

}
