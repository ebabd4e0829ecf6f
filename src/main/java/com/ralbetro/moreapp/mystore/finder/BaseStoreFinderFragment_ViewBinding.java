/*
 * Binds a store finder fragment's views and click handlers to an inflated layout, and later undoes
 * that binding. The constructor finds each required view by resource id under the source view,
 * casts it to the field's type and stores it on the target. For five of those views it also keeps
 * its own reference and attaches a listener that forwards the event to a method on the target.
 * unbind may run only once: it nulls every target field, then detaches the five listeners through
 * the references this class kept.
 */
package com.ralbetro.moreapp.mystore.finder;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.utility.MainHeadingView;
import com.ralbetro.moreapp.utility.tabs.TabViewPager;

public class BaseStoreFinderFragment_ViewBinding implements Unbinder {
    /**
     * Held so unbind can reach the fragment; unbind sets it to null, which is why a second unbind
     * call throws.
     */
    private BaseStoreFinderFragment target;

    /**
     * These five views are kept here because unbind clears the fragment's fields before it
     * detaches their listeners.
     */
    private View searchFieldView;
    private View postcodeSearchButtonView;
    private View telephoneNumberView;
    private View changeStoreView;
    private View setDefaultStoreView;

    /**
     * Each Utils lookup throws if the source lacks the id or the view has a different type. The
     * description string names the field and method so that failure can be traced, and a layout
     * that drops any of these ids fails here.
     */
    public BaseStoreFinderFragment_ViewBinding(final BaseStoreFinderFragment target, View source) {
        this.target = target;

        View view;
        // One view backs both a field and a handler, so it is found once, cast for the field, and
        // then reused for the listener.
        view = Utils.findRequiredView(source, R.id.postcode_search_field, "field 'searchField' and method 'onSearchFieldAction'");
        target.searchField = Utils.castView(view, R.id.postcode_search_field, "field 'searchField'", EditText.class);
        searchFieldView = view;
        ((TextView) view).setOnEditorActionListener(
            new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                    // Only the key event is passed on, not the action id. The returned boolean
                    // tells the text view whether the editor action was consumed.
                    return target.onSearchFieldAction(event);
                }
            });
        view = Utils.findRequiredView(source, R.id.postcode_search_button, "field 'postcodeSearchButton' and method 'onPostcodeSearchClick'");
        target.postcodeSearchButton = Utils.castView(view, R.id.postcode_search_button, "field 'postcodeSearchButton'", MaterialButton.class);
        postcodeSearchButtonView = view;
        // DebouncingOnClickListener ignores clicks that arrive before the main thread has finished
        // with the previous one, so a rapid double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPostcodeSearchClick();
            }
        });
        // Views that need no handler are found and cast in a single call.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", TabViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        // No type is given for these two, so the fields receive a plain View.
        target.searchingInProgressIndicator = Utils.findRequiredView(source, R.id.store_progress, "field 'searchingInProgressIndicator'");
        target.searchBarLayout = Utils.findRequiredView(source, R.id.search_bar, "field 'searchBarLayout'");
        target.storeDetails = Utils.findRequiredViewAsType(source, R.id.store_details, "field 'storeDetails'", ScrollView.class);
        target.storeName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeName'", TextView.class);
        target.storeOpeningTimes = Utils.findRequiredViewAsType(source, R.id.store_opening_times, "field 'storeOpeningTimes'", TextView.class);
        target.storeAddress = Utils.findRequiredViewAsType(source, R.id.store_address, "field 'storeAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.store_telephone_number, "field 'telephoneNumber' and method 'onTelephoneNumberClicked'");
        target.telephoneNumber = Utils.castView(view, R.id.store_telephone_number, "field 'telephoneNumber'", TextView.class);
        telephoneNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTelephoneNumberClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.change_store_button, "field 'changeStore' and method 'onChangeStoreClicked'");
        target.changeStore = Utils.castView(view, R.id.change_store_button, "field 'changeStore'", Button.class);
        changeStoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onChangeStoreClicked();
            }
        });
        target.headingView = Utils.findRequiredViewAsType(source, R.id.store_heading, "field 'headingView'", MainHeadingView.class);
        view = Utils.findRequiredView(source, R.id.save_as_default_store, "field 'setDefaultStoreButton' and method 'onSetDefaultStoreClicked'");
        target.setDefaultStoreButton = Utils.castView(view, R.id.save_as_default_store, "field 'setDefaultStoreButton'", Button.class);
        setDefaultStoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSetDefaultStoreClicked();
            }
        });
        target.newLookStoreImage = Utils.findRequiredViewAsType(source, R.id.new_look_store_image, "field 'newLookStoreImage'", ImageView.class);
        target.noMapsLayout = Utils.findRequiredViewAsType(source, R.id.store_finder_no_maps_layout, "field 'noMapsLayout'", LinearLayout.class);
        target.mapLinearLayout = Utils.findRequiredViewAsType(source, R.id.map_linear_layout, "field 'mapLinearLayout'", LinearLayout.class);
    }

    /**
     * Clears the fragment's view fields first and then detaches the listeners, so the fragment no
     * longer holds views from a destroyed layout.
     */
    @Override
    public void unbind() {
        BaseStoreFinderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchField = null;
        target.postcodeSearchButton = null;
        target.viewPager = null;
        target.tabLayout = null;
        target.searchingInProgressIndicator = null;
        target.searchBarLayout = null;
        target.storeDetails = null;
        target.storeName = null;
        target.storeOpeningTimes = null;
        target.storeAddress = null;
        target.telephoneNumber = null;
        target.changeStore = null;
        target.headingView = null;
        target.setDefaultStoreButton = null;
        target.newLookStoreImage = null;
        target.noMapsLayout = null;
        target.mapLinearLayout = null;

        ((TextView) searchFieldView).setOnEditorActionListener(null);
        searchFieldView = null;
        postcodeSearchButtonView.setOnClickListener(null);
        postcodeSearchButtonView = null;
        telephoneNumberView.setOnClickListener(null);
        telephoneNumberView = null;
        changeStoreView.setOnClickListener(null);
        changeStoreView = null;
        setDefaultStoreView.setOnClickListener(null);
        setDefaultStoreView = null;
    }
}
