package com.ralbetro.moreapp.myclubs.card;

import androidx.lifecycle.b0;

import butterknife.OnClick;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.main.MainActivity;
import com.ralbetro.moreapp.myclubs.MyClubsFragment;
import com.ralbetro.moreapp.utility.livedata.ActionObserver;

public class MyClubsCardFragment extends BaseFragment<MyClubsCardViewModel> {

    @Override
    protected void observeViewModel() {
        viewModel.getOpenMyClubs().g(n0(), new ActionObserver(this::openMyClubs));
    }

    @Override
    protected MyClubsCardViewModel createViewModel(ViewModelFactory factory) {
        return new b0(this, factory).a(MyClubsCardViewModel.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_my_clubs_card;
    }

    /**
     * The click only informs the view model. Navigation happens when getOpenMyClubs emits, so the
     * view model decides.
     */
    @OnClick
    public void onViewAllClubsClicked() {
        viewModel.onViewAllClubsClicked();
    }

    private void openMyClubs() {
        // The cast throws ClassCastException if the host is not a MainActivity. A null host is
        // skipped.
        MainActivity act = (MainActivity) G();
        if (act != null) {
            act.navigateTo(new MyClubsFragment());
        }
    }
}
