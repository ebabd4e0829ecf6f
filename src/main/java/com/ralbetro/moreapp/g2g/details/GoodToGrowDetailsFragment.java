/*
 * Drives the screen for donating tokens to a school. It observes the view model's transactions,
 * total donated, chosen school, token balance, loading flags and donation events, and redraws
 * parts of the screen as each one changes. The main panel is one of four display states:
 * computeDisplayState picks one from the chosen school and the token balance, and
 * applyDisplayState shows or hides the panel's views to match. Donating is a two-step flow. The
 * button asks the view model, a click event from the view model opens a confirmation sheet, and
 * the sheet calls back into transferTokens. A donation result resets paging and shows the success
 * state.
 */
package com.ralbetro.moreapp.g2g.details;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.api.service.points.transactionhistory.transaction.TransactionEntry;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.data.school.model.SchoolInfo;
import com.ralbetro.moreapp.g2g.search.SchoolSearchFragment;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.utility.ClickDelegate;
import com.ralbetro.moreapp.utility.LoadMoreScrollListener;
import com.ralbetro.moreapp.utility.events.SignalEvent;
import com.ralbetro.moreapp.utility.events.DataResult;
import com.ralbetro.moreapp.utility.livedata.ValueObserver;
import com.ralbetro.moreapp.utility.span.ProgressHelper;
import com.ralbetro.moreapp.utility.span.SpanBuilder;

import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

@SuppressLint("NonConstantResourceId")
public class GoodToGrowDetailsFragment extends BaseFragment<GoodToGrowDetailsViewModel> {

	@BindView(R.id.recycler_good_to_grow_details)
	RecyclerView transactionRecyclerView;

	@BindView(R.id.card_good_to_grow_donated_so_far)
	View cardDonatedSoFar;

	@BindView(R.id.txt_good_to_grow_donated_so_far)
	TextView txtDonatedSoFar;

	@BindView(R.id.txt_good_to_grow_choose_school)
	TextView txtChooseSchool;

	@BindView(R.id.progress_good_to_grow_school)
	View progressLoadingSchool;

	@BindView(R.id.txt_good_to_grow_chosen_school)
	TextView txtChosenSchool;

	@BindView(R.id.cl_good_to_grow_chosen_school)
	View viewChosenSchool;

	@BindView(R.id.txt_good_to_grow_available_tokens)
	TextView txtAvailableTokens;

	@BindView(R.id.btn_good_to_grow_donate)
	View btnDonate;

	@BindView(R.id.txt_good_to_grow_ready_to_donate)
	TextView txtReadyToDonate;

	@BindView(R.id.txt_good_to_grow_tokens_no_school)
	TextView txtAvailableTokensNoSchool;

	@BindView(R.id.group_good_to_grow_zero_tokens)
	Group groupZeroTokens;

	@BindView(R.id.group_good_to_grow_success)
	Group groupSuccess;

	@BindView(R.id.txt_good_to_grow_success_info)
	TextView txtDonationSuccessInfo;

	@BindView(R.id.txt_good_to_grow_success_title)
	TextView txtDonationSuccessTitle;

	@BindView(R.id.fl_good_to_grow_global_progress)
	View viewDonateProgress;

	/**
	 * Opens the confirmation sheet. It is given the root view, the callback to run on confirm and
	 * the number of tokens offered.
	 */
	@Inject
	ClickDelegate confirmation;

	/**
	 * Makes the styled span used for the donated amount in the success text.
	 */
	@Inject
	ProgressHelper spanFactory;

	private GoodToGrowTransactionAdapter transactionAdapter;
	/**
	 * Asks for the next page, using the adapter's current item count as the offset. For example,
	 * with 20 rows loaded, the request starts at 20.
	 */
	private final LoadMoreScrollListener adapterListener = new LoadMoreScrollListener() {
		@Override
		public void onLoadMore() {
			viewModel.loadMoreTransactions(transactionAdapter.getItemCount());
		}
	};

	@OnClick
	public void checkSchoolTotalDonations() {
		// With no chosen school, the slug is an empty string, so the link is still built and
		// opened.
		String schoolUrl = String.format("https://schools.example/school/%s", getSchoolSlug());
		openUrl(schoolUrl);
	}

	@OnClick
	public void chooseSchool() {
		navigateTo(new SchoolSearchFragment());
	}

	@OnClick
	public void donateTokens() {
		viewModel.donateTokens();
	}

	private void subscribeTransactions() {
		viewModel.getTransactions().observe(getViewLifecycleOwner(), this::showTransactions);
	}

	private void showTransactions(List<TransactionEntry> transactionEntries) {
		transactionAdapter.setItems(transactionEntries, false);
	}

	private void subscribeDonatedSoFar() {
		viewModel.getDonatedSoFar().observe(getViewLifecycleOwner(), this::showDonatedSoFar);
	}

