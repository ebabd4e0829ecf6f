/*
 * Shows the screen that offers to activate a collector promotion: the view model's state fills the
 * heading, greeting, description and button text, and the two buttons pass clicks to the view
 * model. Results come back through the observers set up in observeViewModel. These cover a loading
 * flag, an activation error shown as a toast, a completion signal that navigates back, and
 * navigation events that open the history or info screen in the main activity. The description
 * combines three injected formatters with a fixed UK currency format, so those fields must be
 * injected before a state arrives.
 */
package com.ralbetro.moreapp.myoffers.collector.activation;

import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.main.BackPressHandler;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.main.MainActivity;
import com.ralbetro.moreapp.myoffers.collector.card.CollectorCardDestination;
import com.ralbetro.moreapp.myoffers.collector.history.CollectorHistoryFragment;
import com.ralbetro.moreapp.myoffers.collector.info.CollectorPromotionInfoFragment;
import com.ralbetro.moreapp.mypoints.PointsFormatter;
import com.ralbetro.moreapp.utility.CurrencyFormatter;
import com.ralbetro.moreapp.utility.DateFormatter;
import com.ralbetro.moreapp.utility.MainHeadingView;
import com.ralbetro.moreapp.utility.livedata.ActionObserver;

import java.text.NumberFormat;
import java.util.Locale;

import javax.inject.Inject;

public class CollectorPromotionActivationFragment extends BaseFragment<CollectorPromotionActivationViewModel> {
    /**
     * Shared by every instance and fixed to UK pounds whatever the device locale; it formats only
     * the price, while the amount goes through the injected currencyFormatter.
     */
    private static final NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.UK);

    static {
        // Keeps at least two decimals, so a price of 5 formats as £5.00 rather than dropping the
        // pence.
        currencyFormat.setMinimumFractionDigits(2);
    }

    @BindView(R.id.heading)
    MainHeadingView headingView;

    @BindView(R.id.greeting)
    TextView greetingTextView;

    @BindView(R.id.description)
    TextView descriptionTextView;

    @BindView(R.id.activate_button)
    Button activateButton;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_collector_promotion_activation;
    }

    @Override
    protected void observeViewModel() {
        viewModel.getState().observe(getViewLifecycleOwner(), this::showState);

        viewModel.getLoading().observe(getViewLifecycleOwner(), this::setLoading);

        // ActionObserver adapts the no-argument showActivationError to an observer of the error
        // signal; the completion observer below uses the same pattern to call navigateBack.
        viewModel.getActivationError().observe(getViewLifecycleOwner(), new ActionObserver(this::showActivationError));

        observeEvent(viewModel.getNavigation(), this::openScreen);

        viewModel.getActivationComplete().observe(getViewLifecycleOwner(), new ActionObserver(this::navigateBack));
    }

    @OnClick(R.id.activate_button)
    void onActivateButtonClick() {
        viewModel.onActivateClicked();
    }

    @OnClick(R.id.info_button)
    void onInfoButtonClick() {
        viewModel.onInfoClicked();
    }

    /**
     * Destinations that createScreen does not map, such as ACTIVATE, show nothing. A fragment with
     * no main activity also shows nothing.
     */
    private void openScreen(CollectorCardDestination destination) {
        BackPressHandler screen = createScreen(destination);
        MainActivity mainActivity = getMainActivity();

        if (screen != null && mainActivity != null) {
            mainActivity.showFragment(screen);
        }
    }

    private void showState(CollectorPromotionActivationState state) {
        String title = getString(R.string.collector_promo_activate_title, state.getPromotionName());
        String greeting = getString(R.string.collector_promo_activate_greeting, state.getCustomerName(), state.getPromotionName());
        CharSequence description = buildDescription(state);
        String activateButtonText = getString(R.string.collector_promo_activate_button, state.getPromotionName());

        headingView.setTitle(title);
        greetingTextView.setText(greeting);
        descriptionTextView.setText(description);
        activateButton.setText(activateButtonText);
    }

    private void showActivationError() {
        Toast.makeText(requireContext(), "Unable to activate - please try again", Toast.LENGTH_LONG).show();
    }

    /**
     * Fills the description template in a fixed argument order: promotion name, date, price,
     * amount, points number, points label. The points value is formatted twice, once as a bare
     * number and once as a labelled phrase. Reordering these arguments would put text in the wrong
     * places in the string resource.
     */
    private CharSequence buildDescription(CollectorPromotionActivationState state) {
        String formattedDate = dateFormatter.formatDate(state.getDate());
        String price = currencyFormat.format(state.getPrice());
        String formattedAmount = currencyFormatter.format(state.getAmount());
        String points = pointsFormatter.formatNumber(state.getPoints());
        String pointsLabel = pointsFormatter.formatPoints(state.getPoints(), true);

        return getString(R.string.collector_promo_activate_desc, state.getPromotionName(), formattedDate, price, formattedAmount, points, pointsLabel);
    }

    /**
     * Maps only HISTORY and INFO; any other destination returns null, which openScreen treats as
     * no navigation.
     */
    private BackPressHandler createScreen(CollectorCardDestination destination) {
        switch (destination) {
            case HISTORY:
                return new CollectorHistoryFragment();
            case INFO:
                return new CollectorPromotionInfoFragment();
            default:
                return null;
        }
    }

    @Override
    protected CollectorPromotionActivationViewModel createViewModel(ViewModelFactory provider) {
        return provider.create(CollectorPromotionActivationViewModel.class);
    }

    @Inject
    PointsFormatter pointsFormatter;

    @Inject
    DateFormatter dateFormatter;

    @Inject
    CurrencyFormatter currencyFormatter;
}
