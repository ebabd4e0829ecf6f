/*
 * Wires HomeFragment to its layout. It finds four display views and two buttons by id, assigns
 * them to the fragment's fields, and attaches debounced click listeners that call the fragment's
 * store-button handlers. unbind clears every field and listener set here, and it may run only once
 * per binding.
 */
package com.ralbetro.moreapp.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View chooseStoreView;

  private View changeStoreView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.welcomeBackCustomerNameView = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'welcomeBackCustomerNameView'", TextView.class);
    target.homeStoreNameView = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'homeStoreNameView'", TextView.class);
    target.homeStoreOpeningTimesView = Utils.findRequiredViewAsType(source, R.id.store_opening_times, "field 'homeStoreOpeningTimesView'", TextView.class);
    target.selectedStoreInfoGroup = Utils.findRequiredView(source, R.id.selected_store_group, "field 'selectedStoreInfoGroup'");
    // This view is both a field and a click target, so it is looked up once and then cast to
    // TextView. A view of the wrong type fails in castView with the quoted description.
    view = Utils.findRequiredView(source, R.id.choose_store_button, "field 'chooseStoreButton' and method 'onChooseStoreButtonClick'");
    target.chooseStoreButton = Utils.castView(view, R.id.choose_store_button, "field 'chooseStoreButton'", TextView.class);
    chooseStoreView = view;
    // Debouncing drops a click that follows another too closely, so a double tap does not push the
    // store finder twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseStoreButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_store_button, "field 'changeStoreButton' and method 'onChangeStoreButtonClick'");
    target.changeStoreButton = Utils.castView(view, R.id.change_store_button, "field 'changeStoreButton'", TextView.class);
    changeStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeStoreButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.welcomeBackCustomerNameView = null;
    target.homeStoreNameView = null;
    target.homeStoreOpeningTimesView = null;
    target.selectedStoreInfoGroup = null;
    target.chooseStoreButton = null;
    target.changeStoreButton = null;

    // Listeners are cleared before the references are dropped, because the views may outlive this
    // binding while still holding the fragment through a listener.
    chooseStoreView.setOnClickListener(null);
    chooseStoreView = null;
    changeStoreView.setOnClickListener(null);
    changeStoreView = null;
  }
}
