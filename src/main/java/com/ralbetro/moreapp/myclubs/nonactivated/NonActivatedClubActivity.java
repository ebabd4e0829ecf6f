/*
 * Hosts the screen for a club that is not yet activated. NonActivatedClubViewModel decides whether
 * EmailNotVerifiedFragment or NonActivatedClubFragment fills the container. onCreate binds the
 * toolbar and refresh views and creates the activity-scoped view model, which
 * NonActivatedClubFragment also reads through requireActivity. It then subscribes, sets up the
 * toolbar and pull-to-refresh, and finally passes the intent extras to the view model. Each
 * fragment gets the same intent extras as its arguments. Back and up both finish the activity with
 * RESULT_CANCELED.
 */
package com.ralbetro.moreapp.myclubs.nonactivated;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.base.BaseActivity;
import com.ralbetro.moreapp.myclubs.status.ClubStatus;
import com.ralbetro.moreapp.utility.BundleUtils;
import com.ralbetro.moreapp.utility.CustomSwipeToRefresh;
import com.ralbetro.moreapp.utility.livedata.ActionObserver;

public class NonActivatedClubActivity extends BaseActivity {

  private NonActivatedClubViewModel viewModel;

  /**
   * Holds the toString of NonActivatedClubFragment's class, meaning "class " followed by its full
   * name.
   */
  public static final String TAG = NonActivatedClubFragment.class.toString();

  @BindView(R.id.swipe_refresh)
  CustomSwipeToRefresh swipeRefreshLayout;

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  private Unbinder unbinder;

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_non_activated_club;
  }

  @Override
  public void onBackPressed() {
    // Finishing here without calling super skips the fragment back stack that replaceFragment
    // builds, so one back press always leaves the activity.
    setResult(RESULT_CANCELED);
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before setupToolbar and setupSwipeRefresh, which use the bound fields. The returned
    // Unbinder is released in onDestroy.
    unbinder = ButterKnife.bind(this);

    // Scoped to this activity, so NonActivatedClubFragment gets this same instance and sees the
    // status text and activation status it sets.
    viewModel = new ViewModelProvider(this, viewModelFactory)
            .get(NonActivatedClubViewModel.class);

    observeViewModel();
    setupToolbar();
    setupSwipeRefresh();
    handleIntentExtras();
  }

  @Override
  protected void onDestroy() {
    // Clears the bound fields before the base teardown. A second unbind would throw.
    unbinder.unbind();
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      setResult(RESULT_CANCELED);
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public void setRefreshing(boolean isRefreshing) {
    swipeRefreshLayout.setRefreshing(isRefreshing);
  }

  private void observeViewModel() {
    viewModel.getShowEmailNotVerified().observe(this, new ActionObserver(this::showEmailNotVerifiedFragment));
    viewModel.getShowNonActivatedClub().observe(this, new ActionObserver(this::showNonActivatedClubFragment));
    // EmailNotVerifiedFragment also drives the spinner through setRefreshing, so the last caller
    // wins.
    viewModel.getRefreshing().observe(this, this::setRefreshing);
  }

  private void showEmailNotVerifiedFragment() {
    Fragment fragment = new EmailNotVerifiedFragment();
    replaceFragment(fragment);
  }

  private void showNonActivatedClubFragment() {
    Fragment fragment = new NonActivatedClubFragment();
    replaceFragment(fragment);
  }

  private void replaceFragment(Fragment fragment) {
    // getExtras returns null when the intent has no extras, and both fragments check for null
    // arguments.
    fragment.setArguments(getIntent().getExtras());
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
    transaction.replace(R.id.fragment_container, fragment);
    // Each swap adds a back stack entry named after the fragment class, but onBackPressed finishes
    // instead of popping it.
    transaction.addToBackStack(fragment.getClass().getName());
    transaction.commit();
  }

  private void setupSwipeRefresh() {
    swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorAccent));
    // A pull gesture calls viewModel.refresh. Stopping the spinner depends on the refreshing
    // stream emitting false.
    swipeRefreshLayout.setOnRefreshListener(viewModel::refresh);
  }

  private void setupToolbar() {
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
  }

  private void handleIntentExtras() {
    Bundle bundle = getIntent().getExtras();
    // Both keys must be present. KEY_NON_ACTIVATED_CLUB_FRAGMENT is only tested for presence and
    // its value is never read, while the presence of KEY_NON_ACTIVATED_CLUB_STATUS is not checked
    // before setClub.
    if ((null != bundle) &&
        (bundle.containsKey("KEY_NON_ACTIVATED_CLUB_FRAGMENT")) &&
        (bundle.containsKey("KEY_CLUB_ACTIVATION_STATUS"))) {
      ClubActivationStatus activationStatus = BundleUtils.getExtra(bundle, ClubActivationStatus.class, "KEY_CLUB_ACTIVATION_STATUS");
      viewModel.setClub(BundleUtils.getExtra(bundle, ClubStatus.class, "KEY_NON_ACTIVATED_CLUB_STATUS"));
      viewModel.loadActivationStatus(activationStatus);
    }
  }
}
