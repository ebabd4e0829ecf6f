package com.ralbetro.moreapp.customer.preferences;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.customer.preferences.model.BasePreference;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.utility.MainHeadingView;
import com.ralbetro.moreapp.utility.CardActions;
import com.ralbetro.moreapp.utility.livedata.ActionObserver;

/**
 * Base for preference screens; subclasses supply title, subheading and the inner preference
 * fragment.
 */
@SuppressLint("NonConstantResourceId")
public abstract class PreferencesContainerFragment extends BaseFragment<PreferencesViewModel> {

    CardActions errorSnackbarHelper;

    CardActions successSnackbarHelper;

    @BindView
    MainHeadingView preferencesHeadingView;

    @BindView
    View progressBar;

    /**
     * Changes go through the view model, which reports back via the saving, updated and
     * update-failed streams.
     */
    void applyPreference(BasePreference preference) {
        viewModel.updatePreference(preference);
    }

    private void showUpdateFailedSnackbar() {
        // A snackbar needs a view to attach to, so nothing is shown once the view is gone.
        if ( m0() != null) {
            Snackbar snackbar = Snackbar.make(m0(), R.string.preference_update_failed, Snackbar.LENGTH_LONG);
            errorSnackbarHelper.applyErrorStyle(snackbar);
            snackbar.P();
        }
    }

    private void showUpdatedSnackbar() {
        if ( m0() != null) {
            Snackbar snackbar = Snackbar.make(m0(), R.string.preference_updated, Snackbar.LENGTH_LONG);
            successSnackbarHelper.applySuccessStyle(snackbar);
            snackbar.P();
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
        viewModel.getShowPreferences().g(n0(),
                new ActionObserver(this::showPreferencesFragment));
        viewModel.getSaving().g(n0(), this::onSavingChanged);
        viewModel.getRetrievalError().g(n0(), this::showRetrievalError);
        viewModel.getProgressVisible().g(n0(), this::setProgressVisible);
        viewModel.getUpdateFailed().g(n0(),
                new ActionObserver(this::showUpdateFailedSnackbar));
        viewModel.getUpdated().g(n0(),
                new ActionObserver(this::showUpdatedSnackbar));
    }

    private void onSavingChanged(boolean isSaving) {
        setLoading(isSaving);
    }

    private void showRetrievalError(boolean showError) {
        // Retrieval errors arriving after the view is destroyed are dropped.
        if (m0() == null) {
            return;
        }
        // A false value shows nothing and does not dismiss an existing snackbar.
        if (showError) {
            Snackbar snackbar = Snackbar.make(m0(), R.string.preferences_retrieval_error, Snackbar.LENGTH_LONG);
            errorSnackbarHelper.applyErrorStyle(snackbar);
            snackbar.P();
        }
    }

    private void setProgressVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so the bar takes no layout space while hidden.
        progressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onViewReady(View v, Bundle savedInstanceState) {
        preferencesHeadingView.setTitle(getTitleResId());
        preferencesHeadingView.setSubheading(getSubheadingResId());
        setupCommonViews();
    }

    /**
     * Each show replaces whatever is in the container, so repeated events leave one preference
     * fragment.
     */
    private void showPreferencesFragment() {
        PreferenceFragment preferenceFragment = createPreferenceFragment();
        FragmentTransaction fragmentTransaction = M().beginTransaction();
        fragmentTransaction.o(R.id.preferences_fragment_container, preferenceFragment);
        fragmentTransaction.h();
    }

    protected abstract int getTitleResId();
    protected abstract int getSubheadingResId();
    protected abstract PreferenceFragment createPreferenceFragment();
}
