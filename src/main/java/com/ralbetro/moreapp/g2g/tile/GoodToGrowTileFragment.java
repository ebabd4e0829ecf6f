/*
 * Shows a token-count tile with a progress indicator and routes the tile's actions through
 * GoodToGrowViewModel. Button clicks call view-model methods, and the view model answers through
 * LiveData streams. This fragment observes those streams to open a web page, push the details
 * screen, toggle the spinner or write the count. Tokens are refreshed each time the fragment
 * resumes, so the count can change after the user returns from another screen.
 */
package com.ralbetro.moreapp.g2g.tile;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.g2g.details.GoodToGrowDetailsFragment;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.utility.livedata.ActionObserver;

@SuppressLint("NonConstantResourceId")
public class GoodToGrowTileFragment extends BaseFragment<GoodToGrowViewModel> {

    @BindView(R.id.progress_tokens)
    View progressBar;

    @BindView(R.id.txt_good_to_grow_tokens)
    TextView txtTokensCount;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only on first creation, so the tile queries tokens again when
        // the user comes back.
        viewModel.refreshTokens();
    }

    @Override
    protected void observeViewModel() {
        // The observers are tied to the view lifecycle, so they stop once the view is destroyed
        // and never touch views that are no longer bound.
        viewModel.getSiteClicks().observe(getViewLifecycleOwner(), new ActionObserver(() -> openGoodToGrowSite()));
        viewModel.getProgressVisible().observe(getViewLifecycleOwner(), v -> setProgressVisible(v));
        viewModel.getTokensCount().observe(getViewLifecycleOwner(), v -> setTokensCount(v));
        viewModel.getDetailsClicks().observe(getViewLifecycleOwner(), new ActionObserver(() -> openGoodToGrowDetails()));
    }

    /**
     * The binding class attaches this handler to the manage button. The click only informs the
     * view model, which decides what to emit.
     */
    @OnClick
    public void onManageTokensClick() {
        viewModel.openManageTokens();
    }

    @OnClick
    public void onMoreInformationClick() {
        viewModel.openMoreInformation();
    }

    @Override
    protected GoodToGrowViewModel createViewModel(ViewModelFactory viewModelFactory) {
        return new ViewModelProvider(this, viewModelFactory).get(GoodToGrowViewModel.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_good_to_grow_tile;
    }

    private void openGoodToGrowSite() {
        openUrl("https://www.tokens-scheme.example/");
    }

    private void openGoodToGrowDetails() {
        navigateTo(new GoodToGrowDetailsFragment());
    }

    private void setProgressVisible(boolean progressVisible) {
        // The count and the spinner are mutually exclusive: true shows only the spinner, and false
        // shows only the count.
        txtTokensCount.setVisibility(progressVisible ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(progressVisible ? View.VISIBLE : View.GONE);
    }

    private void setTokensCount(int tokensCount) {
        // Converted to a String because TextView.setText(int) treats an int as a string resource
        // id. For example, 12 would be looked up as a resource instead of shown as "12".
        txtTokensCount.setText(String.valueOf(tokensCount));
    }
}
