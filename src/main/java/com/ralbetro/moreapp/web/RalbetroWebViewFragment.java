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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.common.base.Strings;
import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.main.BackPressHandler;
import com.ralbetro.moreapp.main.MainActivity;

/**
 * Shows a single URL from the "url" argument in a WebView and keeps its history across view
 * recreation through savedWebState.
 */
public class RalbetroWebViewFragment extends Fragment implements BackPressHandler, b.s.a.c_2.j {

    @BindView(R.id.web_view)
    WebView webView;

    @BindView(R.id.web_view_progress)
    ProgressBar webViewProgress;

    private Unbinder unbinder;
    private Bundle savedWebState;

    private void openPageInBrowser() {
        // getUrl may be null before any page has loaded; that value is passed on unchanged.
        String currentUrl = webView.getUrl();
        getMainActivity().openInBrowser(currentUrl);
    }

    private void loadStartUrl() {
        // A missing bundle or a null or empty "url" leaves the WebView blank rather than failing.
        if (K() != null) {
            String startUrl = K().getString("url");
            if (!Strings.isNullOrEmpty(startUrl)) {
                webView.loadUrl(startUrl);
            }
        }
    }

    private void reportProgress(int newProgress) {
        // Progress callbacks can arrive after the fragment has detached; without this check
        // getMainActivity would be null.
        if (k0() != null) {
            updateProgressBar(newProgress);
        }
    }

    private void setUpWebView() {
        configureWebSettings();
        configureWebClients();
    }

    private void configureWebClients() {
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                reportProgress(progress);
            }
        });
    }

    private void configureWebSettings() {
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        // Pages may run scripts and use DOM storage, but all file and content URL access stays
        // off.
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
    }

    private void updateProgressBar(int newProgress) {
        webViewProgress.setProgress(newProgress);
        // Only exactly 100 counts as finished; until then the bar and the activity loading state
        // stay on.
        boolean loadingFinished = newProgress == 100;
        webViewProgress.setVisibility(loadingFinished ? View.GONE : View.VISIBLE);
        getMainActivity().setLoading(!loadingFinished);
    }

    @Override
    public void E0(@Nullable Bundle savedInstanceState) {
        super.E0(savedInstanceState);
        // Needed so the "open in browser" item from H0 is shown.
        M1(true);
    }

    @Override
    public void H0(Menu menu, MenuInflater inflater) {
        super.H0(menu, inflater);
        inflater.inflate(R.menu.web_view, menu);
    }

    @Nullable
    @Override
    public View I0(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        // Must bind before setUpWebView, which uses webView.
        unbinder = ButterKnife.c(this, view);
        getMainActivity().registerFragment(this);
        setUpWebView();
        return view;
    }

    @Override
    public void L0() {
        super.L0();
        // Saved here because the WebView is destroyed with the view, while the fragment instance
        // and this bundle can outlive it; d1 uses it to restore back history instead of reloading
        // the start URL.
        savedWebState = new Bundle();
        webView.saveState(savedWebState);
        // Clears webView and webViewProgress, so nothing may touch them after this.
        unbinder.a();
    }

    @Override
    public boolean S0(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.open_in_browser:
                openPageInBrowser();
                return true;
        }
        return super.S0(item);
    }

    @Override
    public void U0() {
        super.U0();
        // Cache is cleared on every pause, so resumed pages reload from the network.
        webView.clearCache(true);
        webView.onPause();
    }

    @Override
    public void Z0() {
        super.Z0();
        webView.onResume();
    }

    public MainActivity getMainActivity() {
        // Assumes the host is always MainActivity; any other host throws ClassCastException.
        return (MainActivity) F();
    }

    @Override
    public void d1(View view, Bundle savedInstanceState) {
        super.d1(view, savedInstanceState);
        if (savedWebState == null) {
            loadStartUrl();
        } else {
            webView.restoreState(savedWebState);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back first walks the WebView history; false lets the activity handle it once history is
        // empty.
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
    public void u() {
        webView.reload();
    }

}
