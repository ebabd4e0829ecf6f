/*
 * Connects RequestNewCardFragment to its inflated layout. The constructor looks up the container
 * and the progress indicator and stores them in the fragment. It also routes clicks on the request
 * button to onRequestNewCardClick. unbind undoes all of this and may run only once.
 */
package com.ralbetro.moreapp.myaccount.morecard.requestcard;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class RequestNewCardFragment_ViewBinding implements Unbinder {
  private RequestNewCardFragment target;

  private View requestNewCardButton;

  public RequestNewCardFragment_ViewBinding(final RequestNewCardFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so a layout mismatch shows up
    // at bind time.
    target.containerView = Utils.findRequiredView(source, R.id.request_new_card_container, "field 'containerView'");
    target.loadingBar = Utils.findRequiredView(source, R.id.progress_indicator, "field 'loadingBar'");
    view = Utils.findRequiredView(source, R.id.request_new_card_button, "method 'onRequestNewCardClick'");
    requestNewCardButton = view;
    // The debouncing listener ignores taps that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRequestNewCardClick();
      }
    });
  }

  @Override
  public void unbind() {
    RequestNewCardFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerView = null;
    target.loadingBar = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    requestNewCardButton.setOnClickListener(null);
    requestNewCardButton = null;
  }
}
