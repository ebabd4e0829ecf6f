/*
 * Fills the fragment's webView and webViewProgress fields from the inflated layout, and clears
 * them again on unbind. ButterKnife.bind in the fragment returns it as the Unbinder.
 */
package com.ralbetro.moreapp.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class RalbetroWebViewFragment_ViewBinding implements Unbinder {
  private RalbetroWebViewFragment fragment;

  @UiThread
  public RalbetroWebViewFragment_ViewBinding(RalbetroWebViewFragment fragment, View view) {
    this.fragment = fragment;

    // Binds both views from the inflated layout; findRequiredViewAsType is given the field name for its own use.
    fragment.webViewProgress = Utils.findRequiredViewAsType(view, R.id.web_view_progress, "field 'webViewProgress'", ProgressBar.class);
    fragment.webView = Utils.findRequiredViewAsType(view, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    RalbetroWebViewFragment fragment = this.fragment;
    // A second unbind throws instead of passing silently.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    // After this, any fragment code that touches these fields finds null.
    fragment.webViewProgress = null;
    fragment.webView = null;
  }
}
