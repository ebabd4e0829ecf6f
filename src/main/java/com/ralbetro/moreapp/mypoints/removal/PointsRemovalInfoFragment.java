/*
 * Shows a dismissible alert about points removal, with text built from two styled strings and a
 * tappable area that asks the hosting MainActivity to open a fixed URL. The view model's
 * alert-visible state controls whether the container is shown, and onViewCreated fills in the text
 * before asking the view model to load that state. Tapping the cancel icon animates the
 * container's height down to zero. When the height reaches zero, the fragment tells the view model
 * to dismiss the alert, and visibility then follows through the observer.
 */
package com.ralbetro.moreapp.mypoints.removal;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.main.MainActivity;
import com.ralbetro.moreapp.utility.span.ProgressHelper;
import com.ralbetro.moreapp.utility.span.SpanBuilder;

import java.util.Optional;

import javax.inject.Inject;

@SuppressLint("NonConstantResourceId")
public class PointsRemovalInfoFragment extends BaseFragment<PointsRemovalViewModel> {
    @BindView(R.id.points_removal_parent) View alertContainer;
    @BindView(R.id.txt_info_alert) TextView alertInfoText;

    /**
     * Builds the styled pieces of the alert text from string resources.
     */
    @Inject
    ProgressHelper styledTextFactory;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_points_removal_info;
    }

    @Override
    protected void observeViewModel() {
        // Bound to the view lifecycle, so updates stop when the view is destroyed; true shows the
        // container and false removes it from the layout.
        viewModel.getAlertVisible().observe(getViewLifecycleOwner(), this::setAlertVisible);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The text is set first, so it is already in place before the state load can make the
        // container visible.
        populateAlertText();
        viewModel.loadAlertState();
    }

    @Override
    protected PointsRemovalViewModel createViewModel(ViewModelFactory viewModelFactory) {
        return new ViewModelProvider(this, viewModelFactory).get(PointsRemovalViewModel.class);
    }

    @OnClick(R.id.img_cancel_alert) void onCancelAlertClick() {
        collapseAlert();
    }
    @OnClick(R.id.points_removal_container) void onFindMoreClick() {
        // Does nothing unless the fragment is attached to a MainActivity: a null activity or any
        // other host is filtered out.
        Optional.ofNullable(getActivity())
                .filter(MainActivity.class::isInstance)
                .map(MainActivity.class::cast)
                .ifPresent(mainActivity -> mainActivity.openUrl("https://www.retailer.example/loyalty/#/faq/changes"));
    }

    private void collapseAlert() {
        // Animates from the container's current measured height to 0, for example from 120 px down
        // to 0, over the platform's medium animation time.
        ValueAnimator heightAnimator = ValueAnimator.ofInt(alertContainer.getHeight(), 0);
        heightAnimator.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
        heightAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        heightAnimator.addUpdateListener(animator -> applyAnimatedHeight(animator));
        heightAnimator.start();
    }

    private void applyAnimatedHeight(ValueAnimator animator) {
        // Each frame writes the animated value into the layout params, and the params must be set
        // back with setLayoutParams for the new height to take effect.
        int heightOffset = (int) animator.getAnimatedValue();
        ViewGroup.LayoutParams params = alertContainer.getLayoutParams();
        params.height = heightOffset;
        alertContainer.setLayoutParams(params);

        // Dismissal waits until the height reaches 0, so the view model hears of it at the end of
        // the collapse, not at its start.
        if (heightOffset == 0) {
            viewModel.dismissAlert();
        }
    }

    private void populateAlertText() {
        SpannableStringBuilder alertText = new SpannableStringBuilder();

        // The first part is added without extra styling.
        alertText.append(styledTextFactory.create(R.string.points_removal_info_first).buildPlain());

        // The second part is semibold, in the primary colour and underlined; appended after the
        // first part, it forms a single spannable text.
        SpanBuilder findOutMoreText = styledTextFactory.create(R.string.points_removal_info_second);
        findOutMoreText.setFont(R.font.agenda_semibold);
        findOutMoreText.setColor(R.color.colorPrimary);
        findOutMoreText.setUnderlined();

        alertText.append(findOutMoreText.build());

        alertInfoText.setText(alertText);
    }

    private void setAlertVisible(boolean show) {
        // GONE rather than INVISIBLE, so a hidden alert takes up no space.
        alertContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
