/*
 * Binds ReplaceCancelCardFragment's annotated fields and click handlers to views in its layout,
 * and undoes that in unbind. The constructor looks up the progress indicator and the snackbar
 * parent, then gives each of the three action buttons a debouncing click listener that calls the
 * matching fragment method. It keeps references to the button views so that unbind can detach
 * those listeners later.
 */
package com.ralbetro.moreapp.myaccount.morecard.replacecard;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class ReplaceCancelCardFragment_ViewBinding implements Unbinder {
  private ReplaceCancelCardFragment target;

  private View viewReportLostStolen;
  private View viewReportDamaged;
  private View viewCancelCard;

  @UiThread
  public ReplaceCancelCardFragment_ViewBinding(final ReplaceCancelCardFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field or method if the layout lacks the id
    // or the view has a different type.
    target.progressIndicator = Utils.findRequiredViewAsType(source, R.id.progress_indicator, "field 'progressIndicator'", FrameLayout.class);
    target.snackbarParent = Utils.findRequiredViewAsType(source, R.id.snackbar_parent, "field 'snackbarParent'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.report_lost_stolen_button, "method 'onReportCardLostStolenClick'");
    viewReportLostStolen = view;
    // The debouncing listener ignores a second tap while the first is still pending, so one tap
    // reaches the view model once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportCardLostStolenClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.report_damaged_button, "method 'onReportCardDamagedClick'");
    viewReportDamaged = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportCardDamagedClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_card_button, "method 'onCancelCardClick'");
    viewCancelCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelCardClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplaceCancelCardFragment target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressIndicator = null;
    target.snackbarParent = null;

    // Removing the listeners stops the buttons from keeping the fragment reachable through their
    // anonymous listeners.
    viewReportLostStolen.setOnClickListener(null);
    viewReportLostStolen = null;
    viewReportDamaged.setOnClickListener(null);
    viewReportDamaged = null;
    viewCancelCard.setOnClickListener(null);
    viewCancelCard = null;
  }
}