	private void showDonatedSoFar(Integer donatedSoFar) {
		// A missing total counts as 0, and the card stays hidden until something has actually been
		// donated.
		Integer value = Optional.ofNullable(donatedSoFar).orElse(0);
		txtDonatedSoFar.setText(String.valueOf(value));
		cardDonatedSoFar.setVisibility(value <= 0 ? View.GONE : View.VISIBLE);
	}

	private void subscribeLoading() {
		viewModel.getSchoolLoading().observe(getViewLifecycleOwner(), this::setSchoolLoading);
	}

	private void subscribeSchool() {
		viewModel.getChosenSchool().observe(getViewLifecycleOwner(), this::showChosenSchool);
	}

	private void subscribeTokensAmount() {
		viewModel.getAvailableTokens().observe(getViewLifecycleOwner(), this::showAvailableTokens);
	}

	private void subscribeDonationResult() {
		viewModel.getDonationResult().observe(getViewLifecycleOwner(), new ValueObserver<>(this::onDonationResult));
	}

	private void subscribeDonateClick() {
		viewModel.getDonateClickEvent().observe(getViewLifecycleOwner(), new ValueObserver<>(this::onDonateClickEvent));
	}

	private void subscribeDonateLoading() {
		viewModel.getDonateLoading().observe(getViewLifecycleOwner(), this::setDonateProgressVisible);
	}

	private void onDonateClickEvent(SignalEvent donateEvent) {
		confirmDonation();
	}

	private void onDonationResult(DataResult<Integer> result) {
		// The history is read again from its first page, whose end asks for the next page again.
		adapterListener.reset();
		showDonationSuccess(result.getData());
	}

	private void showAvailableTokens(int tokens) {
		txtAvailableTokens.setText(String.valueOf(tokens));
		refreshDisplayState();
	}

	private void showChosenSchool(SchoolInfo school) {
		if (school == null) {
			txtChooseSchool.setVisibility(View.VISIBLE);
			viewChosenSchool.setVisibility(View.GONE);
		} else {
			txtChooseSchool.setVisibility(View.GONE);
			viewChosenSchool.setVisibility(View.VISIBLE);
			txtChosenSchool.setText(school.getName());
			// The view model is told the slug every time a non-null school is emitted, not only
			// when the user picks a new one.
			viewModel.onSchoolChosen(school.getSlug());
		}
		// Runs after the school views change so that the panel below them matches the new school.
		refreshDisplayState();
	}

