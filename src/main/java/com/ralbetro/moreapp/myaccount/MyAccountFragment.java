/*
 * Shows the account menu as a list of box menu items and turns each tap into a view model call.
 * The view model answers through observed streams that open a child screen, open a link, reload
 * the main activity or set the subheading. onViewReady creates the adapter with an empty list, and
 * the menu items observed later replace that list. Log out is the one item handled here first: it
 * asks for confirmation in a dialog and reaches the view model only after the user confirms.
 */
package com.ralbetro.moreapp.myaccount;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.customer.preferences.menu.PreferencesMenuFragment;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.main.MainFragment;
import com.ralbetro.moreapp.myaccount.details.ChangeDetailsFragment;
import com.ralbetro.moreapp.myaccount.morecard.replacecard.ManageMyCardFragment;
import com.ralbetro.moreapp.myaccount.morecard.requestcard.RequestNewCardFragment;
import com.ralbetro.moreapp.mylists.lists.ShoppingListsFragment;
import com.ralbetro.moreapp.utility.MainHeadingView;
import com.ralbetro.moreapp.utility.boxmenu.BoxMenuItem;
import com.ralbetro.moreapp.utility.boxmenu.BoxMenuListener;
import com.ralbetro.moreapp.utility.livedata.ActionObserver;
import com.ralbetro.moreapp.utility.livedata.ValueObserver;
import com.ralbetro.moreapp.utility.settings.SettingsAdapter;

import java.util.ArrayList;

/**
 * Fragment listing the menu items for the user's account.
 */
@SuppressLint("NonConstantResourceId")
public class MyAccountFragment extends BaseFragment<MyAccountViewModel> implements BoxMenuListener<BoxMenuItem> {

    @BindView(R.id.heading)
    MainHeadingView headingView;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Created in onViewReady with this fragment as its listener, so taps on the items come back to
     * onItemClicked.
     */
    private SettingsAdapter<BoxMenuItem> adapter;

    @Override
    protected MyAccountViewModel createViewModel(ViewModelFactory viewModelFactory) {
        // The provider is scoped to this fragment, so the view model lives and is cleared with the
        // fragment rather than the activity.
        return new ViewModelProvider(this, viewModelFactory).get(MyAccountViewModel.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_settings;
    }

    @Override
    protected void observeViewModel() {
        // Menu items are pushed straight into the adapter, so onViewReady must have created it
        // before this runs.
        viewModel.getMenuItems().observe(getViewLifecycleOwner(), adapter::setItems);
        viewModel.getOpenScreenEvent().observe(getViewLifecycleOwner(), new ValueObserver<>(this::openScreen));
        viewModel.getOpenLinkEvent().observe(getViewLifecycleOwner(), new ValueObserver<>(this::openUrl));
        viewModel.getRefreshAccountEvent().observe(getViewLifecycleOwner(), new ActionObserver(this::refreshAccount));
        // The subheading goes straight into the heading view, which is bound from the layout
        // before this observer can fire.
        viewModel.getSubheading().observe(getViewLifecycleOwner(), new ValueObserver<>(headingView::setSubheading));
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        adapter = new SettingsAdapter<>(this, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        setupToolbar();
        setUpNavigation();
    }

    private void refreshAccount() {
        // Reloads through the main activity as a whole, not just this menu list.
        getMainActivity().reload();
    }

    private void openScreen(MyAccountScreen screen) {
        // createScreen either returns a fragment or throws, so navigateTo is never given null.
        MainFragment fragment = createScreen(screen);
        navigateTo(fragment);
    }

    private MainFragment createScreen(MyAccountScreen screen) {
        // Five screens map to fragments. A value with no case reaches the default and throws, for
        // example "Unknown screen: X". A null screen throws NullPointerException at the switch
        // itself, before the default is reached.
        switch (screen) {
            case MANAGE_PREFERENCES:
                return new PreferencesMenuFragment();
            case SHOPPING_LISTS:
                return new ShoppingListsFragment();
            case MANAGE_MY_CARD:
                return new ManageMyCardFragment();
            case REQUEST_NEW_CARD:
                return new RequestNewCardFragment();
            case AMEND_PERSONAL_DETAILS:
                return new ChangeDetailsFragment();
            default:
                throw new IllegalStateException("Unknown screen: " + screen);
        }
    }

    @Override
    public void onItemClicked(BoxMenuItem item) {
        // Ids with no case here fall through silently.
        switch (item.getId()) {
            case R.id.my_account_my_shopping_list:
                viewModel.onMyShoppingListClicked();
                break;
            case R.id.my_account_amend_personal_details:
                viewModel.onAmendPersonalDetailsClicked();
                break;
            case R.id.my_account_request_new_card:
                viewModel.onRequestNewCardClicked();
                break;
            case R.id.my_account_manage_my_card:
                viewModel.onManageMyCardClicked();
                break;
            case R.id.my_account_manage_preferences:
                viewModel.onManagePreferencesClicked();
                break;
            case R.id.my_account_faq:
                viewModel.onFaqClicked();
                break;
            case R.id.my_account_contact_us:
                viewModel.onContactUsClicked();
                break;
            case R.id.my_account_terms_and_conditions:
                viewModel.onTermsAndConditionsClicked();
                break;
            case R.id.my_account_privacy_policy:
                viewModel.onPrivacyPolicyClicked();
                break;
            case R.id.my_account_log_out:
                // Log out is not forwarded straight to the view model; confirmation comes first.
                showLogOutDialog();
                break;
        }
    }

    private void showLogOutDialog() {
        // Takes its context from the heading view, so the view must still be bound when the item
        // is tapped.
        AlertDialog.Builder builder = new AlertDialog.Builder(headingView.getContext());
        builder.setTitle(R.string.log_out_confirmation_dialog_title);
        builder.setMessage(R.string.log_out_confirmation_dialog_message);
        // Cancel only closes the dialog, and nothing is sent to the view model.
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton(R.string.confirm, (dialog, which) -> onLogOutConfirmed(dialog, which));
        builder.create().show();
    }

    private void onLogOutConfirmed(DialogInterface dialog, int which) {
        // The dialog and button arguments are unused. AlertDialog closes itself after a button
        // click, so only the view model call is needed here.
        viewModel.logOut();
    }
}
