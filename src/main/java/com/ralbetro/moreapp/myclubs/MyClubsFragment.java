package com.ralbetro.moreapp.myclubs;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.b0;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.main.MainFragment;
import com.ralbetro.moreapp.myclubs.navigation.NavigationEvent;
import com.ralbetro.moreapp.myclubs.status.ClubsAdapter;
import com.ralbetro.moreapp.utility.ClickDelegate;
import com.ralbetro.moreapp.utility.livedata.ValueObserver;

import java.util.List;

public class MyClubsFragment extends BaseFragment<MyClubsViewModel> {

    @BindView
    RecyclerView clubsList;

    /**
     * Must be assigned before a network-error value arrives, because setLoadingState uses it
     * without a null check.
     */
    ClickDelegate progressHelper;

    private ClubsAdapter clubsAdapter;

    @Override
    protected void observeViewModel() {
        viewModel.getProgress().g(n0(), this::showProgress);
        viewModel.getClubs().g(n0(), this::updateClubs);
        viewModel.getNetworkError().g(n0(), this::setLoadingState);
        viewModel.getNavigation().g(n0(), new ValueObserver<>(this::onNavigationRequested));
        viewModel.getErrorMessage().g(n0(), new ValueObserver<>(this::showMessage));
    }

    @Override
    protected void onViewReady(View v, Bundle savedInstanceState) {
        setupToolbar();

        // A new adapter is attached each time the views are set up. updateClubs writes into
        // whichever adapter is current.
        clubsAdapter = new ClubsAdapter(viewModel);
        clubsList.setAdapter(clubsAdapter);
    }

    @Override
    protected MyClubsViewModel createViewModel(ViewModelFactory factory) {
        return new b0(this, factory).a(MyClubsViewModel.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_clubs;
    }

    private void setLoadingState(boolean isLoading) {
        // viewModel::retry is handed over so that the retry action always goes back to the view
        // model.
        progressHelper.handleNetworkError(m0(), viewModel::retry, isLoading);
    }

    /**
     * Depends on setupViews having created the adapter before the first clubs list is delivered.
     */
    private void updateClubs(List<ClubItem> clubs) {
        clubsAdapter.setClubs(clubs);
        clubsAdapter.l();
    }

    private void onNavigationRequested(NavigationEvent nav) {
        MainFragment frag = nav.getDestination();
        // A null destination is ignored, so the screen stays where it is.
        if (frag != null) {
            navigateTo(frag);
        }
    }
}
