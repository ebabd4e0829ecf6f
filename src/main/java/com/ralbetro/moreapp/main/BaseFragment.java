package com.ralbetro.moreapp.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import dagger.android.support.AndroidSupportInjection;

/**
 * Base of the app's screens that are fragments: injects the fragment, makes its view model, shows
 * its layout, binds its views and then starts observing the view model.
 */
public abstract class BaseFragment<VM extends ViewModel> extends Fragment {

    @Inject
    protected ViewModelFactory viewModelFactory;

    protected VM viewModel;

    private Unbinder unbinder;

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
    public boolean onBackPressed() {
        return false;
    }

    /** Returns true when the fragment has dealt with the up (home) press itself. */
    public boolean onUpPressed() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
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
        observeViewModel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
