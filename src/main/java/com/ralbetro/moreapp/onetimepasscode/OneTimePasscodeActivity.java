/*
 * Hosts the one-time passcode flow in a single fragment container under a toolbar. On creation it
 * binds the toolbar, shows it with an up arrow and no title, and shows the passcode fragment only
 * when the launching intent carries the KEY_OTP_FRAGMENT extra. showLockedAccountFragment swaps in
 * the locked-account screen. Leaving by back or up reports RESULT_CANCELED, so a successful
 * outcome must be set as RESULT_OK by the hosted fragment before it finishes the activity.
 */
package com.ralbetro.moreapp.onetimepasscode;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.main.BaseFragment;

public class OneTimePasscodeActivity extends dagger.android.support.DaggerAppCompatActivity {
    public static final String FRAGMENT_TAG = OneTimePasscodeFragment.class.toString();

    @BindView(R.id.toolbar) Toolbar toolbar;

    private Unbinder unbinder;

    private void showPasscodeFragment() {
        showFragment(new OneTimePasscodeFragment());
    }

    private void showFragment(BaseFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.replace(R.id.fragment_container, fragment);
        // Each swap is added to the back stack under the fragment's class name, but onBackPressed
        // finishes the activity instead of popping that stack.
        transaction.addToBackStack(fragment.getClass().getName());
        transaction.commit();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    private void showInitialFragmentIfRequested() {
        Bundle args = getIntent().getExtras();

        // Only the presence of the extra matters; its value is never read.
        if (args == null || !args.containsKey("KEY_OTP_FRAGMENT")) {
            return;
        }

        showPasscodeFragment();
    }

    public void showLockedAccountFragment() {
        showFragment(new OtpLockedAccountFragment());
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_otp);
        // setContentView must run first so that the toolbar exists when binding looks it up.
        unbinder = ButterKnife.bind(this);

        setupToolbar();
        showInitialFragmentIfRequested();
    }

    @Override
    protected void onDestroy() {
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
}
