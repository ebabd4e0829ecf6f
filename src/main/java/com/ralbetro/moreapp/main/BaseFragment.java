package com.ralbetro.moreapp.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.google.android.material.snackbar.Snackbar;

import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.utility.livedata.Event;
import com.ralbetro.moreapp.utility.livedata.ValueObserver;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import dagger.android.support.AndroidSupportInjection;

/**
 * Base of the app's screens that are fragments: injects the fragment, makes its view model, shows
 * its layout, binds its views and then starts observing the view model.
 */
public abstract class BaseFragment<VM extends ViewModel> extends MainFragment {

    @Inject
    protected ViewModelFactory viewModelFactory;

    protected VM viewModel;

    private Unbinder unbinder;

    private boolean observing;

    private boolean injected;

    protected abstract int getLayoutResId();

    protected abstract VM createViewModel(ViewModelFactory factory);

    /** Sets up the bound views; runs before observeViewModel. */
    protected void onViewReady(View view, Bundle savedInstanceState) {
    }

    protected void observeViewModel() {
    }

    /** Runs at the end of the subclass's onCreate. */
    protected void onFragmentCreated() {
    }

    /** Returns true when the fragment has dealt with the back press itself. */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean blocksBackNavigation() {
        return false;
    }

    /** Returns true when the fragment has dealt with the up (home) press itself. */
    public boolean onUpPressed() {
        return false;
    }

    /** Injects the fragment's fields, once. */
    protected void injectDependencies() {
        if (!injected) {
            injected = true;
            AndroidSupportInjection.inject(this);
        }
    }

    /** The screen starts filling its views from data: no field takes the focus meanwhile. */
    protected void beginViewUpdate() {
        if (getView() instanceof ViewGroup) {
            ((ViewGroup) getView()).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    /** The views under the root are filled: the user's focus and input go to them again. */
    protected void endViewUpdate(View root) {
        if (root instanceof ViewGroup) {
            ((ViewGroup) root).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
    }

    /** The screen's own loading has ended: the activity's progress bar goes too. */
    protected void onLoadingFinished() {
        MainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            mainActivity.setLoading(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        injectDependencies();
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = createViewModel(viewModelFactory);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        onViewReady(view, savedInstanceState);
        startObserving();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        observing = false;
        unbinder.unbind();
    }

    /**
     * Starts observeViewModel once per view; a screen whose observers need views set up in
     * onViewReady calls it there, after setting them up.
     */
    protected void startObserving() {
        if (!observing) {
            observing = true;
            observeViewModel();
        }
    }

    /** Hands each event of the live data to the consumer once, while the view lives. */
    protected <T> void observeEvent(LiveData<Event<T>> events, Consumer<T> consumer) {
        events.observe(getViewLifecycleOwner(), new ValueObserver<>(consumer));
    }

    /** The hosting MainActivity, or null while the fragment is not in one. */
    public MainActivity getMainActivity() {
        return getActivity() instanceof MainActivity ? (MainActivity) getActivity() : null;
    }

    /** Opens the fragment as the next screen; back returns here. */
    protected void navigateTo(Fragment fragment) {
        getMainActivity().navigateTo(fragment);
    }

    /** Leaves this screen for the one before it. */
    protected void navigateBack() {
        getParentFragmentManager().popBackStack();
    }

    /** Opens the web page in the app's web view. */
    protected void openUrl(String url) {
        getMainActivity().openUrl(url);
    }

    /** Gives a screen above a top-level one the toolbar's up arrow. */
    protected void setupToolbar() {
        getMainActivity().setUpNavigationVisible(getParentFragmentManager().getBackStackEntryCount() > 0);
    }

    /** A screen of the bottom navigation: its toolbar has no up arrow. */
    protected void setUpNavigation() {
        MainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            mainActivity.setUpNavigationVisible(false);
        }
    }

    /** Sets up what a screen above a top-level one has: the toolbar's up arrow. */
    protected void initBaseViews() {
        setupToolbar();
    }

    /** Shows or hides the activity's progress bar. */
    protected void setLoading(boolean loading) {
        MainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            mainActivity.setLoading(loading);
        }
    }

    /** Puts the host back as this screen has it: pull-to-refresh on, no progress bar. */
    protected void resetScreenState() {
        MainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            mainActivity.enableSwipeRefresh();
            mainActivity.setLoading(false);
        }
    }

    /** Shows the message of an error that a view model reports as a string resource. */
    protected void handleError(Integer message) {
        showMessage(getString(message));
    }

    protected void showMessage(String message) {
        Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG).show();
    }
}
