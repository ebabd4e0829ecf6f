/*
 * Lists the user's clubs. View-model streams for progress, the club list, network errors,
 * navigation events and error messages drive a RecyclerView adapter and the screen's state. The
 * adapter is built around the same view model in onViewReady. Navigation events from the view
 * model become either a fragment switch or an activity start.
 */
package com.ralbetro.moreapp.myclubs;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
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

import javax.inject.Inject;

public class MyClubsFragment extends BaseFragment<MyClubsViewModel> {

    @BindView(R.id.club_cards_list)
    RecyclerView clubsList;

    /**
     * Injected before a network-error value can arrive; setLoadingState uses it without a null
     * check.
     */
    @Inject
    ClickDelegate progressHelper;

    private ClubsAdapter clubsAdapter;

    @Override
    protected void observeViewModel() {
        // setLoading and showMessage come from the base class.
        viewModel.getProgress().observe(getViewLifecycleOwner(), this::setLoading);
        viewModel.getClubs().observe(getViewLifecycleOwner(), this::updateClubs);
        // The network-error boolean is passed on as isLoading to setLoadingState, which hands it
        // to progressHelper together with the retry callback.
        viewModel.getNetworkError().observe(getViewLifecycleOwner(), this::setLoadingState);
        viewModel.getNavigation().observe(getViewLifecycleOwner(), new ValueObserver<>(this::onNavigationRequested));
        viewModel.getErrorMessage().observe(getViewLifecycleOwner(), new ValueObserver<>(this::showMessage));
    }

    @Override
    protected void onViewReady(View v, Bundle savedInstanceState) {
        setupToolbar();

        // A new adapter is made for each view, because clubsList is rebound whenever the view is
        // recreated.
        clubsAdapter = new ClubsAdapter(viewModel);
        clubsList.setAdapter(clubsAdapter);
    }

    @Override
    protected MyClubsViewModel createViewModel(ViewModelFactory factory) {
        return new ViewModelProvider(this, factory).get(MyClubsViewModel.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_clubs;
    }

    private void setLoadingState(boolean isLoading) {
        // getView() supplies the root view for the error display, and viewModel::retry lets the
        // user run the load again.
        progressHelper.handleNetworkError(getView(), viewModel::retry, isLoading);
    }

    /**
     * Depends on onViewReady having created the adapter before the first clubs list is delivered.
     */
    private void updateClubs(List<ClubItem> clubs) {
        clubsAdapter.setClubs(clubs);
        // notifyDataSetChanged redraws every row, since no per-item change information is passed
        // to the adapter.
        clubsAdapter.notifyDataSetChanged();
    }

    private void onNavigationRequested(NavigationEvent nav) {
        MainFragment frag = nav.getDestination();
        // A null destination opens the event's activity if it names one; otherwise the screen
        // stays where it is.
        if (frag != null) {
            navigateTo(frag);
        } else if (nav.getIntent(requireContext()) != null) {
            startActivity(nav.getIntent(requireContext()));
        }
    }
}