	private void setDonateProgressVisible(boolean visible) {
		viewDonateProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * When loading ends, only the spinner is hidden. The prompt or the chosen-school view comes
	 * back on the next chosen-school emission.
	 */
	private void setSchoolLoading(boolean isLoading) {
		progressLoadingSchool.setVisibility(isLoading ? View.VISIBLE : View.GONE);
		if (isLoading) {
			txtChooseSchool.setVisibility(View.GONE);
			viewChosenSchool.setVisibility(View.GONE);
		}
	}

	/**
	 * Skipped while the school is loading or a donation is running, with a missing flag counting
	 * as false. This keeps the panel from switching mid-operation, so the state is only computed
	 * again on the next token or school update.
	 */
	private void refreshDisplayState() {
		boolean schoolLoading = Optional.ofNullable(viewModel.getSchoolLoading().getValue()).orElse(false);
		boolean donating = Optional.ofNullable(viewModel.getDonating().getValue()).orElse(false);
		if (!schoolLoading && !donating) {
			DisplayState displayState = computeDisplayState();
			applyDisplayState(displayState);
		}
	}

	/**
	 * The school is checked before the tokens. No school with 5 tokens gives SCHOOL_NOT_CHOSEN, a
	 * school with 0 tokens gives ZERO_TOKENS, and a school with 3 tokens gives AVAILABLE_TOKENS.
	 * DONATION_SUCCESS is never returned here.
	 */
	private DisplayState computeDisplayState() {
		boolean hasSchool = viewModel.getChosenSchool().getValue() != null;
		boolean hasTokens = Optional.ofNullable(viewModel.getAvailableTokens().getValue()).orElse(0) > 0;
		if (!hasSchool) {
			return DisplayState.SCHOOL_NOT_CHOSEN;
		}
		if (hasTokens) {
			return DisplayState.AVAILABLE_TOKENS;
		}
		return DisplayState.ZERO_TOKENS;
	}

	/**
	 * Each case sets all six panel views, the two token texts, the ready text, the button and both
	 * groups, so the result never depends on the state shown before.
	 */
	private void applyDisplayState(DisplayState displayState) {
		switch (displayState) {

			case SCHOOL_NOT_CHOSEN:
				txtAvailableTokens.setVisibility(View.VISIBLE);
				txtAvailableTokensNoSchool.setVisibility(View.VISIBLE);

				txtReadyToDonate.setVisibility(View.GONE);
				btnDonate.setVisibility(View.GONE);

				groupZeroTokens.setVisibility(View.GONE);
				groupSuccess.setVisibility(View.GONE);
				break;

			case ZERO_TOKENS:
				groupZeroTokens.setVisibility(View.VISIBLE);
				txtAvailableTokens.setVisibility(View.VISIBLE);

				txtReadyToDonate.setVisibility(View.GONE);
				btnDonate.setVisibility(View.GONE);
				txtAvailableTokensNoSchool.setVisibility(View.GONE);

				groupSuccess.setVisibility(View.GONE);
				break;

			case AVAILABLE_TOKENS:
				txtReadyToDonate.setVisibility(View.VISIBLE);
				txtAvailableTokens.setVisibility(View.VISIBLE);
				btnDonate.setVisibility(View.VISIBLE);

				txtAvailableTokensNoSchool.setVisibility(View.GONE);
				groupZeroTokens.setVisibility(View.GONE);
				groupSuccess.setVisibility(View.GONE);
				break;

			case DONATION_SUCCESS:
				groupSuccess.setVisibility(View.VISIBLE);

				txtAvailableTokens.setVisibility(View.GONE);
				txtAvailableTokensNoSchool.setVisibility(View.GONE);
				txtReadyToDonate.setVisibility(View.GONE);
				btnDonate.setVisibility(View.GONE);
				groupZeroTokens.setVisibility(View.GONE);
				break;

		}
	}

	/**
	 * If the fragment has no view at that moment, no sheet opens and the click event is dropped.
	 */
	private void confirmDonation() {
		Optional.ofNullable(getView()).ifPresent(this::openDonateSheet);
	}

	private void openDonateSheet(View view) {
		// The whole known balance is offered, or 0 when no balance has arrived yet.
		final int tokensToDonate = Optional.ofNullable(viewModel.getAvailableTokens().getValue()).orElse(0);
		confirmation.show(view, viewModel::transferTokens, tokensToDonate);
	}

	private void showDonationSuccess(int tokensDonated) {
		SpannableStringBuilder info = new SpannableStringBuilder();
		info.append(getString(R.string.good_to_grow_details_school_thank_you_info_prefix));
		// The count picks the plural form and is also formatted into the text.
		String tokensString = getResources().getQuantityString(R.plurals.good_to_grow_details_school_thank_you_info_value, tokensDonated, tokensDonated);
		SpanBuilder tokensBuilder = spanFactory.from(tokensString);
		tokensBuilder.setFont(R.font.agenda_semibold);
		tokensBuilder.setColor(R.color.colorPrimary);
		info.append(tokensBuilder.build());
		info.append(getString(R.string.good_to_grow_details_school_thank_you_info_suffix));
		txtDonationSuccessInfo.setText(info);
		String schoolName = getSchoolName();
		txtDonationSuccessTitle.setText(getString(R.string.good_to_grow_details_school_thank_you, schoolName));
		// Set directly, without the loading checks in refreshDisplayState. The next token or
		// school update that reaches refreshDisplayState replaces it.
		applyDisplayState(DisplayState.DONATION_SUCCESS);
	}

	private String getSchoolSlug() {
		return Optional.ofNullable(viewModel.getChosenSchool())
				.map(LiveData::getValue)
				.map(SchoolInfo::getSlug)
				.orElse("");
	}

	private String getSchoolName() {
		return Optional.ofNullable(viewModel.getChosenSchool())
				.map(LiveData::getValue)
				.map(SchoolInfo::getName)
				.orElse("");
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_good_to_grow_details;
	}

	@Override
	protected GoodToGrowDetailsViewModel createViewModel(ViewModelFactory viewModelFactory) {
		return new ViewModelProvider(this, viewModelFactory).get(GoodToGrowDetailsViewModel.class);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, for example when coming back from the school search or the
		// opened link.
		viewModel.refresh();
	}

	@Override
	protected void onViewReady(View view, Bundle savedInstanceState) {
		super.onViewReady(view, savedInstanceState);
		// The adapter must exist before the scroll listener or any observer runs, because both
		// onLoadMore and showTransactions use it.
		transactionAdapter = new GoodToGrowTransactionAdapter();
		transactionRecyclerView.setAdapter(transactionAdapter);
		transactionRecyclerView.addOnScrollListener(adapterListener);
		adapterListener.reset();
		startObserving();
		viewModel.loadInitialData();
	}

	@Override
	protected void observeViewModel() {
		// Every observer is tied to the view lifecycle, so updates stop when the view is destroyed
		// and start again with the next view.
		super.observeViewModel();
		subscribeTransactions();
		subscribeDonatedSoFar();
		subscribeLoading();
		subscribeSchool();
		subscribeTokensAmount();
		subscribeDonationResult();
		subscribeDonateClick();
		subscribeDonateLoading();
	}

	/**
	 * The first three states come from computeDisplayState, and DONATION_SUCCESS is only set after
	 * a donation result.
	 */
	enum DisplayState {
		SCHOOL_NOT_CHOSEN,
		ZERO_TOKENS,
		AVAILABLE_TOKENS,
		DONATION_SUCCESS
	}
}
