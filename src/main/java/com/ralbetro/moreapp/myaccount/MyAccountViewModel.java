/*
 * Holds the state behind the My account menu and turns row clicks into one-shot events for the
 * view to act on. The screen rows post a MyAccountScreen on openScreenEvent, the help and legal
 * rows post a web address on openLinkEvent, and log out clears the stored sign-in before posting
 * refreshAccountEvent. The customer details request is enqueued once, at construction, and a
 * successful answer that has a first name fills the subheading. Clicks are wrapped in Event so
 * that an observer that hands each event on once, as BaseFragment.observeEvent does, acts on a
 * click a single time.
 */
package com.ralbetro.moreapp.myaccount;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.api.service.customer.CustomerDetails;
import com.ralbetro.moreapp.api.service.customer.CustomerService;
import com.ralbetro.moreapp.network.callbacks.ApiCallback;
import com.ralbetro.moreapp.utility.PreferenceStore;
import com.ralbetro.moreapp.utility.boxmenu.BoxMenuItem;
import com.ralbetro.moreapp.utility.livedata.Event;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * The My account menu: its rows, the screens and web pages they open, the customer's name as the
 * subheading, and logging out.
 */
public class MyAccountViewModel extends ViewModel {

    /**
     * The web pages that the help and legal rows hand to the view through openLinkEvent.
     */
    static final String FAQ_URL = "https://www.retailer.example/loyalty/#/faq";
    static final String CONTACT_US_URL = "https://www.retailer.example/loyalty/#/contact-us";
    static final String TERMS_AND_CONDITIONS_URL = "https://www.retailer.example/loyalty/#/terms-and-conditions";
    static final String PRIVACY_POLICY_URL = "https://www.retailer.example/loyalty/#/privacy-policy";

    private final PreferenceStore preferenceStore;

    /**
     * Nothing here sets a new list, so the menu always shows these ten rows in this order; each
     * row's view id is what the view matches to pick the click method below.
     */
    private final MutableLiveData<List<BoxMenuItem>> menuItems = new MutableLiveData<>(Arrays.asList(
            new BoxMenuItem(R.id.my_account_my_shopping_list, R.string.my_account_my_shopping_list, null),
            new BoxMenuItem(R.id.my_account_amend_personal_details, R.string.my_account_amend_personal_details, null),
            new BoxMenuItem(R.id.my_account_request_new_card, R.string.my_account_request_new_card, null),
            new BoxMenuItem(R.id.my_account_manage_my_card, R.string.my_account_manage_my_card, null),
            new BoxMenuItem(R.id.my_account_manage_preferences, R.string.my_account_manage_preferences, null),
            new BoxMenuItem(R.id.my_account_faq, R.string.my_account_faq, null),
            new BoxMenuItem(R.id.my_account_contact_us, R.string.my_account_contact_us, null),
            new BoxMenuItem(R.id.my_account_terms_and_conditions, R.string.my_account_terms_and_conditions, null),
            new BoxMenuItem(R.id.my_account_privacy_policy, R.string.my_account_privacy_policy, null),
            new BoxMenuItem(R.id.my_account_log_out, R.string.log_out, null)));
    private final MutableLiveData<Event<MyAccountScreen>> openScreenEvent = new MutableLiveData<>();
    private final MutableLiveData<Event<String>> openLinkEvent = new MutableLiveData<>();
    /**
     * Carries no value: it only tells the view that the signed-in state has changed.
     */
    private final MutableLiveData<Event<Void>> refreshAccountEvent = new MutableLiveData<>();
    /**
     * The plain name, without the Event wrapper; it stays unset until the details request succeeds
     * with a first name.
     */
    private final MutableLiveData<String> subheading = new MutableLiveData<>();

    @Inject
    public MyAccountViewModel(CustomerService customerService, PreferenceStore preferenceStore) {
        this.preferenceStore = preferenceStore;
        // Runs once per view model rather than once per view, so a recreated view keeps the name
        // already loaded; no onError is given here, so a failed request leaves the subheading
        // unset.
        customerService.getCustomerDetails().enqueue(new ApiCallback<CustomerDetails>() {
            @Override
            public void onSuccess(CustomerDetails details) {
                if (details != null && details.getFirstName() != null) {
                    // For example, first name "Ann" and last name "Lee" give "Ann Lee", while a
                    // null last name gives "Ann" with no trailing space.
                    String name = details.getFirstName() + (details.getLastName() == null ? "" : " " + details.getLastName());
                    subheading.setValue(name);
                }
            }
        });
    }

    public LiveData<List<BoxMenuItem>> getMenuItems() {
        return menuItems;
    }

    public LiveData<Event<MyAccountScreen>> getOpenScreenEvent() {
        return openScreenEvent;
    }

    public LiveData<Event<String>> getOpenLinkEvent() {
        return openLinkEvent;
    }

    public LiveData<Event<Void>> getRefreshAccountEvent() {
        return refreshAccountEvent;
    }

    /** The customer's name, as a new event for each view that observes it, so that each one shows it. */
    public LiveData<Event<String>> getSubheading() {
        // Each call maps into a new live data, so a view should call this once per observation;
        // the mapped data emits only after subheading has a value.
        return Transformations.map(subheading, Event::new);
    }

    public void onMyShoppingListClicked() {
        openScreenEvent.setValue(new Event<>(MyAccountScreen.SHOPPING_LISTS));
    }

    public void onAmendPersonalDetailsClicked() {
        openScreenEvent.setValue(new Event<>(MyAccountScreen.AMEND_PERSONAL_DETAILS));
    }

    public void onRequestNewCardClicked() {
        openScreenEvent.setValue(new Event<>(MyAccountScreen.REQUEST_NEW_CARD));
    }

    public void onManageMyCardClicked() {
        openScreenEvent.setValue(new Event<>(MyAccountScreen.MANAGE_MY_CARD));
    }

    public void onManagePreferencesClicked() {
        openScreenEvent.setValue(new Event<>(MyAccountScreen.MANAGE_PREFERENCES));
    }

    public void onFaqClicked() {
        openLinkEvent.setValue(new Event<>(FAQ_URL));
    }

    public void onContactUsClicked() {
        openLinkEvent.setValue(new Event<>(CONTACT_US_URL));
    }

    public void onTermsAndConditionsClicked() {
        openLinkEvent.setValue(new Event<>(TERMS_AND_CONDITIONS_URL));
    }

    public void onPrivacyPolicyClicked() {
        openLinkEvent.setValue(new Event<>(PRIVACY_POLICY_URL));
    }

    /** Forgets the signed-in customer: the token, the account and the signed-in flag. */
    public void logOut() {
        // The stored sign-in is cleared before the event is posted, so an observer that reloads,
        // such as MainActivity.reload, already finds the signed-in flag off and restarts at the
        // splash screen.
        preferenceStore.logOut();
        refreshAccountEvent.setValue(Event.action());
    }
}
