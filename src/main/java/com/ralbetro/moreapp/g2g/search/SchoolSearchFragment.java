/*
 * Lets the user search schools by name, page through the results and choose one after confirming
 * in a dialog. onViewReady sets up the list, the scroll listener and the info state; a search
 * click stores the query and hands it to the view model, whose LiveData streams then drive the
 * progress views, the loading flag, appended or replaced results and error snackbars. The scroll
 * listener reuses the stored searchQuery, so later pages follow the last search rather than the
 * box's current text. Choosing a row opens a dialog, and confirming calls selectSchool; a failed
 * choice shows a snackbar that offers a retry.
 */
package com.ralbetro.moreapp.g2g.search;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.google.android.material.snackbar.Snackbar;
import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.data.school.model.SchoolInfo;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.utility.KeyboardHelper;
import com.ralbetro.moreapp.utility.CardActions;
import com.ralbetro.moreapp.utility.LoadMoreScrollListener;
import com.ralbetro.moreapp.utility.events.SignalEvent;
import com.ralbetro.moreapp.utility.span.ProgressHelper;
import com.ralbetro.moreapp.utility.span.SpanBuilder;

import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

@SuppressLint("NonConstantResourceId")
public class SchoolSearchFragment extends BaseFragment<SchoolSearchViewModel> implements SchoolAdapter.Listener {

	@BindView(R.id.recycler_view_school_search)
	RecyclerView schoolRecyclerView;
	@BindView(R.id.edt_search_school)
	EditText edtSearchSchool;
	@BindView(R.id.txt_search_school_empty_link)
	TextView txtSchoolLink;
	@BindView(R.id.group_school_search_empty)
	Group groupEmptyResults;
	@BindView(R.id.txt_search_school_info)
	View txtInfo;
	@BindView(R.id.progress_school_search)
	View progressSearch;
	@BindView(R.id.fl_school_search_progress)
	View progressAllocation;
	@BindView(R.id.btn_search_school)
	View btnSearch;
	@Inject
	ProgressHelper textStyler;
	@Inject
	CardActions snackbarHelper;
	@Inject
	KeyboardHelper keyboardHelper;

	private SchoolAdapter adapter;
	private String searchQuery;

	// Requests the next page of results for the current query while scrolling
	private final LoadMoreScrollListener scrollListener = new LoadMoreScrollListener() {
		@Override
		public void onLoadMore() {
			// The page number comes from the adapter, and the query is the one stored at the last
			// search click, not what the box holds now.
			viewModel.loadPage(searchQuery, adapter.getPage());
		}
	};

	/**
	 * Adds the page after the rows already shown.
	 */
	private void appendResults(List<SchoolInfo> results) {
		updateResults(results, true);
	}

	/**
	 * Swaps out all shown rows for a new search's first page.
	 */
	private void replaceResults(List<SchoolInfo> results) {
		updateResults(results, false);
	}

	/**
	 * The event carries nothing used here, so every search error shows the same snackbar.
	 */
	private void onSearchFailed(SignalEvent event) {
		showSearchError();
	}

	private void showSearchError() {
		// requireView throws if the view is gone; the observers are bound to the view lifecycle,
		// so this only runs while the view exists.
		Snackbar snackbar = Snackbar.make(requireView(), R.string.network_error, Snackbar.LENGTH_LONG);
		snackbarHelper.style(snackbar);
		snackbar.show();
	}

	private void chooseSchool(SchoolInfo school, @Nullable View view) {
		viewModel.selectSchool(school);
	}

	private void showChooseError(SchoolInfo school, View view) {
		final Snackbar snackbar = Snackbar.make(view, R.string.school_search_choose_error, Snackbar.LENGTH_LONG);
		snackbarHelper.style(snackbar);
		// Retry calls selectSchool again directly and does not reopen the confirm dialog.
		snackbar.setAction(R.string.retry, action -> chooseSchool(school, action));
		snackbar.show();
	}

	/**
	 * Exactly one of the info text, the list and the empty group is visible in each state; an
	 * unknown state falls through to RESULTS.
	 */
	private void showState(DisplayState state) {
		switch (state) {
			default:
			case RESULTS:
				txtInfo.setVisibility(View.GONE);
				schoolRecyclerView.setVisibility(View.VISIBLE);
				groupEmptyResults.setVisibility(View.GONE);
				break;
			case EMPTY:
				txtInfo.setVisibility(View.GONE);
				schoolRecyclerView.setVisibility(View.GONE);
				groupEmptyResults.setVisibility(View.VISIBLE);
				break;
			case INFO:
				txtInfo.setVisibility(View.VISIBLE);
				schoolRecyclerView.setVisibility(View.GONE);
				groupEmptyResults.setVisibility(View.GONE);


		}
	}

