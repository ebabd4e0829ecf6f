/*
 * Shows the preferences menu as a list and hands each user choice to the view model, which decides
 * what happens next. Setup runs in a fixed order: onViewReady builds the adapter, attaches it to
 * the recycler view and only then starts observing. The view model's LiveData then supplies the
 * menu items, loading state, error flag and subheading, plus events wrapped in ValueObserver.
 * Those events open a preferences screen, show one of two Christmas club dialogs, or show a
 * message. Item clicks and the join-club confirmation go back to the view model, so the fragment
 * holds no menu logic of its own.
 */
package com.ralbetro.moreapp.customer.preferences.menu;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.christmassavers.ChristmasSaverDialog;
import com.ralbetro.moreapp.customer.preferences.PreferencesContainerFragment;
import com.ralbetro.moreapp.customer.preferences.clubs.MyClubsPreferencesFragment;
import com.ralbetro.moreapp.customer.preferences.notifications.NotificationsPreferencesFragment;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.utility.MainHeadingView;
import com.ralbetro.moreapp.utility.CardActions;
import com.ralbetro.moreapp.utility.boxmenu.BoxMenuItem;
import com.ralbetro.moreapp.utility.boxmenu.BoxMenuListener;
import com.ralbetro.moreapp.utility.livedata.ValueObserver;
import com.ralbetro.moreapp.utility.settings.SettingsAdapter;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Silences lint about resource IDs used as switch case labels, as onItemClicked does.
 */
@SuppressLint("NonConstantResourceId")
public class PreferencesMenuFragment extends BaseFragment<PreferencesMenuViewModel> implements  BoxMenuListener<BoxMenuItem> {

    /**
     * Null until onViewReady runs, so the menu-items observer must not be registered before then.
     */
    private SettingsAdapter<BoxMenuItem> settingsAdapter;
    /**
     * Injected helper applied to every error snackbar before it is shown.
     */
    @Inject
    CardActions snackbarHelper;
    /**
     * Holds the most recently shown error bar so a later false error value can dismiss it; null
     * until the first error.
     */
    private Snackbar snackbar;

    /**
     * Filled from the layout by PreferencesMenuFragment_ViewBinding and cleared again on unbind.
     */
    @BindView(R.id.heading)
    MainHeadingView headingView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_settings;
    }

    @Override
    protected PreferencesMenuViewModel createViewModel(ViewModelFactory viewModelFactory) {
        // Scoped to this fragment, so repeated calls for the same fragment return the same view
        // model instance.
        return new ViewModelProvider(this, viewModelFactory).get(PreferencesMenuViewModel.class);
    }

    @Override
    protected void observeViewModel() {
        // Each emitted list replaces the adapter's items as a whole.
        viewModel.getMenuItems().observe(getViewLifecycleOwner(), settingsAdapter::setItems);
        viewModel.getLoading().observe(getViewLifecycleOwner(), this::setLoading);
        viewModel.getRetrievalError().observe(getViewLifecycleOwner(), this::setRetrievalErrorVisible);
        // Each screen value is turned into a fragment by createPreferenceFragment and navigated
        // to.
        viewModel.getPreferencesScreenEvent().observe(getViewLifecycleOwner(), new ValueObserver<>(this::showPreferencesScreen));
        viewModel.getXmasClubStatusEvent().observe(getViewLifecycleOwner(), new ValueObserver<>(this::handleXmasClubStatus));
        viewModel.getEvent().observe(getViewLifecycleOwner(), new ValueObserver<>(this::handleEvent));
        viewModel.getSubheading().observe(getViewLifecycleOwner(), new ValueObserver<>(headingView::setSubheading));
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        // Starts empty; rows appear only when the view model first emits menu items.
        settingsAdapter = new SettingsAdapter<>(this, new ArrayList<>());
        recyclerView.setAdapter(settingsAdapter);
        // The observers feed the adapter, so they start only after it exists
        startObserving();
    }

    @Override
    public void onItemClicked(BoxMenuItem item) {
        // Ids other than these two cases are ignored.
        switch (item.getId()) {
            case R.id.preferences_notifications:
                viewModel.onNotificationsSelected();
                break;
            case R.id.preferences_christmas_saver:
                viewModel.onChristmasSaverSelected();
                break;
        }
    }

    private void handleXmasClubStatus(XmasClubStatus status) {
        // Any other status falls to the default branch and shows nothing.
        switch (status) {
            case NOT_IN_XMAS_CLUB:
                showJoinXmasClubDialog();
                break;
            case CANT_CHANGE_XMAS_PREFERENCES:
                showXmasSaverDialog();
                break;
            default:
                break;
        }
    }

    private void showJoinXmasClubDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(R.string.join_xmas_club_dialog_title);
        builder.setMessage(R.string.join_xmas_club_dialog_message);
        // The only button is the positive one, and pressing it asks the view model to join the
        // club.
        builder.setPositiveButton(R.string.join_xmas_club_dialog_button, (dialog, which) -> onJoinXmasClubConfirmed(dialog, which));
        builder.show();
    }

    private void setRetrievalErrorVisible(boolean dataFetchError) {
        // Each true value makes and shows a new bar and stores it in the field; false dismisses
        // the stored bar and does nothing if no error has been shown yet.
        if (dataFetchError) {
            // The indefinite length keeps the bar up until a false value
            // dismisses it.
            snackbar = Snackbar.make(recyclerView, R.string.preferences_retrieval_error, Snackbar.LENGTH_INDEFINITE);
            snackbarHelper.apply(snackbar);
            snackbar.show();
        } else if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    private PreferencesContainerFragment createPreferenceFragment(PreferencesScreen screen) {
        // Any PreferencesScreen value without a case here throws, so a new screen value needs its
        // own case.
        switch(screen) {
            case NOTIFICATIONS_PREFERENCES:
                return new NotificationsPreferencesFragment();
            case MY_CLUBS_PREFERENCES:
                return new MyClubsPreferencesFragment();
            default:
                throw new IllegalStateException("Unknown preferences screen: " + screen.name());
        }
    }

    //region Callbacks
    private void onJoinXmasClubConfirmed(DialogInterface dialog, int which) {
        viewModel.joinXmasClub();
    }
    //endregion Callbacks

    //region Selection Handler
    private void showPreferencesScreen(PreferencesScreen preferencesScreen) {
        navigateTo(createPreferenceFragment(preferencesScreen));
    }
    //endregion Selection Handler

    private void handleEvent(Integer message) {
        // The event value is a string resource id, resolved here to text.
        showMessage(getString(message));
    }

    private void showXmasSaverDialog() {
        // A new dialog is built on every call.
        ChristmasSaverDialog dialog = new ChristmasSaverDialog(requireContext());
        dialog.showDialog();
    }

}
