/*
 * Abstract host screen for a single preference page. Subclasses supply the heading title, the
 * subheading and the child PreferenceFragment. The view model decides when the child is shown and
 * reports saving, progress, retrieval errors and update results. These become the loading state,
 * progress bar visibility and error- or success-styled snackbars. Same-package code sends changed
 * preferences back to the view model through applyPreference.
 */
package com.ralbetro.moreapp.customer.preferences;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.customer.preferences.base.BasePreference;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.utility.MainHeadingView;
import com.ralbetro.moreapp.utility.CardActions;
import com.ralbetro.moreapp.utility.livedata.ActionObserver;

import javax.inject.Inject;

@SuppressLint("NonConstantResourceId")
public abstract class PreferencesContainerFragment extends BaseFragment<PreferencesViewModel> {

    /**
     * Two CardActions instances are injected; this one is used only for applyErrorStyle on failure
     * snackbars.
     */
    @Inject
    CardActions errorSnackbarHelper;

    /**
     * Used only for applySuccessStyle on the updated snackbar.
     */
    @Inject
    CardActions successSnackbarHelper;

    @BindView(R.id.preferences_heading)
    MainHeadingView preferencesHeadingView;

    @BindView(R.id.progress_bar)
    View progressBar;

    /**
     * Package-private entry point that lets same-package callers push a changed preference into
     * the view model.
     */
    void applyPreference(BasePreference preference) {
        viewModel.updatePreference(preference);
    }

    private void showUpdateFailedSnackbar() {
        // Skips the snackbar when there is no view, since Snackbar.make needs a view to attach to.
        if ( getView() != null) {
            Snackbar snackbar = Snackbar.make(getView(), R.string.preference_update_failed, Snackbar.LENGTH_LONG);
            errorSnackbarHelper.applyErrorStyle(snackbar);
            snackbar.show();
        }
    }

    private void showUpdatedSnackbar() {
        if ( getView() != null) {
            Snackbar snackbar = Snackbar.make(getView(), R.string.preference_updated, Snackbar.LENGTH_LONG);
            successSnackbarHelper.applySuccessStyle(snackbar);
            snackbar.show();
        }
    }

    @Override
    protected PreferencesViewModel createViewModel(com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory viewModelFactory) {
        return new ViewModelProvider(this, viewModelFactory).get(PreferencesViewModel.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_preferences_container;
    }

    @Override
    protected void observeViewModel() {
        viewModel.getShowPreferences().observe(getViewLifecycleOwner(),
                new ActionObserver(this::showPreferencesFragment));
        viewModel.getSaving().observe(getViewLifecycleOwner(), this::onSavingChanged);
        viewModel.getRetrievalError().observe(getViewLifecycleOwner(), this::showRetrievalError);
        viewModel.getProgressVisible().observe(getViewLifecycleOwner(), this::setProgressVisible);
        viewModel.getUpdateFailed().observe(getViewLifecycleOwner(),
                new ActionObserver(this::showUpdateFailedSnackbar));
        viewModel.getUpdated().observe(getViewLifecycleOwner(),
                new ActionObserver(this::showUpdatedSnackbar));
    }

    private void onSavingChanged(boolean isSaving) {
        // Saving is shown through the base loading state, separately from the progressBar, which
        // getProgressVisible drives.
        setLoading(isSaving);
    }

    private void showRetrievalError(boolean showError) {
        if (getView() == null) {
            return;
        }
        // A false value does nothing, so a snackbar that is already showing is not dismissed.
        if (showError) {
            Snackbar snackbar = Snackbar.make(getView(), R.string.preferences_retrieval_error, Snackbar.LENGTH_LONG);
            errorSnackbarHelper.applyErrorStyle(snackbar);
            snackbar.show();
        }
    }

    private void setProgressVisible(boolean isVisible) {
        // GONE removes the bar from layout instead of leaving empty space.
        progressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onViewReady(View v, Bundle savedInstanceState) {
        // Both values come from the subclass hooks, so the hooks must return ids the heading view
        // accepts.
        preferencesHeadingView.setTitle(getTitleResId());
        preferencesHeadingView.setSubheading(getSubheadingResId());
        setupToolbar();
    }

    private void showPreferencesFragment() {
        PreferenceFragment preferenceFragment = createPreferenceFragment();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // replace swaps out any previous child in the container, so repeated show actions do not
        // stack fragments, and no back stack entry is added.
        fragmentTransaction.replace(R.id.preferences_fragment_container, preferenceFragment);
        fragmentTransaction.commit();
    }

    /**
     * onViewReady reads the two ids, and createPreferenceFragment runs each time a
     * show-preferences action arrives.
     */
    protected abstract int getTitleResId();
    protected abstract int getSubheadingResId();
    protected abstract PreferenceFragment createPreferenceFragment();
}