	private void setAllocationProgress(boolean visible) {
		progressAllocation.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Passes the view model's loading-more flag to the scroll listener.
	 */
	private void setLoadingMore(boolean pending) {
		scrollListener.setLoading(pending);
	}

	/**
	 * Styles the empty-results link text with the medium font and the dark text colour before
	 * showing it.
	 */
	private void showEmptyLink() {
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

		SpanBuilder spanBuilder = textStyler.create(R.string.school_search_empty_link);
		spanBuilder.setFont(R.font.agenda_medium);
		spanBuilder.setColor(R.color.text_dark);
		spanBuilder.apply();

		spannableStringBuilder.append(spanBuilder.build());
		txtSchoolLink.setText(spannableStringBuilder);
	}

	private void setSearchProgress(boolean visible) {
		progressSearch.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private void showSchoolError(SchoolInfo school) {
		// getView can be null when the error arrives, and then no snackbar is shown.
		Optional.ofNullable(getView()).ifPresent(view -> showChooseError(school, view));
	}

	private void showChooseDialog(SchoolInfo school) {
		final AlertDialog.Builder dialog = new AlertDialog.Builder(requireActivity());
		// The chosen school's name is formatted into the dialog title.
		dialog.setTitle(getString(R.string.school_search_dialog_title, school.getName()));
		dialog.setMessage(R.string.school_search_dialog_message);
		dialog.setNegativeButton(R.string.school_search_dialog_cancel, (d, which) -> d.dismiss());
		dialog.setPositiveButton(R.string.school_search_dialog_confirm, (d, which) -> confirmChoice(school, d, which));
		dialog.show();
	}

	private void confirmChoice(SchoolInfo school, @Nullable DialogInterface dialog, int which) {
		viewModel.selectSchool(school);
	}

	/**
	 * An empty list switches to the EMPTY state and leaves the adapter untouched; the view model
	 * appends no empty page, so a last empty page leaves the results shown.
	 */
	private void updateResults(List<SchoolInfo> results, boolean append) {
		if (results.isEmpty()) {
			showState(DisplayState.EMPTY);
		} else {
			showState(DisplayState.RESULTS);
			// A new page or a new search lets scrolling ask for the page after it.
			scrollListener.reset();

			// append true adds rows after the current ones, and false replaces them.
			adapter.update(results, append);
		}
	}

	/**
	 * Each stream is observed with the view lifecycle owner, so observers are removed with the
	 * view and added again when it is recreated.
	 */
	@Override
	protected void observeViewModel() {
		super.observeViewModel();

		viewModel.searchProgress().observe(getViewLifecycleOwner(), this::setSearchProgress);
		viewModel.loadingMore().observe(getViewLifecycleOwner(), this::setLoadingMore);
		viewModel.allocationProgress().observe(getViewLifecycleOwner(), this::setAllocationProgress);
		viewModel.appendedResults().observe(getViewLifecycleOwner(), results -> appendResults(results));
		viewModel.replacedResults().observe(getViewLifecycleOwner(), results -> replaceResults(results));
		viewModel.searchError().observe(getViewLifecycleOwner(), event -> onSearchFailed(event));
		viewModel.chooseError().observe(getViewLifecycleOwner(), school -> showSchoolError(school));
	}

	@Override
	protected void onViewReady(View view, @Nullable Bundle state) {
		super.onViewReady(view, state);
		// The adapter must exist before the scroll listener is attached, because onLoadMore reads
		// its page.
		adapter = new SchoolAdapter(this);
		schoolRecyclerView.setAdapter(adapter);
		schoolRecyclerView.addOnScrollListener(scrollListener);
		showState(DisplayState.INFO);

		// Runs after binding, so text that is already in the box, such as restored text, sets the
		// button state.
		initSearchBox();
		showEmptyLink();
	}

	/** The search button follows the text already in the box. */
	private void initSearchBox() {
		nameChanged(edtSearchSchool.getText());
	}

	@OnTextChanged
	public void nameChanged(CharSequence query) {
		// Needs at least three characters: "ab" leaves the button disabled and "abc" enables it.
		btnSearch.setEnabled(query.length() >= 3);
	}

	@OnClick
	public void onSearchClick() {
		keyboardHelper.hideKeyboard(this);
		edtSearchSchool.clearFocus();
		searchQuery = edtSearchSchool.getText().toString();
		viewModel.search(searchQuery);
	}

	@OnEditorAction
	public boolean onSearchSchoolAction(@Nullable KeyEvent event) {
		// A null event, as sent by an IME action button, is not handled here and returns false.
		boolean enterKey = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
		if (enterKey) {
			// Both the down and up Enter events are consumed, but only the up event searches, and
			// only when the button is enabled, so one press runs one search and short queries are
			// ignored.
			if (event.getAction() == KeyEvent.ACTION_UP && btnSearch.isEnabled()) {
				onSearchClick();
			}
			return true;
		}
		return false;
	}

	@OnClick
	public void onSearchSchoolLinkClick() {
		// Opens a fixed web address through the base class.
		openUrl("https://schools.example/");
	}

	@Override
	public void onSchoolClick(SchoolInfo school) {
		showChooseDialog(school);
	}

	@Override
	protected SchoolSearchViewModel createViewModel(ViewModelFactory factory) {
		// The provider is scoped to this fragment, so the same view model instance is returned for
		// as long as the fragment's store lives.
		return new ViewModelProvider(this, factory).get(SchoolSearchViewModel.class);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_school_search;
	}

	private enum DisplayState {
		INFO,
		EMPTY,
		RESULTS
	}
}
